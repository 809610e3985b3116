/*
 * Rewrites a channel entry's tool bar into a fixed comment bar. When an add-comment item is
 * present, the items become that item, a comment link, a favourite item and a share item, in that
 * order. A share item from the original tool bar, found through MenuItems, is also appended to the
 * title bar. The return value reports whether the rebuilt bar holds an add-comment item.
 */
package com.MelvaLor.mini.infoflow.main.source.share;

import com.MelvaLor.mini.infoflow.main.cache.model.ChannelEntry;
import com.MelvaLor.mini.infoflow.main.cache.model.ChannelLink;

import java.util.ArrayList;
import java.util.Iterator;

public final class BarConfigHelper {
   private static boolean hasItemList(ChannelEntry entry) {
      return entry != null && entry.toolBar != null && entry.toolBar.items != null;
   }

   private static boolean hasAddCommentItem(ChannelEntry entry) {
      if(hasItemList(entry)) {
         Iterator iterator = ((ArrayList)entry.toolBar.items).iterator();

         while(iterator.hasNext()) {
            if("add_comment_item".equalsIgnoreCase(((ChannelLink)iterator.next()).id)) {
               return true;
            }
         }
      }

      return false;
   }

   public static boolean prepareCommentBar(ChannelEntry entry) {
      if(hasItemList(entry)) {
         ArrayList<ChannelLink> items = (ArrayList)entry.toolBar.items;
         // Slots 0 to 3 fix the order. If the add-comment id occurs more than once, each later
         // match overwrites the same four slots, so the result never exceeds four items.
         ChannelLink[] ordered = new ChannelLink[4];
         ArrayList<ChannelLink> result = new ArrayList<>(4);

         // The comment bar is rebuilt only around an existing add-comment item.
         for(ChannelLink link : items) {
            if("add_comment_item".equalsIgnoreCase(link.id)) {
               ordered[0] = link;
               ordered[1] = ChannelLink.createCommentLink();
               ChannelLink favoLink = new ChannelLink();
               favoLink.id = "favo_item";
               ordered[2] = favoLink;
               ChannelLink shareLink = new ChannelLink();
               shareLink.id = "share_item";
               ordered[3] = shareLink;
            }
         }

         // Null slots are skipped. With no add-comment item all four slots stay null, and the tool
         // bar is replaced by an empty list.
         for(int i = 0; i < 4; ++i) {
            if(ordered[i] != null) {
               result.add(ordered[i]);
            }
         }

         // Searched before the tool bar is replaced, so it finds a share item from the original
         // list, not the new share link.
         ChannelLink shareItem = MenuItems.findShareItem(entry);
         if(shareItem != null && entry != null && shareItem != null && entry.titleBar != null && entry.titleBar.items != null) {
            entry.titleBar.items.add(shareItem);
         }

         entry.toolBar.items = result;
      }

      // True only if an add-comment item was present before the rebuild. A null entry or missing
      // lists gives false.
      return hasAddCommentItem(entry) && hasItemList(entry);
   }
}
