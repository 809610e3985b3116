package com.MelvaLor.mini.infoflow.main.channel.popup.menu;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.channel.widget.citydata.ChannelCardInfo;

import java.util.List;

/**
 * Arguments for ControllerFactory. type picks the controller kind, and ChannelController copies
 * the rest in.
 */
public final class ChannelParams {
   public Rect bounds;
   Context context;
   public int endIndex;
   public EntryVisitor host;
   public int type;
   public ChannelCardInfo listener;
   public int startIndex;
   public List<String> ids;
   public View anchorView;
   public List<View> views;

   public ChannelParams(Context context) {
      this.context = context;
   }
}
