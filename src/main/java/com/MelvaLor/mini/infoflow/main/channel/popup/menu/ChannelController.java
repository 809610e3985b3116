/*
 * Base for the channel menu controllers: it copies its ChannelParams, hands events to a host
 * EntryVisitor and removes a feed item after the user rejects it. onItemsLoaded first asks the
 * host for a forced refresh when the cache is nearly empty. For an Article card it then collapses
 * the anchor view and acts on any app download tied to that article. exitWithAnimation reaches
 * removeItem at once when there is no anchor, or through EndAnimListener after a 350 ms collapse.
 * removeItems then purges the cache, posts a DAO message, turns off two UI flags for 50 ms, shows
 * a toast and notifies the host. Subclasses supply onShow and onHide.
 */
package com.MelvaLor.mini.infoflow.main.channel.popup.menu;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.article2.FeedCache;
import com.MelvaLor.mini.infoflow.dao.DaoManager;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.DislikeInfo;
import com.MelvaLor.mini.infoflow.article.FeedItemCard;
import com.MelvaLor.mini.infoflow.main.base.download.DownloadManager2;
import com.MelvaLor.mini.infoflow.main.base.download.DownloadTask;
import com.MelvaLor.mini.infoflow.main.base.download.business.InfoFlowDownloader;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.feed.CollapseAnimations;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;
import com.MelvaLor.mini.infoflow.main.channel.widget.citydata.ChannelCardInfo;
import com.MelvaLor.mini.infoflow.main.channel.widget.textdraw.TextDrawCache;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.toast.ToastManager;
import com.uc.common.util.app.AppContextProvider;
import com.uc.common.util.text.StringUtils;
import com.uc.thread.TaskScheduler;

import java.util.ArrayList;
import java.util.List;

public abstract class ChannelController implements EntryVisitor {
   protected Context context;
   /**
    * Supplies the card acted on (cityData), plus the timestamp and count used by the refresh
    * check.
    */
   protected ChannelCardInfo channelView;
   protected Rect bounds;
   /**
    * PopupController passes this to InfoflowStatistics.reportDislikeDialog.
    */
   protected int channelId;
   protected View anchorView;
   protected int position;
   protected List<View> views;
   protected List<String> ids;
   /**
    * Receives refresh event 23 and removal event 25 from this class, plus every event that a
    * subclass's onEntry leaves unhandled.
    */
   protected EntryVisitor host;
   /**
    * Set through setListener; DismissListener calls its onAction when PopupController's dialog is
    * dismissed.
    */
   protected ActionCallback listener;

   public ChannelController(ChannelParams params) {
      this.context = params.context;
      this.bounds = params.anchorRect;
      this.views = params.menuItems;
      this.ids = params.menuTags;
      this.channelView = params.cardInfo;
      // The channel id field holds params.menuType, and position below comes from
      // params.positionY.
      this.channelId = params.menuType;
      this.anchorView = params.anchorView;
      this.host = params.listener;
      this.position = params.positionY;
   }

   public abstract void onHide();

   /**
    * The base version does not read items; it only runs the refresh check, then the removal and
    * download handling for the current card.
    */
   protected void onItemsLoaded(List<DislikeInfo> items) {
      // When FeedCache counts 0 or 1 entries for this timestamp, the host gets event 23 with
      // refresh and force both true, before the item is removed.
      if (1 >= FeedCache.getInstance().getCount(this.channelView.timestamp)) {
         PooledBundle bundle = PooledBundle.obtain();
         bundle.put(EventKeys.TIMESTAMP, Long.valueOf(this.channelView.timestamp));
         bundle.put(EventKeys.COUNT, Integer.valueOf(this.channelView.count));
         bundle.put(EventKeys.IS_REFRESH, Boolean.valueOf(true));
         bundle.put(EventKeys.IS_FORCE, Boolean.valueOf(true));
         this.host.onEntry(23, bundle, null);
         // The bundle is recycled as soon as onEntry returns, so the host should not keep a
         // reference to it.
         bundle.recycle();
      }

      // Only an Article card is collapsed, removed and checked for downloads; for other cards,
      // only the refresh check above runs.
      if (this.channelView.cityData instanceof Article) {
         // The removal itself happens later, at the end of the collapse animation, while the
         // download handling below runs right away.
         this.exitWithAnimation(this.anchorView, this.channelView.cityData.getId());
         FeedItemCard card = (Article) this.channelView.cityData;
         if (card != null && card.getData().appDownloadUrl != null) {
            // The task is found by the article's app download URL, then looked up again in
            // DownloadManager2 by the task's own URL; handleAction is called on it with true and
            // 2. A missing task at either step skips this.
            DownloadTask task = InfoFlowDownloader.getInstance().findTask(card.getData().appDownloadUrl);
            if (task != null) {
               InfoFlowDownloader.getInstance();
               String url = task.taskInfo.url;
               DownloadManager2 manager = DownloadManager2.getInstance(AppContextProvider.getContext());
               if (url != null) {
                  DownloadTask existing = manager.findTaskByUrl(url);
                  if (existing != null) {
                     manager.handleAction(existing, true, 2);
                  }
               }
            }
         }
      }
   }

   /**
    * Wraps a single id in a one-item list; a null or empty id removes nothing.
    */
   protected final void removeItem(String id) {
      if (!StringUtils.isEmpty(id)) {
         List<String> idList = new ArrayList<>(1);
         idList.add(id);
         this.removeItems(id, idList);
      }
   }

   public final void setListener(ActionCallback listener) {
      this.listener = listener;
   }

   /**
    * id is purged from FeedCache, and idList is posted to the DaoManager handler as message 8. A
    * null or empty list skips all of it, the cache purge included.
    */
   protected final void removeItems(String id, List<String> idList) {
      if (idList != null && idList.size() > 0) {
         FeedCache.getInstance().removeItemEverywhere(id);
         DaoManager daoManager = DaoManager.getInstance();
         Message message = Message.obtain();
         message.what = 8;
         message.obj = idList;
         daoManager.handler.sendMessage(message);
         // Disabled briefly while the list updates, re-enabled by ResetFlagRunnable.
         ChannelUtils.setEnabled(false);
         TextDrawCache.getInstance().enabled = false;
         // The re-enable is posted with a 50 ms delay; the toast and host event 25 follow without
         // waiting for it.
         TaskScheduler.postAtFrontOfQueue(2, new ResetFlagRunnable(this), 50L);
         ToastManager.getInstance().show(ThemeDrawables.themeStringById(R.string.k2), 0);
         this.host.onEntry(25, null, null);
      }
   }

   /**
    * A null view skips the 350 ms collapse and removes the item at once; otherwise EndAnimListener
    * removes it when the animation ends or is cancelled.
    */
   protected final void exitWithAnimation(View view, String id) {
      if (view == null) {
         this.removeItem(id);
      } else {
         Animator animator = CollapseAnimations.createCollapseAnimator(view, 350L);
         animator.setInterpolator(new AccelerateDecelerateInterpolator());
         animator.addListener(new EndAnimListener(this, id));
         animator.start();
      }
   }

   public abstract void onShow();

   /**
    * Public entry point that only delegates to the subclass's onShow.
    */
   public final void show() {
      onShow();
   }
}
