/*
 * Coordinates immersive video playback in a channel list. It forwards list scroll callbacks and
 * numbered action events to the shared ImmerseController from SharedInstanceHolder and to
 * MediaFlowController. Subclasses supply the container view, the current item key and a refresh
 * hook. Every public entry point checks isEnabled(), which returns false here, so handling runs
 * only when a subclass overrides it. Per-key PositionInfo records, written by actions 103 and 393
 * and dropped by 459 and 460, let restoreVideoState rebuild the controller after resetState wipes
 * it. playMode and lastPlayPosition carry intent between events: 406 and 103 set playMode, 393
 * sets lastPlayPosition, and 43 consumes and resets both.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.system.SystemUtil;
import com.MelvaLor.mini.business.config.abtest.AbTestConfig;
import com.ucweb.common.util.NumberUtils;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.DefaultCard;
import com.MelvaLor.mini.infoflow.main.base.config.ModeSettings;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.channel.widget.card2.RefreshFooterCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.DelayedStopRunnable;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.ImmerseController;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.OffsetListener;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.OverlayLayout;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.PositionInfo;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.SharedInstanceHolder;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.VideoCard;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.toast.ToastManager;

import java.util.HashMap;

public abstract class ImmerseScrollHandler {
    /**
     * Position records keyed by the long passed to rememberItem, which is either
     * getCurrentItemKey() or a bundle's CHANNEL_ID; each value holds a last position, a current
     * position and a tag.
     */
    private HashMap<Long, PositionInfo> itemRecords = new HashMap<>();
    /**
     * Set by action 393 from the playing OverlayLayout; action 43 resumes instead of restarting
     * while it still equals the controller's position index. Cleared to -1 after action 43 and
     * when scroll state 1 arrives.
     */
    private int lastPlayPosition;
    /**
     * Last state given to onScrollStateChanged; it starts at 0, so onScrolled sends nothing until
     * a non-zero state has been recorded.
     */
    private int scrollState;
    /**
     * Receives event 495 with article details when action 43 starts a video; may be null, in which
     * case the report is skipped.
     */
    private com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor eventSink;
    /**
     * Set to 1 by action 406 and to 2 by action 103, then passed to startVideoPlay by action 43
     * and reset to 3. A value of 1 or 2 also makes action 393 mark the controller visible, and
     * makes action 43 fall back to setMode(1) when nothing played.
     */
    private int playMode = 3;
    /**
     * Copied into the controller's isStarted when restoreVideoState enables a disabled controller.
     */
    private boolean autoPlayEnabled = false;

    /**
     * eventSink may be null; only action 43's report checks it.
     */
    public ImmerseScrollHandler(com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor eventSink) {
        this.eventSink = eventSink;
    }

    /**
     * Must be a ChannelPageView for any list work. restoreVideoState, computeScrollOffset and
     * findVideoCardAt cast it without an instanceof check, while handleEvent checks first.
     */
    public abstract View getContainerView();

    /**
     * Key into itemRecords for the item shown now; restoreVideoState also stores it as the
     * controller's videoId.
     */
    public abstract long getCurrentItemKey();

    /**
     * Called by restoreVideoState after the visible cards are registered with the controller and
     * before the controller is re-enabled.
     */
    public abstract void refreshItems();

    /**
     * Records the new state and, while the controller is enabled, adjusts auto-play on state 1 and
     * schedules a delayed stop on state 0. It then forwards the state as event 19 to a listening
     * view.
     */
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (isEnabled()) {
            this.scrollState = scrollState;
            ImmerseController immerseController = SharedInstanceHolder.getInstance();
            if (immerseController.isEnabled) {
                // State 1, touch scrolling in AbsListView's constants: auto-play stays on only
                // while MediaFlowController reports feed position 1, and any pending delayed stop
                // is cancelled.
                if (scrollState == 1) {
                    boolean z = false;
                    com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController.getInstance();
                    if (com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController.getFeedPosition() == 1) {
                        z = true;
                    }
                    immerseController.isAutoPlay = z;
                    com.uc.thread.TaskScheduler.cancel(immerseController.pendingRunnable);
                } else if (scrollState == 0) {
                    if (immerseController.pendingRunnable == null) {
                        immerseController.pendingRunnable = new DelayedStopRunnable(immerseController);
                    }
                    // Runs after 400 ms unless a new touch scroll cancels it first.
                    com.uc.thread.TaskScheduler.postDelayed(2, immerseController.pendingRunnable, 400L);
                    immerseController.isAutoPlay = true;
                    // If action 406 armed a position and the list has since moved off it, the
                    // overlay at that position gets the controller's overlayAlpha on all three
                    // layers. Example: activePos 5 with position index 6 restores the overlay at
                    // 5. activePos is cleared either way.
                    if (immerseController.activePos >= 0 && immerseController.activePos != immerseController.getPositionIndex()) {
                        for (int i = 0; i < immerseController.items.size(); i++) {
                            OverlayLayout overlayLayout = immerseController.items.get(i);
                            if (overlayLayout != null) {
                                if (overlayLayout.getPosition() == immerseController.activePos) {
                                    overlayLayout.setOverlayAlpha(immerseController.overlayAlpha);
                                    overlayLayout.setBottomOverlayAlpha(immerseController.overlayAlpha);
                                    overlayLayout.setTopOverlayAlpha(immerseController.overlayAlpha);
                                }
                            }
                        }
                    }
                    immerseController.activePos = -1;
                }
            }
            // The pooled bundle is recycled right after the call, so a listener must not keep it.
            if (view instanceof com.MelvaLor.mini.infoflow.main.base.event.EntryChangeListener) {
                com.MelvaLor.mini.infoflow.main.base.event.PooledBundle obtain = com.MelvaLor.mini.infoflow.main.base.event.PooledBundle.obtain();
                obtain.put(EventKeys.SCROLL_STATE, Integer.valueOf(scrollState));
                ((com.MelvaLor.mini.infoflow.main.base.event.EntryChangeListener) view).onEntryChanged(19, obtain, null);
                obtain.recycle();
            }
            // Reads the field already updated above, so a new touch scroll forgets the position
            // saved by action 393.
            if (this.scrollState == 1) {
                this.lastPlayPosition = -1;
            }
        }
    }

    /**
     * Forwards each scroll step as event 18, carrying the first visible item and the controller's
     * position index. It does so only while a scroll is in progress (scrollState not 0) and the
     * view is an EntryChangeListener.
     */
    public final void onScrolled(AbsListView view, int firstVisibleItem) {
        if (isEnabled() && (view instanceof com.MelvaLor.mini.infoflow.main.base.event.EntryChangeListener) && this.scrollState != 0) {
            com.MelvaLor.mini.infoflow.main.base.event.PooledBundle obtain = com.MelvaLor.mini.infoflow.main.base.event.PooledBundle.obtain();
            obtain.put(EventKeys.FIRST_VISIBLE_ITEM, Integer.valueOf(firstVisibleItem));
            obtain.put(EventKeys.POSITION, Integer.valueOf(SharedInstanceHolder.getInstance().getPositionIndex()));
            ((com.MelvaLor.mini.infoflow.main.base.event.EntryChangeListener) view).onEntryChanged(18, obtain, null);
            ImmerseController immerseController = SharedInstanceHolder.getInstance();
            // During auto-play, moves the controller to mode 3 unless it is already in mode 1 or 2
            // or its overlay is clear.
            if (immerseController.isEnabled && immerseController.isAutoPlay && immerseController.currentMode != 2 && immerseController.currentMode != 1 && !immerseController.isOverlayClear()) {
                immerseController.setMode(3);
            }
            obtain.recycle();
        }
    }

    /**
     * Gate for every entry point; the base returns false, so a subclass must override it to turn
     * handling on. It is re-read at several points rather than cached.
     */
    public boolean isEnabled() {
        return false;
    }

    /**
     * Dispatches by actionId and returns whether the event counts as consumed. Every case returns
     * a fixed value except 103, which returns true only when computeScrollOffset gave a non-zero
     * edge. Unknown ids and a disabled handler return false.
     */
    public final boolean handleEvent(int actionId, PooledBundle bundle) {
        boolean z = true;
        if (!isEnabled()) {
            return false;
        }
        switch (actionId) {
            case 4:
                // Action 4: the bundle must hold Integer FROM_VALUE and TO_VALUE; only a real
                // change, such as 2 to 3, rebuilds the video state.
                if (bundle != null && ((Integer) bundle.get(EventKeys.FROM_VALUE)).intValue() != ((Integer) bundle.get(EventKeys.TO_VALUE)).intValue()) {
                    restoreVideoState();
                }
                return false;
            // Action 43 first lifts suppression. It then tries to start or resume the video at the
            // controller's current tag, recording in played whether it did.
            case 43:
                if (isEnabled()) {
                    SharedInstanceHolder.getInstance().setSuppressed(false);
                    // Captured before the branches, because playMode is reset to 3 at the end on
                    // every path.
                    int mode = this.playMode;
                    boolean played;
                    // When isWifi() is false nothing auto-plays; playNext is called and played
                    // stays false.
                    if (!SystemUtil.isWifi()) {
                        MediaFlowController.getInstance().playNext();
                        played = false;
                    } else if (!isEnabled()) {
                        played = false;
                    } else {
                        SharedInstanceHolder.getInstance();
                        if (!ImmerseController.isAutoPlayInWifi()) {
                            played = false;
                        } else if (!SharedInstanceHolder.getInstance().canAutoPlay()) {
                            if (SharedInstanceHolder.getInstance().isVisibleToUser) {
                                restoreVideoState();
                            }
                            played = false;
                        } else {
                            // Playing needs a non-empty current tag, a controller visible to the
                            // user and a ChannelPageView; the card is then found with
                            // findViewWithTag using that tag.
                            if (!TextUtils.isEmpty(SharedInstanceHolder.getInstance().getCurrentTag())
                                    && SharedInstanceHolder.getInstance().isVisibleToUser
                                    && getContainerView() instanceof ChannelPageView) {
                                View tagView = ((ChannelPageView) getContainerView()).getDataListView()
                                        .findViewWithTag(SharedInstanceHolder.getInstance().getCurrentTag());
                                if (tagView instanceof VideoCard) {
                                    VideoCard videoCard = (VideoCard) tagView;
                                    // A card with no widget, or with a widget that is not playing,
                                    // starts fresh. Its article becomes MediaFlowController's
                                    // current card and its operator is bound before startVideoPlay
                                    // runs with the captured mode and the card's position.
                                    if (videoCard.getVideoWidget() == null || !videoCard.getVideoWidget().isPlayingVideo()) {
                                        Article data = videoCard.getData();
                                        MediaFlowController.getInstance().currentCard = data;
                                        MediaFlowController.getInstance().bindCallback(videoCard.getVideoOperator());
                                        MediaFlowController.getInstance();
                                        MediaFlowController.startVideoPlay(data, mode,
                                                videoCard.getPosition(), 0);
                                        ImmerseController playController = SharedInstanceHolder.getInstance();
                                        // The override flag is set before onPositionChanged
                                        // replays the stored last and current positions with a
                                        // final argument of true.
                                        if (playController.isEnabled) {
                                            playController.isAutoPlayOverride = true;
                                            if (playController.positionInfo != null) {
                                                playController.onPositionChanged(playController.positionInfo.lastPos,
                                                        playController.positionInfo.curPos, playController.positionInfo.tag, true);
                                            }
                                        }
                                        int position = videoCard.getPosition();
                                        // Reports the start to eventSink as event 495. POSITION
                                        // and ITEM_POSITION both carry the card's position, and
                                        // CHANNEL_ID carries the article's getTimestamp() value.
                                        if (data != null && this.eventSink != null) {
                                            PooledBundle playBundle = PooledBundle.obtain();
                                            playBundle.put(EventKeys.ARTICLE_ID, data.getId());
                                            playBundle.put(EventKeys.SOURCE, data.getData().sourceName);
                                            playBundle.put(EventKeys.LINK, data.getFirstLink());
                                            // 2 for a video channel in a non-default mode, 6 for items without a channel
                                            int fromType = 0;
                                            // The article's getTimestamp() is compared with the
                                            // configured id, where parseLong gets 10016 as its
                                            // second argument. Example: a match while getMode() is
                                            // 1 gives 2, a value of 0 or below gives 6, and a
                                            // match in mode 0 with a positive value gives 0.
                                            if (data.getTimestamp() == NumberUtils.parseLong(AbTestConfig.getInstance().getValue("home_tab_video_channel_id"), 10016L)) {
                                                ModeSettings.getInstance();
                                                if (ModeSettings.getMode() != 0) {
                                                    fromType = 2;
                                                }
                                            }
                                            if (fromType != 2 && data.getTimestamp() <= 0L) {
                                                fromType = 6;
                                            }
                                            playBundle.put(EventKeys.FROM_TYPE, Integer.valueOf(fromType));
                                            playBundle.put(EventKeys.ARTICLE, data);
                                            playBundle.put(EventKeys.POSITION, Integer.valueOf(position));
                                            playBundle.put(EventKeys.ITEM_POSITION, Integer.valueOf(position));
                                            playBundle.put(EventKeys.CHANNEL_ID, Long.valueOf(data.getTimestamp()));
                                            this.eventSink.onEntry(495, playBundle, null);
                                            playBundle.recycle();
                                        }
                                        played = true;
                                    } else if (this.lastPlayPosition >= 0
                                            && this.lastPlayPosition == SharedInstanceHolder.getInstance().getPositionIndex()) {
                                        // A card that is already playing is resumed only when
                                        // action 393 saved a position that still equals the
                                        // controller's position index; otherwise nothing plays.
                                        MediaFlowController.getInstance().resumeVideo();
                                        played = true;
                                    } else {
                                        played = false;
                                    }
                                } else {
                                    played = false;
                                }
                            } else {
                                played = false;
                            }
                            // Reached on every path where auto-play was allowed, so visibility is
                            // cleared whether or not a video started.
                            SharedInstanceHolder.getInstance().setVisibleToUser(false);
                        }
                    }
                    // When action 406 or 103 asked for playback (playMode 1 or 2) and none
                    // happened, the controller falls back to mode 1.
                    if ((this.playMode == 1 || this.playMode == 2) && !played) {
                        SharedInstanceHolder.getInstance().setMode(1);
                    }
                    // Both carry-over values are consumed here, so a later 43 with no new 406 or
                    // 103 runs with mode 3.
                    this.lastPlayPosition = -1;
                    this.playMode = 3;
                }
                return false;
            case 103:
                // Action 103 handles only bundles with CLICK_TO_PLAY true. From there on it
                // expects an Integer POSITION, a Long CHANNEL_ID and a String LINK.
                if (bundle == null || !((Boolean) bundle.getOr(EventKeys.CLICK_TO_PLAY, Boolean.valueOf(false))).booleanValue()) {
                    return false;
                }
                ImmerseController immerseController = SharedInstanceHolder.getInstance();
                // Takes the scroll route when all of these hold: the controller is enabled, Wi-Fi
                // auto-play is on, the position is non-negative, and the mode is not 2 (nor 1 when
                // the controller has not started).
                if (immerseController.isEnabled && ImmerseController.isAutoPlayInWifi()
                        && (immerseController.isStarted && immerseController.currentMode != 2
                        || !immerseController.isStarted && immerseController.currentMode != 2 && immerseController.currentMode != 1)
                        && ((Integer) bundle.get(EventKeys.POSITION)).intValue() >= 0) {
                    // playNext runs with the controller suppressed, and suppression is lifted
                    // straight after.
                    SharedInstanceHolder.getInstance().setSuppressed(true);
                    com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController.getInstance().playNext();
                    SharedInstanceHolder.getInstance().setSuppressed(false);
                    // A non-zero edge means a scroll toward the card was posted, or the target is
                    // the last item. playMode 2 is then left for action 43 and the method returns
                    // true. A zero edge falls through to direct play.
                    if (computeScrollOffset(((Integer) bundle.get(EventKeys.POSITION)).intValue()) != 0) {
                        this.playMode = 2;
                    } else {
                        z = false;
                    }
                } else {
                    z = false;
                }
                // Direct play: the earlier record for this CHANNEL_ID supplies the last position
                // (-1 if none). The controller is pointed at the clicked position and link, and
                // the pair is saved for restoreVideoState.
                if (!z && isEnabled()) {
                    long longValue = ((Long) bundle.get(EventKeys.CHANNEL_ID)).longValue();
                    int intValue = ((Integer) bundle.get(EventKeys.POSITION)).intValue();
                    PositionInfo positionInfo = this.itemRecords.get(Long.valueOf(longValue));
                    int i = positionInfo != null ? positionInfo.lastPos : -1;
                    String str = (String) bundle.get(EventKeys.LINK);
                    ImmerseController clickController = SharedInstanceHolder.getInstance();
                    if (clickController.isEnabled) {
                        clickController.setPositionInfo(i, intValue, str);
                        int lastPos;
                        // The animation's start comes from the stored positionInfo when Wi-Fi
                        // auto-play is on, otherwise from lastPlayPos. Example: with lastPlayPos 2
                        // and a click on 7, startPlayingAnim(2, 7) runs and lastPlayPos becomes 7.
                        if (ImmerseController.isAutoPlayInWifi()) {
                            if (clickController.positionInfo != null) {
                                lastPos = clickController.positionInfo.lastPos;
                            } else {
                                lastPos = -1;
                            }
                        } else {
                            lastPos = clickController.lastPlayPos;
                        }
                        new StringBuilder("VideoImmerseHandler clickToPlayVideo lastPos : ").append(lastPos)
                                .append(" clickPos : ").append(intValue);
                        // Updated before the animation call, so the next click starts from this
                        // position.
                        clickController.lastPlayPos = intValue;
                        clickController.startPlayingAnim(lastPos, intValue);
                    }
                    // Saved even when the controller is disabled, and keyed by the bundle's
                    // CHANNEL_ID rather than getCurrentItemKey().
                    rememberItem(longValue, i, intValue, str);
                    return z;
                }
                return z;
            // Action 406 expects a non-null bundle, with ITEM_POSITION defaulting to -1. It arms
            // activePos for the overlay restore in onScrollStateChanged and sets playMode 1. If
            // scrolling toward the next position yields an edge, it also switches to mode 3.
            case 406:
                ImmerseController immerseController2 = SharedInstanceHolder.getInstance();
                int intValue2 = ((Integer) bundle.getOr(EventKeys.ITEM_POSITION, Integer.valueOf(-1))).intValue();
                if (immerseController2.isEnabled && ImmerseController.isAutoPlayInWifi()) {
                    immerseController2.activePos = intValue2;
                }
                this.playMode = 1;
                if (isEnabled() && ImmerseController.isAutoPlayInWifi() && computeScrollOffset(SharedInstanceHolder.getInstance().getPositionIndex() + 1) != 0) {
                    SharedInstanceHolder.getInstance().setMode(3);
                }
                return true;
            case 393:
                // Action 393 moves the controller from SOURCE_POSITION to TARGET_POSITION. It
                // needs a non-empty TARGET_LINK, two non-negative positions, a ChannelPageView,
                // and a target that differs from the current index and lies inside the adapter.
                String str2 = (String) bundle.get(EventKeys.TARGET_LINK);
                int intValue3 = ((Integer) bundle.getOr(EventKeys.TARGET_POSITION, Integer.valueOf(-1))).intValue();
                int intValue4 = ((Integer) bundle.getOr(EventKeys.SOURCE_POSITION, Integer.valueOf(-1))).intValue();
                if (!isEnabled()) {
                    return true;
                }
                if (TextUtils.isEmpty(str2) || intValue3 < 0 || intValue4 < 0 || !(getContainerView() instanceof ChannelPageView)) {
                    return true;
                }
                if (SharedInstanceHolder.getInstance().getPositionIndex() == intValue3) {
                    return true;
                }
                ChannelPageView channelPageView = (ChannelPageView) getContainerView();
                if (channelPageView.getAdapter() == null || channelPageView.getAdapter().getCount() <= intValue3) {
                    return true;
                }
                // A DefaultCard target shifts to the next item, capped at the last index. Example:
                // target 4 of 10 items becomes 5, while target 9 stays 9. Any other non-Article
                // target ends the action.
                if (!(channelPageView.getAdapter().getItem(intValue3) instanceof Article)) {
                    if (!(channelPageView.getAdapter().getItem(intValue3) instanceof DefaultCard)) {
                        return true;
                    }
                    intValue3 = Math.min(channelPageView.getAdapter().getCount() - 1, intValue3 + 1);
                    if (SharedInstanceHolder.getInstance().getPositionIndex() == intValue3) {
                        return true;
                    }
                }
                // When auto-play is allowed and the feed position is 1, the overlay moves to mode
                // 3 unless it is clear, and the controller is suppressed. Feed position 1, or a
                // pending playMode of 1 or 2, marks the controller visible, so action 43 will try
                // to play.
                if (SharedInstanceHolder.getInstance().canAutoPlay()) {
                    com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController.getInstance();
                    if (com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController.getFeedPosition() == 1) {
                        if (!SharedInstanceHolder.getInstance().isOverlayClear()) {
                            SharedInstanceHolder.getInstance().setMode(3);
                        }
                        SharedInstanceHolder.getInstance().setSuppressed(true);
                    }
                    com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController.getInstance();
                    if (com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController.getFeedPosition() == 1 || this.playMode == 2 || this.playMode == 1) {
                        SharedInstanceHolder.getInstance().setVisibleToUser(true);
                    }
                }
                SharedInstanceHolder.getInstance();
                // If the target article's first link differs from MediaFlowController's sourceTag,
                // playNext is called. Before that, the playing overlay's position is saved so
                // action 43 can resume it. The target article's first link must be non-null here.
                if (ImmerseController.isAutoPlayInWifi() && (channelPageView.getAdapter().getItem(intValue3) instanceof Article) && !((Article) channelPageView.getAdapter().getItem(intValue3)).getFirstLink().equals(com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController.getInstance().sourceTag)) {
                    com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController.getInstance();
                    if (com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController.getFeedPosition() == 1 && (com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController.getInstance().getViewCallback() instanceof OverlayLayout)) {
                        this.lastPlayPosition = ((OverlayLayout) com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController.getInstance().getViewCallback()).getPosition();
                    }
                    com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController.getInstance().playNext();
                }
                // Only an Article target updates the controller and the record.
                // onPositionChanged's last argument follows the Wi-Fi auto-play setting, and the
                // record is keyed by getCurrentItemKey().
                if (channelPageView.getAdapter().getItem(intValue3) instanceof Article) {
                    ImmerseController targetController = SharedInstanceHolder.getInstance();
                    String targetLink = ((Article) channelPageView.getAdapter().getItem(intValue3)).getFirstLink();
                    SharedInstanceHolder.getInstance();
                    targetController.onPositionChanged(intValue4, intValue3, targetLink, ImmerseController.isAutoPlayInWifi());
                    rememberItem(getCurrentItemKey(), intValue4, intValue3, ((Article) channelPageView.getAdapter().getItem(intValue3)).getFirstLink());
                    return true;
                }
                return true;
            // Action 459 always returns true. A non-null bundle must hold a Boolean IS_REFRESH,
            // and also a Long CHANNEL_ID when that flag is true.
            case 459:
                // A refresh drops the record. If it was the current key, the view state is rebuilt.
                if (bundle != null && ((Boolean) bundle.get(EventKeys.IS_REFRESH)).booleanValue()) {
                    forgetItem(((Long) bundle.get(EventKeys.CHANNEL_ID)).longValue());
                    if (((Long) bundle.get(EventKeys.CHANNEL_ID)).longValue() == getCurrentItemKey()) {
                        restoreVideoState();
                        return true;
                    }
                    return true;
                }
                return true;
            // Action 460 drops the record for CHANNEL_ID without touching the controller; the
            // bundle must be non-null.
            case 460:
                forgetItem(((Long) bundle.get(EventKeys.CHANNEL_ID)).longValue());
                return true;
            case 461:
                // Action 461 needs Wi-Fi auto-play, a non-negative ITEM_POSITION and a list with
                // an adapter. It switches to mode 3 and shows a toast only when another item
                // follows, as with position 3 of 5 items. Position 4 of 5 is the last item and
                // does nothing.
                int intValue5 = ((Integer) bundle.getOr(EventKeys.ITEM_POSITION, Integer.valueOf(-1))).intValue();
                if (!isEnabled()) {
                    return true;
                }
                if (!ImmerseController.isAutoPlayInWifi() || intValue5 < 0 || !(getContainerView() instanceof ChannelPageView) || ((ChannelPageView) getContainerView()).getDataListView() == null || ((ChannelPageView) getContainerView()).getDataListView().getAdapter() == null) {
                    return true;
                }
                ListView dataListView = ((ChannelPageView) getContainerView()).getDataListView();
                if (intValue5 < 0 || intValue5 + 1 >= dataListView.getAdapter().getCount()) {
                    return true;
                }
                SharedInstanceHolder.getInstance().setMode(3);
                ToastManager.getInstance().show(ThemeDrawables.themeStringById(R.string.w5), 0);
                return true;
            default:
                return false;
        }
    }

    /**
     * Wipes the shared controller first. Then, if enabled with a list present, it restores the
     * current key's record, re-registers the attached video and footer cards and calls
     * refreshItems. Last, it re-enables the controller with isOverHalf false, but only if the
     * controller is still disabled at that point.
     */
    public final void restoreVideoState() {
        resetState();
        // getContainerView() must be a ChannelPageView here, since it is cast after only a null
        // check.
        if (isEnabled() && getContainerView() != null && ((ChannelPageView) getContainerView()).getDataListView() != null) {
            long currentItemKey = getCurrentItemKey();
            PositionInfo positionInfo = this.itemRecords.get(Long.valueOf(currentItemKey));
            if (positionInfo != null) {
                SharedInstanceHolder.getInstance().setPositionInfo(positionInfo.lastPos, positionInfo.curPos, positionInfo.tag);
            }
            SharedInstanceHolder.getInstance().videoId = currentItemKey;
            ListView dataListView = ((ChannelPageView) getContainerView()).getDataListView();
            // Loops up to getCount() but reads getChildAt(i), which returns null past the attached
            // children; null fails both instanceof checks and is skipped.
            for (int i = 0; i < dataListView.getCount(); i++) {
                View childAt = dataListView.getChildAt(i);
                if (childAt instanceof VideoCard) {
                    SharedInstanceHolder.getInstance().setItemProgress(currentItemKey, ((VideoCard) childAt).getImmersionWidget());
                } else if ((childAt instanceof RefreshFooterCard) && (childAt instanceof OffsetListener)) {
                    SharedInstanceHolder.getInstance().addItemListener((OffsetListener) childAt);
                    SharedInstanceHolder.getInstance().addOverlayView(childAt);
                }
            }
            refreshItems();
            ImmerseController immerseController = SharedInstanceHolder.getInstance();
            boolean z = this.autoPlayEnabled;
            if (!immerseController.isEnabled) {
                immerseController.isEnabled = true;
                immerseController.isStarted = z;
                immerseController.isOverHalf = false;
            }
        }
    }

    /**
     * Returns the shared controller to its idle defaults and zeroes the overlays on every tracked
     * OverlayLayout before the lists are cleared, so dropped views keep alpha 0. It is static and
     * not gated on isEnabled(), so it runs even when handling is off.
     */
    public static void resetState() {
        ImmerseController immerseController = SharedInstanceHolder.getInstance();
        immerseController.isEnabled = false;
        // isEnabled is cleared before release and again at the end, and refreshItems runs while
        // the items are still registered, before the lists are emptied.
        immerseController.release();
        immerseController.overlayAlpha = 0.0f;
        for (int i = 0; i < immerseController.items.size(); i++) {
            OverlayLayout overlayLayout = immerseController.items.get(i);
            if (overlayLayout != null) {
                overlayLayout.setOverlayAlpha(0.0f);
                overlayLayout.setBottomOverlayAlpha(0.0f);
                overlayLayout.setTopOverlayAlpha(0.0f);
            }
        }
        immerseController.applyViewAlpha(0.0f);
        immerseController.setProgress(0.0f);
        immerseController.refreshItems();
        immerseController.items.clear();
        immerseController.overlayViews.clear();
        immerseController.itemListeners.clear();
        immerseController.isAutoPlay = true;
        immerseController.isSuppressed = false;
        immerseController.isVisibleToUser = false;
        immerseController.isAutoPlayOverride = false;
        // Defaults: mode 2, no position record and videoId -9999, with every position field at -1,
        // the value this class also uses when no position is known.
        immerseController.currentMode = 2;
        immerseController.positionInfo = null;
        immerseController.videoId = -9999L;
        immerseController.isEnabled = false;
        immerseController.lastPlayPos = -1;
        immerseController.activePos = -1;
        immerseController.pendingPos = -1;
        immerseController.currentPos = -1;
        immerseController.isOverHalf = false;
    }

    /**
     * Stores a fresh PositionInfo for key j, replacing any earlier one; does nothing when
     * disabled.
     */
    private void rememberItem(long j, int lastPos, int currentPos, String videoTag) {
        if (isEnabled()) {
            PositionInfo positionInfo = new PositionInfo();
            positionInfo.lastPos = lastPos;
            positionInfo.curPos = currentPos;
            positionInfo.tag = videoTag;
            this.itemRecords.put(Long.valueOf(j), positionInfo);
        }
    }

    /**
     * Removing a key that has no record leaves the map unchanged.
     */
    private void forgetItem(long j) {
        if (isEnabled()) {
            this.itemRecords.remove(Long.valueOf(j));
        }
    }

    // Returns the edge of the reference video card and, unless the target is the last item, scrolls the list by it.
    private int computeScrollOffset(int targetPosition) {
        // Stays 0 when disabled, when the list or adapter is missing, when the target is out of
        // range or when no attached card matches.
        int offset = 0;
        if (isEnabled()) {
            ListView dataListView = ((ChannelPageView) getContainerView()).getDataListView();
            if (dataListView == null || dataListView.getAdapter() == null || targetPosition >= dataListView.getAdapter().getCount() || targetPosition < 0) {
                return 0;
            }
            int positionIndex = SharedInstanceHolder.getInstance().getPositionIndex();
            // Scrolling down measures from the current card's bottom; scrolling up or staying
            // measures from the target card's top. Example: current 2 and target 5 use card 2's
            // bottom, say 640, and post a SmoothScrollTask with 640 unless 5 is the last item.
            boolean goingDown = targetPosition > positionIndex;
            int referencePosition = goingDown ? positionIndex : targetPosition;
            VideoCard findVideoCardAt = findVideoCardAt(referencePosition);
            if (findVideoCardAt != null) {
                int cardEdge = goingDown ? findVideoCardAt.getBottom() : findVideoCardAt.getTop();
                offset = cardEdge;
                // No scroll is posted for a zero edge or for a last-item target, yet the edge is
                // still returned in the last-item case.
                if (!(cardEdge == 0 || targetPosition + 1 >= dataListView.getAdapter().getCount())) {
                    dataListView.post(new SmoothScrollTask(this, dataListView, cardEdge));
                }
            }
        }
        return offset;
    }

    /**
     * Searches only the attached children, so a card scrolled out of view gives null even though
     * its position is in the adapter; the first match wins.
     */
    private VideoCard findVideoCardAt(int position) {
        if (isEnabled()) {
            ListView dataListView = ((ChannelPageView) getContainerView()).getDataListView();
            if (dataListView != null) {
                for (int i = 0; i < dataListView.getChildCount(); i++) {
                    View childAt = dataListView.getChildAt(i);
                    if ((childAt instanceof VideoCard) && ((VideoCard) childAt).getPosition() == position) {
                        return (VideoCard) childAt;
                    }
                }
            }
        }
        return null;
    }

}
