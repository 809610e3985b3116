package com.MelvaLor.mini.infoflow.main.channel.popup.menu;

import android.content.Context;

import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;

/**
 * Holds a context and host; the controller is set after construction.
 */
public final class ChannelHolder {
   public final Context context;
   public ChannelController controller;
   public final EntryVisitor host;

   public ChannelHolder(Context context, EntryVisitor host) {
      this.context = context;
      this.host = host;
   }
}
