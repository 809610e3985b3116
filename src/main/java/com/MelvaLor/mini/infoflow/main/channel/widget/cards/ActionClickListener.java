/*
 * Reports every click to the given entry visitor as event 124 with two null arguments, whichever
 * view was clicked.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import android.view.View;

import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;

public final class ActionClickListener implements View.OnClickListener {
   final DownloadButton card;
   final EntryVisitor visitor;

   public ActionClickListener(DownloadButton card, EntryVisitor visitor) {
      this.card = card;
      this.visitor = visitor;
   }

   @Override
   public final void onClick(View view) {
      this.visitor.onEntry(124, null, null);
   }
}
