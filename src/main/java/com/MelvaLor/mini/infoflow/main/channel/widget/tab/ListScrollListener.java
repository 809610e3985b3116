/*
 * Turns a channel page's list scroll callbacks into page state and events. onScrollStateChanged
 * triggers the list's bottom action near the end, scans cards and reports state when scrolling
 * stops, and sets the page's isAttached flag while the list moves. onScroll uses that flag to
 * compare the first visible item with the remembered pageCount and send 445 or 446. Both callbacks
 * forward to the page's external listener and pass the state or first visible item on to the list.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.widget.AbsListView;

import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.base.ad.CollectorHolder;

final class ListScrollListener implements AbsListView.OnScrollListener {
   final ChannelPageView channel;

   ListScrollListener(ChannelPageView channel) {
      this.channel = channel;
   }

   @Override
   public final void onScrollStateChanged(AbsListView view, int scrollState) {
      // Without a list view the whole callback is skipped, including the external listener.
      if(this.channel.contentListView != null) {
         int lastVisible = this.channel.contentListView.getLastVisiblePosition();
         int count = this.channel.adapter.getCount();
         // true once one of the last three items is visible
         boolean nearEnd = false;
         if(count > 0) {
            // With 10 items, positions 7 to 9 count as near the end; an empty adapter never does.
            if(lastVisible >= count - 3) {
               nearEnd = true;
            }
         }

         // Only an idle list near its end triggers the bottom action.
         if(scrollState == 0 && nearEnd) {
            this.channel.contentListView.onBottomStateClicked();
         }

         this.channel.onScrollStateChanged(view, scrollState);
         // State 0 is idle, 1 touch scroll and 2 fling; only the two moving states leave
         // isAttached true, so onScroll tracks direction only while the list moves.
         if(scrollState == 0) {
            CollectorHolder.getInstance().scanCards(this.channel.contentListView, false);
            this.channel.reportListState();
            this.channel.isAttached = false;
         } else if(scrollState == 1) {
            this.channel.isAttached = true;
         } else if(scrollState == 2) {
            this.channel.isAttached = true;
         } else {
            this.channel.isAttached = false;
         }

         if(this.channel.externalScrollListener != null) {
            this.channel.externalScrollListener.onScrollStateChanged(view, scrollState);
         }

         PooledBundle bundle = PooledBundle.obtain();
         bundle.put(EventKeys.SCROLL_STATE, Integer.valueOf(scrollState));
         this.channel.contentListView.onEntryChanged(1, bundle, null);
         bundle.recycle();
      }
   }

   @Override
   public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      if(this.channel.externalScrollListener != null) {
         this.channel.externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
      }

      // Going from first item 4 to 6 sends 445, back to 2 sends 446, and an unchanged position
      // sends neither; pageCount is updated only here, while attached.
      if(this.channel.isAttached) {
         if(firstVisibleItem > this.channel.pageCount) {
            this.channel.eventHandler.onEntry(445, null, null);
         }

         if(firstVisibleItem < this.channel.pageCount) {
            this.channel.eventHandler.onEntry(446, null, null);
         }

         this.channel.pageCount = firstVisibleItem;
      }

      this.channel.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
      // The list hears its first visible item only in edit mode, suspended or visible, and only
      // when a list exists.
      if((this.channel.isEditMode || this.channel.isSuspended || this.channel.isVisible) && this.channel.contentListView != null) {
         PooledBundle bundle = PooledBundle.obtain();
         bundle.put(EventKeys.FIRST_VISIBLE_ITEM, Integer.valueOf(firstVisibleItem));
         this.channel.contentListView.onEntryChanged(2, bundle, null);
         bundle.recycle();
      }

   }
}
