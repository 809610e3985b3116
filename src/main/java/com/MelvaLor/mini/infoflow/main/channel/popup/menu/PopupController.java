/*
 * Shows a dialog listing an article's wemediaItems as dislike choices and, when the choice arrives
 * as event 101, carries out the removal after a short delay. onShow puts an InterestPanel inside a
 * GradientDialog with cancel and dismiss listeners, and onEntry handles 101 while forwarding every
 * other id to the host. The overridden onItemsLoaded pauses media, reports statistics and posts
 * ShowResultsTask 300 ms later. That task calls back through dispatchBaseItemsLoaded to reach the
 * inherited removal logic, then hides the dialog.
 */
package com.MelvaLor.mini.infoflow.main.channel.popup.menu;

import android.widget.LinearLayout;

import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.DislikeInfo;
import com.MelvaLor.mini.infoflow.framework.ui.widget.dialog.DialogBase;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.channel.widget.expand.InterestPanel;
import com.uc.thread.TaskScheduler;

import java.util.Collections;
import java.util.List;

public final class PopupController extends ChannelController {
   /**
    * Null until onShow actually shows a dialog, so onHide does nothing before then.
    */
   private DialogBase dialog;
   private boolean pendingClose;
   /**
    * Makes onShow show at most one dialog per controller; nothing in this class resets it.
    */
   private boolean shown;

   /**
    * Static bridge that lets ShowResultsTask reach the base onItemsLoaded; calling the override
    * instead would schedule the task again.
    */
   static void dispatchBaseItemsLoaded(PopupController controller, List list) {
      controller.baseItemsLoaded(list);
   }

   public PopupController(ChannelParams params) {
      super(params);
   }

   @Override
   public final void onHide() {
      // Dismissing also fires DismissListener, so the ActionCallback runs on this path too.
      if (this.dialog != null) {
         this.dialog.dismiss();
      }
   }

   @Override
   public final void onShow() {
      // Needs an anchor view; with none, or once the dialog has been shown, nothing happens.
      if (!this.shown && this.anchorView != null) {
         Card card = this.channelView.cityData;
         List<DislikeInfo> dislikeInfos;
         // A null card, a non-Article card (empty list) or an Article with no wemediaItems all end
         // without a dialog.
         if (card == null) {
            dislikeInfos = null;
         } else if (card instanceof Article) {
            dislikeInfos = ((Article) card).getData().wemediaItems;
         } else {
            dislikeInfos = Collections.emptyList();
         }

         if (dislikeInfos != null && dislikeInfos.size() != 0) {
            InterestPanel panel = new InterestPanel(this.context, this, null, dislikeInfos, false, false);
            this.dialog = new GradientDialog(this, this.context);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            this.dialog.addContentView(panel, new LinearLayout.LayoutParams(-1, -2));
            this.dialog.setOnCancelListener(new PopupCancelListener(this));
            this.dialog.setOnDismissListener(new DismissListener(this));
            this.dialog.show();
            this.shown = true;
            this.pendingClose = false;
         }
      }
   }

   @Override
   public final boolean onEntry(int id, PooledBundle params, PooledBundle result) {
      boolean handled;
      switch (id) {
      case 101:
         // A null item list skips loading, but the event still counts as handled and still sets
         // pendingClose.
         List items = (List) params.get(EventKeys.DISLIKE_ITEMS);
         if (items != null) {
            this.onItemsLoaded(items);
         }

         this.pendingClose = true;
         handled = true;
         break;
      default:
         handled = false;
      }

      // Any other id is passed to the host, and the host's answer is returned.
      if (!handled) {
         handled = this.host.onEntry(id, params, result);
      }

      return handled;
   }

   @Override
   protected final void onItemsLoaded(List<DislikeInfo> items) {
      // Playback is paused at once, before the delayed task runs.
      MediaFlowController.getInstance().pausePlayback(2);
      TaskScheduler.postAtFrontOfQueue(2, new ShowResultsTask(this, items), 300L);
      InfoflowStatistics.getInstance();
      // The reported count is the number of chosen items, or 0 for null, sent together with
      // channelId.
      InfoflowStatistics.reportDislikeDialog(true, items == null ? 0 : items.size(), this.channelId);
   }

   private void baseItemsLoaded(List items) {
      super.onItemsLoaded(items);
   }
}
