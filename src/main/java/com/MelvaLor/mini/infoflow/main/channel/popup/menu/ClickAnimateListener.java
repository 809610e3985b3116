/*
 * Handles a click on a tip-menu entry. For a MultiImageCard it first reports the card to
 * AdUrlReporter, as one InfoFlowItem per tag or a single item without a source when the card has
 * no tags. It then collapses all the given views together, and AnimEndCallback removes the items
 * once the collapse finishes. In every case the tip dialog is closed.
 */
package com.MelvaLor.mini.infoflow.main.channel.popup.menu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.MelvaLor.mini.infoflow.data.model.InfoFlowItem;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.MultiImageCard;
import com.MelvaLor.mini.infoflow.main.base.ad.AdUrlReporter;
import com.MelvaLor.mini.infoflow.main.channel.feed.CollapseAnimations;
import com.uc.common.util.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

final class ClickAnimateListener implements View.OnClickListener {
   final Card card;
   final List ids;
   final int position;
   final ChannelTipPresenter presenter;
   final List views;

   ClickAnimateListener(ChannelTipPresenter presenter, int position, Card card, List views, List ids) {
      this.presenter = presenter;
      this.position = position;
      this.card = card;
      this.views = views;
      this.ids = ids;
   }

   @Override
   public final void onClick(View view) {
      ChannelTipPresenter presenter = this.presenter;
      Card card = this.card;
      List views = this.views;
      List ids = this.ids;
      // Reporting and animation need both lists to be non-empty; otherwise the click only closes
      // the dialog.
      if (views != null && views.size() > 0 && ids != null && ids.size() > 0) {
         if (card instanceof MultiImageCard) {
            AdUrlReporter.getInstance();
            List<String> tags = ((MultiImageCard) card).tags;
            // A card with no id is not reported, but its views are still collapsed.
            if (card != null && !StringUtils.isEmpty(card.getId())) {
               List<InfoFlowItem> items = new ArrayList<>();
               if (tags != null && tags.size() != 0) {
                  for (String tag : tags) {
                     InfoFlowItem item = new InfoFlowItem();
                     item.updateTime = card.getTimestamp();
                     item.id = card.getId();
                     item.source = tag;
                     item.url = card.getSubtitle();
                     // Each item takes its url from the card's subtitle, type 6 and the current
                     // time as its timestamp, while updateTime is the card's own timestamp.
                     item.type = 6;
                     item.timestamp = System.currentTimeMillis();
                     items.add(item);
                  }
               } else {
                  InfoFlowItem item = new InfoFlowItem();
                  item.id = card.getId();
                  item.updateTime = card.getTimestamp();
                  item.url = card.getSubtitle();
                  item.type = 6;
                  item.timestamp = System.currentTimeMillis();
                  items.add(item);
               }

               // All the items go out in a single submitItems call.
               AdUrlReporter.submitItems(items, null);
            }
         }

         List<Animator> animators = new ArrayList<>();
         // views is cast unchecked, so it must hold only View objects.
         for (View itemView : (List<View>) views) {
            animators.add(CollapseAnimations.createCollapseAnimator(itemView, 500L));
         }

         AnimatorSet set = new AnimatorSet();
         set.setInterpolator(new AccelerateDecelerateInterpolator());
         // The collapses play together, so the single AnimEndCallback fires once, after all the
         // 500 ms collapses end.
         set.playTogether(animators);
         set.addListener(new AnimEndCallback(presenter, card, ids));
         set.start();
      }

      // The dialog closes right away, while the collapse keeps running behind it.
      this.presenter.tipDialog.pendingClose = true;
      this.presenter.tipDialog.close();
   }
}
