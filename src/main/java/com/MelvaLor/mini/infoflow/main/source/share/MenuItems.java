/*
 * Static helpers for menu and tool-bar items. createMenuItems builds the share-menu entries for a
 * mode, and findShareItem looks up the share item in a channel entry's tool bar.
 */
package com.MelvaLor.mini.infoflow.main.source.share;

import com.MelvaLor.mini.infoflow.main.cache.model.ChannelEntry;
import com.MelvaLor.mini.infoflow.main.cache.model.ChannelLink;

import java.util.ArrayList;
import java.util.Iterator;

public final class MenuItems {
   public static ArrayList<ShareItemConfig> createMenuItems(int mode) {
      ArrayList<ShareItemConfig> items = new ArrayList<>();
      // Mode 0 adds copy and favourite first, giving four items. Any other mode gives only
      // save-picture and system share.
      if(mode == 0) {
         ShareItemConfig item = new ShareItemConfig();
         item.type = "copy";
         item.imageUrl = "infoflow_menu_copy.png";
         items.add(item);
         item = new ShareItemConfig();
         item.type = "favo";
         item.imageUrl = "infoflow_menu_collect.png";
         items.add(item);
      }

      ShareItemConfig savePicItem = new ShareItemConfig();
      savePicItem.type = "save_pic";
      savePicItem.imageUrl = "infoflow_menu_pic_save.png";
      items.add(savePicItem);
      ShareItemConfig shareItem = new ShareItemConfig();
      shareItem.type = "sys_share";
      shareItem.imageUrl = "infoflow_menu_share.png";
      items.add(shareItem);
      return items;
   }

   public static ChannelLink findShareItem(ChannelEntry entry) {
      if(entry == null) {
         return null;
      } else {
         if(entry.toolBar != null && entry.toolBar.items != null) {
            // Returns the first item whose id matches "share_item" ignoring case. Items with a
            // null id never match. A null tool bar or item list yields null.
            Iterator<ChannelLink> iterator = entry.toolBar.items.iterator();

            while(iterator.hasNext()) {
               ChannelLink link = iterator.next();
               if("share_item".equalsIgnoreCase(link.id)) {
                  return link;
               }
            }
         }

         return null;
      }
   }
}
