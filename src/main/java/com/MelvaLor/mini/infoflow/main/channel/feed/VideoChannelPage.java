/*
 * Controls the immersive video list opened from the video tab. openVideoList resets the shared
 * article store, pushes an ImmersionView and starts a stay timer. onEntry handles that view's
 * events: it sends like or dislike requests, fetches related videos into the shared store through
 * ChannelCountListener, and reports middle-page statistics. Window-change events forward codes to
 * the view and switch the status bar between black and the theme color. Type 13 calls release,
 * which logs the stay time once and drops the view. channelView is the state most methods check;
 * it is null before openVideoList and after release.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;

import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.base.host.view.StatCounter;
import com.MelvaLor.mini.feature.immersive.ImmersiveManager;
import com.MelvaLor.mini.feature.immersive.StatusBarHelper;
import com.MelvaLor.mini.feature.immersive.StatusBarView;
import com.MelvaLor.mini.infoflow.base.system.SystemUtil;
import com.MelvaLor.mini.infoflow.base.util.temp.ViewUtils;
import com.MelvaLor.mini.infoflow.article2.ArticleFetchCallback;
import com.MelvaLor.mini.infoflow.article2.ArticleRepository;
import com.MelvaLor.mini.infoflow.article2.ProgressListener;
import com.MelvaLor.mini.infoflow.article2.SingletonHolder;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.data.net.RequestDispatcher;
import com.MelvaLor.mini.infoflow.d.i.request.ArticleLikeRequest;
import com.MelvaLor.mini.infoflow.d.i.request.RelatedVideoRequest;
import com.MelvaLor.mini.infoflow.framework.WindowCallback;
import com.MelvaLor.mini.infoflow.main.base.ad.AdUrlReporter;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.channel.widget.card3.VideoListAdapter;
import com.MelvaLor.mini.infoflow.main.channel.widget.citydata.ChannelCardInfo;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.ImmersionView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import com.uc.base.wa.WaBodyBuilder;
import com.uc.base.wa.WaEntry;
import com.uc.common.util.text.StringUtils;
import com.ucweb.download.util.Logger;
import com.ui.edittext.ContextMenuItem;

/**
 * 视频tab页
 */
public final class VideoChannelPage implements WindowCallback, EntryVisitor {
    /**
     * Set by openVideoList and cleared by release, so null means no list has been opened since the
     * last release.
     */
    ImmersionView channelView;
    private String className = getClass().getName();
    private boolean paused = false;
    private Activity activity;
    private EntryVisitor parentHandler;
    StatCounter pageManager;
    Context context;
    /**
     * Listener given to each related-video fetch, so that results report back through this page.
     */
    private ProgressListener dataSource;
    /**
     * Holds the stay-timer start; a timestamp of 0 means no timing is running, which release
     * checks before logging.
     */
    TabState statsTracker;

    public VideoChannelPage(Context context, StatCounter pageManager, EntryVisitor listener, Activity activity) {
        this.activity = activity;
        this.parentHandler = listener;
        this.pageManager = pageManager;
        this.context = context;
        dataSource = new ChannelCountListener(this);
        statsTracker = new TabState(this);
    }

    @Override
    public final boolean onEntry(int event, PooledBundle data, PooledBundle result) {
        // Events that set intercepted return true without reaching the parent. Events 105, 138 and
        // 22 and unknown events are handled here and then still passed to the parent.
        boolean intercepted = false;
        switch (event) {
            case 391: {
                // Event 391 records a dislike (like = false) and 405 a like, and each reports its
                // own middle-page function code.
                openVideo(data, false);
                InfoflowStatistics.getInstance();
                InfoflowStatistics.reportMiddlePageFunction(5);
                intercepted = true;
                break;
            }
            case 405: {
                openVideo(data, true);
                InfoflowStatistics.getInstance();
                InfoflowStatistics.reportMiddlePageFunction(4);
                intercepted = true;
                break;
            }
            case 404: {
                // Fetches related videos for one item. Missing values default to channel -1, a
                // request size of 3, page index 1 and show style 1, and the result reaches the
                // shared repository through ArticleFetchCallback together with this page's
                // listener.
                String itemId = (String) data.get(EventKeys.ARTICLE_ID);
                long cid = data.getOr(EventKeys.CHANNEL_ID, -1L).longValue();
                int offset = data.getOr(EventKeys.REQUEST_SIZE, 3).intValue();
                int pageIndex = data.getOr(EventKeys.REQUEST_INDEX, 1).intValue();
                int showStyle = data.getOr(EventKeys.SHOW_STYLE, 1).intValue();

                Logger.log(dataSource);
                Logger.log((Object) itemId);
                // This local dataSource shadows the field, which is why the next line reads the
                // field through this.dataSource.
                ArticleRepository dataSource = SingletonHolder.getInstance();
                ProgressListener progressListener = this.dataSource;
                RelatedVideoRequest request = RelatedVideoRequest.create(
                        new ArticleFetchCallback(dataSource, progressListener, itemId, cid, pageIndex, showStyle),
                        itemId,
                        cid,
                        offset,
                        pageIndex
                );
                RequestDispatcher.getInstance().submit(request);
                intercepted = true;
                break;
            }
            case 407: {
                InfoflowStatistics.getInstance();
                InfoflowStatistics.reportMiddlePageFunction(1);
                intercepted = true;
                break;
            }
            case 370: {
                InfoflowStatistics.getInstance();
                InfoflowStatistics.reportMiddlePageFunction(0);
                intercepted = true;
                break;
            }
            case 105: {
                InfoflowStatistics.getInstance();
                InfoflowStatistics.reportMiddlePageFunction(2);
                break;
            }
            case 138: {
                InfoflowStatistics.getInstance();
                InfoflowStatistics.reportMiddlePageFunction(3);
                break;
            }
            case 22: {
                MediaFlowController.getInstance().pausePlayback(2);
                break;
            }
            default:
                break;
        }
        return intercepted ? true : this.parentHandler.onEntry(event, data, result);
    }

