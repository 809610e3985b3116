/*
 * Handles a click on a SpecialWidget. It swaps the bound card for the article of the tab currently
 * shown and finds the widget's position in a ListView parent. It then posts event 22 with card,
 * view and position to the widget's observer, and records a banner click statistic.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.special;

import android.view.View;
import android.widget.ListView;

import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;

final class SpecialClickListener implements View.OnClickListener {
   final SpecialWidget owner;
   final           Card        cardData;

   SpecialClickListener(SpecialWidget owner, Card cardData) {
      this.owner = owner;
      this.cardData = cardData;
   }

   @Override
   public final void onClick(View v) {
      // Returns the original card when the visible tab's item is not an article.
      Card adaptedCard = SpecialWidget.adaptCardForTab(this.owner, this.cardData);
      int positionWrapInt = 0;
      // Position is the widget's index among the ListView's child views; with any other parent it
      // stays 0.
      if (this.owner.getParent() instanceof ListView) {
         positionWrapInt = ((ListView)this.owner.getParent()).indexOfChild(this.owner);
      }

      PooledBundle wrapBundle = PooledBundle.obtain();
      wrapBundle.put(EventKeys.CARD_DATA, adaptedCard);
      wrapBundle.put(EventKeys.CARD_VIEW, this.owner);
      wrapBundle.put(EventKeys.POSITION, positionWrapInt);
      this.owner.observer.onEntry(22, wrapBundle, null);
      wrapBundle.recycle();
      InfoflowStatistics.getInstance();
      String.valueOf(this.owner.getTabIndex());
      InfoflowStatistics.onSpecialBannerClicked();
   }
}
