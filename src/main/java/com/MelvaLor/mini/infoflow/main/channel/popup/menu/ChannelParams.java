/*
 * Plain mutable holder whose constructor sets only the context, so every other field stays null or
 * zero until the caller assigns it.
 */
package com.MelvaLor.mini.infoflow.main.channel.popup.menu;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.channel.widget.citydata.ChannelCardInfo;

import java.util.List;

/**
 * Arguments for ControllerFactory. layoutType picks the controller kind, and ChannelController copies
 * the rest in.
 */
public final class ChannelParams {
   public Rect anchorRect;
   /**
    * Package-private and set only by the constructor, so it is read only by code in this package.
    */
   Context context;
   public int positionY;
   public EntryVisitor listener;
   public int layoutType;
   public ChannelCardInfo cardInfo;
   public int menuType;
   public List<String> menuTags;
   public View anchorView;
   public List<View> menuItems;

   public ChannelParams(Context context) {
      this.context = context;
   }
}