    /**
     * 提交喜欢/不喜欢请求并上报
     */
    private void openVideo(PooledBundle data, boolean like) {
        if (data != null) {
            String itemId = (String) data.get(EventKeys.ITEM_ID);
            // The choice is stored in the shared store's seenKeys under ITEM_ID before the request
            // is sent.
            SingletonHolder.getInstance().data.seenKeys.put(itemId, like);

            Article item = (Article) data.get(EventKeys.CARD);
            // item is read without a null check, so the bundle must carry the CARD for this
            // event.
            String readId = item.getData().readId;
            // A missing RECO_ID is sent as an empty string.
            String recoId = data.getOr(EventKeys.RECO_ID, "");
            ArticleLikeRequest likeRequest = new ArticleLikeRequest(new EmptyEventListener(this));
            likeRequest.articleId = itemId;
            likeRequest.readId = readId;
            likeRequest.recoId = recoId;
            likeRequest.like = like;
            RequestDispatcher.getInstance().submit(likeRequest);

            // The statistics tag is "19" for a like and "20" for a dislike.
            String opTag = like ? "19" : "20";
            if (data != null) {
                // The timestamp and count for the click report come from the same bundle through
                // ChannelCardInfo, and the card is read again from CARD.
                ChannelCardInfo channel = ChannelCardInfo.fromParams(data);
                Article article = (Article) data.get(EventKeys.CARD);
                InfoflowStatistics.getInstance().reportCardClickWithOp(
                        channel.timestamp,
                        article,
                        channel.count,
                        false,
                        opTag
                );
            }
        }
    }

    /**
     * Opens the immersive list with this video first; its related videos follow page by page (404).
     */
    public final void openVideoList(Card card) {
        // Clearing first leaves the given card as the only item, so the list starts from it.
        SingletonHolder.getInstance().data.clear();
        SingletonHolder.getInstance().data.items.add(card);
        channelView = new ImmersionView(context, this, this, card);
        // This start time is what release later subtracts to log the stay time.
        statsTracker.timestamp = System.currentTimeMillis();
        pageManager.push(channelView, true);
    }

    @Override
    public final void refresh() {
        refreshChannel();
    }

    private void refreshChannel() {
        // setPreviewMode(true) closes the window only when it is this page's own ImmersionView and
        // it has no animation running.
        this.setPreviewMode(true);
        if (channelView != null) {
            // Playback is paused only when the media controller reports no page-from value.
            if (StringUtils.isEmpty(MediaFlowController.getInstance().getPageFrom())) {
                MediaFlowController.getInstance().pausePlayback(2);
            }
        }
    }

    @Override
    public final void setPreviewMode(boolean preview) {
        HistoryEntry active = pageManager.getCurrentWindow();
        // Nothing happens while the window is animating or when it is a different ImmersionView,
        // so this page never closes another view stacked on top.
        if (active instanceof ImmersionView) {
            if (active.getAnimation() == null || active.getAnimation().hasEnded()) {
                if (active != channelView) {
                    return;
                } else {
                    pageManager.closeCurrent(preview);
                }
            }
        }
    }

