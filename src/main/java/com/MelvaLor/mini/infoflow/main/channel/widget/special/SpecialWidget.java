/*
 * Feed card that hosts a SpecialBannerView and sorts out touches between the banner and the list
 * around it. bindCard accepts only an ItemGroup of the SPECIAL type, passes its items to the
 * banner, reports the first display once and installs a SpecialClickListener. dispatchTouchEvent
 * classifies each gesture as horizontal or vertical once the finger passes the touch slop.
 * Horizontal gestures are kept for the banner by stopping the parent from intercepting, and short
 * taps become clicks. adaptCardForTab lets click handling substitute the article of the visible
 * tab.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.special;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.ItemGroup;
import com.MelvaLor.mini.infoflow.feed.model.item.ArticleItem;
import com.MelvaLor.mini.infoflow.feed.model.item.BaseItem;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TabTouchHandler;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.infoflow.main.channel.widget.card2.AbstractDownloadCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.CardImageLayout;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import java.util.Iterator;
import java.util.List;

public final class SpecialWidget extends AbstractDownloadCard implements TabTouchHandler {
   private SpecialBannerView banner;
   private float              downX;
   private float              downY;
   /**
    * Set after the first non-empty binding and never cleared, so the banner-shown statistic is
    * sent once per widget.
    */
   private boolean            imageLoaded;
   private int                touchSlop;
   /**
    * GestureState of the current gesture, reset to IDLE on each down event.
    */
   private int                gestureState;

   @Override
   public final boolean onTabTouch(MotionEvent ev) {
      // True when the event lies strictly inside the widget's left, right, top and bottom edges;
      // points exactly on an edge count as outside.
      return ev.getX() > (float)this.getLeft()
         && ev.getX() < (float)this.getRight()
         && ev.getY() > (float)this.getTop()
         && ev.getY() < (float)this.getBottom();
   }

   @Override
   public final int getTabIndex() {
      return this.banner.getTabIndex();
   }

   public SpecialWidget(Context context) {
      super(context);
   }

   @Override
   public final void initView(Context context) {
      this.banner = new SpecialBannerView(context);
      this.addCardView(this.banner, new ViewGroup.LayoutParams(-1, -2));
      // Platform touch slop in pixels, used to tell a drag from a tap.
      this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
   }

   @Override
   public final void bindCard(int index, Card card) {
      boolean valid;
      // Only an ItemGroup whose type is CardType.SPECIAL is accepted; anything else throws.
      if (card instanceof ItemGroup && this.getCardType() == card.getType()) {
         valid = true;
      } else {
         valid = false;
      }

      if (!valid || this.banner == null) {
         throw new RuntimeException("Invalid card data or special widget is null. DataType:" + card.getType() + " CardType:" + this.getCardType());
      } else {
         super.bindCard(index, card);
         this.setBottomDividerVisible(true);
         ItemGroup item = (ItemGroup)card;
         this.banner.setCardData(item.getItems());
         // the display statistic is reported only once per widget
         if (!item.getItems().isEmpty() && !this.imageLoaded) {
            InfoflowStatistics.getInstance();
            item.getItems().get(0);
            InfoflowStatistics.onSpecialBannerShown();
            this.imageLoaded = true;
         }

         // On every bind, a new listener holding the freshly bound card replaces the previous one.
         this.setOnClickListener(new SpecialClickListener(this, card));
      }
   }

   @Override
   public final void recycle() {
   }

   @Override
   public final int getCardType() {
      return CardType.SPECIAL;
   }

   @Override
   public final void applyTheme() {
      super.applyTheme();
      SpecialBannerView banner = this.banner;
      // Keeps white's RGB and sets alpha to 0x7f, about half opaque, for the rounded label
      // background. The indicator's off colour below uses alpha 0x4d, about 30 percent.
      int labelBackground = ThemeDrawables.colorByName("constant_white") & 0xffffff | 0x7f000000;
      banner.titleView.setBackgroundDrawable(DrawableUtil.createRoundedDrawable(labelBackground, 0, 2.0F));
      banner.titleView.setTextColor(ThemeDrawables.colorByName("constant_white"));
      banner.subtitleView.setTextColor(ThemeDrawables.colorByName("constant_white"));
      banner.indicator.setOnColor(ThemeDrawables.colorByName("constant_white"));
      banner.indicator.setOffColor(ThemeDrawables.colorByName("constant_white") & 0xffffff | 0x4d000000);
      banner.indicator.invalidate();
      banner.infoRow.setBackgroundDrawable(banner.getContext().getResources().getDrawable(R.drawable.infoflow_special_image_text_bg));
      // Only CardImageLayout pages are reset; other views in the tab list are left alone.
      Iterator tabIterator = banner.getTabs().iterator();

      while(tabIterator.hasNext()) {
         View v = (View)tabIterator.next();
         if (v instanceof CardImageLayout) {
            ((CardImageLayout)v).resetView();
         }
      }
   }

   @Override
   public final boolean dispatchTouchEvent(MotionEvent ev) {
      // decide once per gesture whether it is a horizontal swipe (kept by the pager) or a vertical one (left to the parent)
      label50: {
         switch (ev.getActionMasked()) {
            // Action 0 is a down event. It records the start point and falls through into the move
            // branch, where the zero distances leave the state IDLE.
            case 0:
               this.downX = ev.getX();
               this.downY = ev.getY();
               this.gestureState = GestureState.IDLE;
            case 2:
               // Once a direction is chosen it stays until the next down. Example with slop 8: a
               // move of dx 20, dy 5 has ratio 4 and passes the slop, so it is horizontal, while
               // dx 3, dy 12 is vertical. A move with no vertical change decides nothing.
               if (this.gestureState == GestureState.IDLE) {
                  float xDiff = ev.getX() - this.downX;
                  float yDiff = ev.getY() - this.downY;
                  if (yDiff != 0.0F) {
                     if (Math.abs(xDiff / yDiff) > 1.0F && Math.abs(xDiff) > (float)this.touchSlop) {
                        this.gestureState = GestureState.HORIZONTAL;
                     } else if (Math.abs(yDiff) > (float)this.touchSlop) {
                        this.gestureState = GestureState.VERTICAL;
                     }
                  }
                  break label50;
               }
               break;
            default:
               break label50;
         }
      }

      // Action 1 is an up event. A gesture lasting under twice the tap timeout that moved
      // horizontally less than the slop counts as a click; vertical travel is not checked.
      if (ev.getActionMasked() == 1) {
         if (ev.getEventTime() - ev.getDownTime() < (long)(2 * ViewConfiguration.getTapTimeout())
            && Math.abs(this.downX - ev.getX()) < (float)this.touchSlop) {
            this.performClick();
         }
      }

      boolean result;
      // Horizontal gestures stop the parent from intercepting so the pager keeps the swipe.
      // Vertical ones return false without reaching the children, and undecided ones dispatch
      // normally.
      if (this.gestureState == GestureState.HORIZONTAL) {
         if (this.getParent() != null) {
            this.getParent().requestDisallowInterceptTouchEvent(true);
         }

         result = super.dispatchTouchEvent(ev);
      } else {
         result = this.gestureState == GestureState.VERTICAL ? false : super.dispatchTouchEvent(ev);
      }

      return result;
   }

   public static Card adaptCardForTab(BaseCardView cardView, Card card) {
      if (cardView instanceof SpecialWidget && card instanceof ItemGroup) {
         List<BaseItem> items = ((ItemGroup)card).getItems();
         int index = ((SpecialWidget)cardView).getTabIndex();
         // The tab index must fall inside the item list and point at an ArticleItem; then a new
         // Article wraps that item, otherwise the card is returned unchanged.
         if (items != null && items.size() > index && items.get(index) instanceof ArticleItem) {
            card = new Article((ArticleItem)items.get(index));
         }
      }

      return card;
   }
}
