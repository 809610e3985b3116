package com.MelvaLor.mini.infoflow.main.channel.popup.menu;

import android.content.Context;

import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;

/**
 * Holds a context and listener; the popup is set after construction.
 */
public final class ChannelHolder {
   public final Context context;
   public ChannelController popup;
   public final EntryVisitor listener;

   public ChannelHolder(Context context, EntryVisitor host) {
      this.context = context;
      this.listener = host;
   }
}