    @Override
    public final void onEntryChanged(HistoryEntry entry, byte eventType) {
        // Types 1 and 2 reset the view and turn the status bar black; types 3 and 5 notify the
        // view, dismiss the media callback when the view is on top and restore the theme status
        // bar; type 13 releases the page.
        switch (eventType) {
            case 1:
            case 2: {
                if (channelView != null) {
                    ImmersionView view = channelView;
                    VideoListAdapter adapter = view.immersionAdapter;
                    // When the selection is visible, the list scrolls back to card 0 and autoplay
                    // is turned off before the view receives event 22.
                    if (adapter.selection.visible) {
                        adapter.scrollToCard(0, false);
                        adapter.setAutoPlay(false);
                    }
                    view.onEntryChanged(22, null, null);
                    // autoRefreshEnabled is used only once: smooth scrollbars follow the device
                    // class, the flag is cleared and the list is reset with 500L, so later entries
                    // skip this block.
                    if (view.autoRefreshEnabled) {
                        view.contentView.getListView().setSmoothScrollbarEnabled(SystemUtil.isHighEndDevice());
                        view.autoRefreshEnabled = false;
                        MediaFlowController.getInstance().resetListView(view.contentView.getListView(), 500L);
                    }
                    setBlackStatusBar(channelView);
                }
                break;
            }
            case 3:
            case 5: {
                if (channelView != null) {
                    ImmersionView view = channelView;
                    view.onEntryChanged(9, null, null);
                    if (pageManager.getCurrentWindow() == channelView) {
                        MediaFlowController.getInstance().dismissCallback();
                    }
                    // The status bar is restored only when there is an activity; immersive mode is
                    // undone only when it is enabled, while the theme color is applied in either
                    // case.
                    if (activity != null) {
                        // 恢复状态
                        if (ImmersiveManager.getInstance().isEnabled()) {
                            ImmersiveManager.getInstance();
                            StatusBarHelper.restore(activity);
                        }
                        ImmersiveManager.getInstance().setStatusBarColor(activity, ThemeDrawables.colorValueByName("status_bar_color"));
                    }
                }
                break;
            }
            case 13: {
                release();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final boolean onKeyEvent(HistoryEntry whom, int keyCode, KeyEvent ev) {
        // 返回键抬起时总是消费该事件
        if (KeyEvent.KEYCODE_BACK == keyCode && ev.getAction() == 1) {
            // With debug mode on, the back key also closes the view through refreshChannel;
            // otherwise the key is consumed with no other action.
            if (ViewUtils.debugMode) {
                refreshChannel();
            }
            return true;
        }
        return false;
    }

    @Override
    public final View wrapView(View v) {
        // Only HistoryEntry views get a window view from the page manager; any other view yields
        // null.
        if (v instanceof HistoryEntry) {
            return this.pageManager.getWindowView((HistoryEntry) v);
        }
        return null;
    }

    final void release() {
        if (channelView != null) {
            // The view receives event 5 before the reference is dropped at the end.
            channelView.onEntryChanged(5, null, null);
        }
        // Logs only while a timer is running and the tracker's dataSource still holds a view. For
        // example, a list opened at 1000 ms and released at 4500 ms sends stay_time "3500", and
        // the reset to 0 stops a second release from logging again.
        if (statsTracker.timestamp != 0L && statsTracker.dataSource.channelView != null) {
            long duration = System.currentTimeMillis() - statsTracker.timestamp;
            WaEntry.stat(
                    "videotab",
                    new WaBodyBuilder()
                            .put("ev_ct", "middle_page")
                            .put("ev_ac", "time")
                            .put("stay_time", String.valueOf(duration)), new String[0]);
            statsTracker.timestamp = 0L;
        }
        // The ad reporter's current item is finished on every release, whether or not a view was
        // open.
        AdUrlReporter.getInstance().finishItem();
        this.channelView = null;
    }

    @Override
    public final void onAttached() {}

    @Override
    public final void onDetached() {}

    @Override
    public final void onEditAction(ContextMenuItem action, Object data) {

    }

    /**
     * 设置黑色状态栏
     */
    final void setBlackStatusBar(HistoryEntry view) {
        if (this.activity != null) {
            if (ImmersiveManager.getInstance().isEnabled()) {
                ImmersiveManager.getInstance();
                StatusBarHelper.applyImmersive(activity);
                // The view's own bar turns black only in immersive mode and only if it is a
                // StatusBarView, while the activity's bar color is set to black whenever an
                // activity exists.
                if (view.getStatusBarView() instanceof StatusBarView) {
                    ((StatusBarView) view.getStatusBarView()).setColor(Color.BLACK);
                }
            }
            // 设置黑色背景
            ImmersiveManager.getInstance().setStatusBarColor(activity, Color.BLACK);
        }
    }
}
