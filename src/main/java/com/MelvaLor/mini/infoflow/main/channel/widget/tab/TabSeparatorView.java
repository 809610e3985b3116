/*
 * Plain view filled with a theme gray: the constructor applies the colour once through onDone, and
 * each later onDone call, as its Listener callback, applies it again.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.content.Context;
import android.view.View;

import com.MelvaLor.mini.infoflow.main.base.callback.Listener;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

final class TabSeparatorView extends View implements Listener {
   final ChannelTabStrip owner;

   public TabSeparatorView(ChannelTabStrip owner, Context context) {
      super(context);
      this.owner = owner;
      this.onDone();
   }

   @Override
   public final void onDone() {
      this.setBackgroundColor(ThemeDrawables.colorByName("default_gray10"));
   }
}
