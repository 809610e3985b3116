/*
 * Reacts to the tab strip's pager scroll callbacks by sending numbered events through the strip's
 * event handler and static helpers. onFinish and onPageSelected send the strip's measured width.
 * onPageScrolled sends two pager events around a walk over the pager's pages, which reports the
 * page whose index equals from and hides tips on the other pages, then resets the switch layer.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.view.View;

import com.uc.base.wa.WaBodyBuilder;
import com.uc.base.wa.WaEntry;
import com.MelvaLor.mini.infoflow.framework.ui.widget.ScrollListener;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;

final class ChannelTabLayoutListener implements ScrollListener {
   /**
    * Set by onPageSelected when offset and width are usable, cleared at the end of onPageScrolled.
    */
   private boolean dragging;
   final ChannelTabLayout tabStrip;

   ChannelTabLayoutListener(ChannelTabLayout tabStrip) {
      this.tabStrip = tabStrip;
   }

   @Override
   public final void onFinish() {
      int width = this.tabStrip.getMeasuredWidth();
      // A width of 0 means the strip is unmeasured, so no event or animation starts.
      if(width != 0) {
         PooledBundle bundle = PooledBundle.obtain();
         bundle.put(EventKeys.VIEW_WIDTH, Integer.valueOf(width));
         this.tabStrip.eventHandler.onEntry(212, bundle, null);
         bundle.recycle();
         int currentTab = this.tabStrip.getCurrentTab();
         // For current tab 2 this prepares tabs 1, 2 and 3; for tab 0 the first index is -1.
         this.tabStrip.showSwitchAnimation(currentTab - 1, currentTab, currentTab + 1);
         this.tabStrip.setTabDragging(true);
      }
   }

   @Override
   public final void onPageChanged(int from, int to) {
      ChannelTabLayout.sendPagerEvent(this.tabStrip, 214, from, to);
   }

   @Override
   public final void onPageScrolled(int from, int to) {
      ChannelTabLayout.sendPagerEvent(this.tabStrip, 213, from, to);
      this.tabStrip.setTabDragging(false);
      // When from equals to, the walk is skipped and only the trailing events run.
      if(this.tabStrip.tabPager != null && from != to) {
         for(int index = 0; index < this.tabStrip.tabPager.getChildCount(); ++index) {
            View child = this.tabStrip.tabPager.getChildAt(index);
            if(child instanceof ChannelPageView) {
               ChannelPageView page = (ChannelPageView)child;
               // Only the page at index from is reported and may show tips; every other page with
               // a list has its tips hidden.
               if(from == page.getTabIndex()) {
                  if(page.contentListView != null) {
                     InfoflowStatistics statistics = InfoflowStatistics.getInstance();
                     long channelId = page.getChannelId();
                     // A channel id of -1 skips the hometab stat, but the list event below still
                     // fires.
                     if(channelId != -1L) {
                        WaBodyBuilder body = new WaBodyBuilder().put("ev_ct", "channel");
                        body.put("ev_ac", "enter").put("ch_id", String.valueOf(channelId))
                              .put("enter_po", String.valueOf(statistics.enterPosition)).build();
                        WaEntry.stat("hometab", body, new String[0]);
                        // The stat reports the current enter position, which is then set to 3 for
                        // later stats.
                        statistics.enterPosition = 3;
                     }

                     PooledBundle bundle = PooledBundle.obtain();
                     bundle.put(EventKeys.LIST_VIEW, page.contentListView);
                     page.eventHandler.onEntry(45, bundle, null);
                     bundle.recycle();
                     // Tips show only when an adapter exists and its data source card id is 100.
                     page.setTipsVisible(page.adapter != null && page.adapter.dataSource.cardId == 100L);
                  }
               } else if(page.contentListView != null) {
                  page.setTipsVisible(false);
               }
            }
         }
      }

      // This event and the reset run on every call, whether or not the walk happened.
      ChannelTabLayout.sendPagerEvent(this.tabStrip, 4, from, to);
      ChannelTabLayout.resetSwitchLayer(this.tabStrip);
      this.dragging = false;
   }

   @Override
   public final void onPageSelected(int offset, int unused) {
      int width = this.tabStrip.getMeasuredWidth();
      if(offset >= 0 && width != 0) {
         PooledBundle bundle = PooledBundle.obtain();
         bundle.put(EventKeys.VIEW_WIDTH, Integer.valueOf(width));
         bundle.put(EventKeys.SCROLL_OFFSET, Integer.valueOf(offset));
         this.tabStrip.eventHandler.onEntry(215, bundle, null);
         bundle.recycle();
         // Pager scrolling is driven only when no tab switch is running and a switch layer exists
         // with switching enabled.
         if(!this.tabStrip.tabSwitching && this.tabStrip.switchLayer != null && this.tabStrip.switchLayer.switchEnabled) {
            ChannelTabLayout.onPagerScroll(this.tabStrip, offset, width);
         }

         if(!this.dragging) {
            this.dragging = true;
         }
      }

   }
}
