/*
 * Animator listener that, once the collapse started by ClickAnimateListener finishes, asks the
 * ChannelTipPresenter to remove the card's items, passing the card title and the id list.
 */
package com.MelvaLor.mini.infoflow.main.channel.popup.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.MelvaLor.mini.infoflow.article.Card;

import java.util.List;

final class AnimEndCallback extends AnimatorListenerAdapter {
   final Card card;
   final List ids;
   final ChannelTipPresenter presenter;

   AnimEndCallback(ChannelTipPresenter presenter, Card card, List ids) {
      this.presenter = presenter;
      this.card = card;
      this.ids = ids;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      // onAnimationEnd also runs when the animator is cancelled, so the removal happens in that
      // case too.
      this.presenter.removeItems(this.card.getTitle(), this.ids);
   }
}
