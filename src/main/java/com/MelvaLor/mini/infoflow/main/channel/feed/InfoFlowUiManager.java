/*
 * Connects a feed's channel tab container to the rest of the host UI. The ChannelContainer is
 * created on the first getChannelView call. Until then, most methods here do nothing. Channel list
 * updates, reordering and the refresh indicator are pushed into that container. Numbered events
 * arriving through onEntry are handled here: list scrolling, hiding the tip card, opening the
 * channel editor, statistics and prefetch. Events not consumed here are forwarded to the parent
 * EntryVisitor given to the constructor. Helper handlers and controllers are built on first use
 * and reused. Video playback is released or resumed through MediaFlowController when entries
 * change or channels are edited.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.base.host.HostContext;
import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.base.host.view.StatCounter;
import com.MelvaLor.mini.config.AppConfig;
import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.infoflow.channel.ChannelManager;
import com.MelvaLor.mini.infoflow.channel.TipChannelManager;
import com.MelvaLor.mini.infoflow.data.model.InfoFlowItem;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.ArticleGroup;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.base.ad.AdUrlReporter;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.infoflow.main.base.event.EntryChangeListener;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.AbstractPrefetcher;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.business.media.MediaMenuController;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;
import com.MelvaLor.mini.infoflow.main.channel.widget.photocard.PhotoCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.photocard.TagBannerAdapter;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelContainer;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelPageView;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.TabClickListener;
import com.MelvaLor.mini.infoflow.main.channel.widget.tabs.ChannelListAdapter;
import com.MelvaLor.mini.infoflow.main.channel.widget.tabs.InterestPanelView;
import com.MelvaLor.mini.infoflow.main.channel.widget.tabs.ItemRefreshTask;
import com.MelvaLor.mini.infoflow.main.channel.widget.tabs.TripleProgressView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.infoflow.framework.NamedHandler;
import com.uc.common.util.text.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InfoFlowUiManager extends DefaultPageCallbacks implements EntryChangeListener, EntryVisitor {
    private HostContext hostContext;
    private BaseChannelHandler handler;
    private Context context;
    MediaMenuController mediaManager;
    /**
     * Taken from the host's window base. It wraps history entry views, is handed to the channel
     * controller and event handler, and is flagged for refresh after a channel edit.
     */
    protected final StatCounter statCounter;
    private ChannelController channelController;
    NamedHandler uiHandler = new NamedHandler("InfoFlowUiManager", Looper.getMainLooper());
    /**
     * Stays null until getChannelView creates it. Methods that guard on it are silently no-ops
     * before then.
     */
    ChannelContainer channelView = null;
    /**
     * Not changed here. It is passed to ChannelManager.updateChannel when event 451 arrives.
     */
    public int selectedIndex = 0;
    /**
     * Receives every event onEntry does not consume, with the caller's original bundles.
     */
    EntryVisitor parentListener;
    /**
     * A VideoMediaCallback bound to this manager. Event 515 hands its bundle here as a prefetch
     * request.
     */
    private AbstractPrefetcher mediaCallback;
    /**
     * Looked up only in event 514, and only for the special channel id. While the map is null the
     * lookup is skipped.
     */
    private HashMap<Long, WeakReference<Object>> referenceCache;
    private ChannelEventHandler channelEventHandler;

    public InfoFlowUiManager(Context context, HostContext hostContext, EntryVisitor entryVisitor) {
        this.context = context;
        this.hostContext = hostContext;
        // The stat counter comes from the host's window base, so the host context must be ready
        // before construction.
        this.statCounter = hostContext.getWindowBase();
        this.parentListener = entryVisitor;
        this.mediaCallback = new VideoMediaCallback(this);
        this.mediaManager = new MediaMenuController(this.context, this, hostContext.getInfoFlowPanel());
    }

    /**
     * A null or empty list leaves the container untouched. Otherwise the filtered old and new
     * lists are diffed by the container, and then both its channel list and its tab adapter are
     * replaced.
     */
    public final void setChannelItems(List<Channel> list) {
        if (list != null && list.size() > 0) {
            List selections = new ArrayList();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Channel channel = (Channel) it.next();
                if (channel.isDefault) {
                    selections.add(channel);
                }
            }
            if (this.channelView != null) {
                ChannelContainer channelContainer = this.channelView;
                // The old list is filtered before channelContainer.channels is overwritten below.
                // If the assignment ran first, updateChannels would compare the new list with
                // itself.
                List filterChannels = ChannelContainer.filterChannels(channelContainer.channels);
                List filterChannels2 = ChannelContainer.filterChannels(list);
                channelContainer.updateChannels(filterChannels, filterChannels2);
                channelContainer.channels = list;
                // The tab adapter may not exist yet. In that case only the container's own list is
                // replaced and no tab refresh is triggered.
                if (channelContainer.tabAdapter != null) {
                    channelContainer.tabAdapter.setChannels(filterChannels2);
                    channelContainer.tabAdapter.notifyChanged();
                }
            }
        }
    }

    /**
     * Rebinds the container to the given list starting at index 0. It does nothing before
     * getChannelView has created the container.
     */
    public final void updateItems(List<Channel> list) {
        if (this.channelView != null) {
            this.channelView.bindChannels(list, 0, false);
        }
    }

    /**
     * Lazily creates the container with this manager as its callback. Later calls return the same
     * instance, which every other method reads through channelView.
     */
    public final ChannelContainer getChannelView() {
        if (this.channelView == null) {
            this.channelView = new ChannelContainer(this.context, this);
        }
        return this.channelView;
    }

    /**
     * Runs only while the container is on screen. The handler is created once and reused.
     */
    final void showSubscribeTips(ArrayList<String> arrayList) {
        if (isChannelViewShown()) {
            if (this.handler == null) {
                this.handler = new BaseChannelHandler(this, this.hostContext);
            }
            BaseChannelHandler baseChannelHandler = this.handler;
            // Any earlier list page is removed before the new one is pushed, so repeated calls do
            // not stack pages on the page manager.
            if (baseChannelHandler.feedView != null) {
                baseChannelHandler.getPageManager().remove(baseChannelHandler.feedView, false);
            }
            baseChannelHandler.feedView = new ChannelListAdapter(this.context, baseChannelHandler, baseChannelHandler, arrayList);
            baseChannelHandler.getPageManager().pushWindow(baseChannelHandler.feedView, true);
        }
    }

    /**
     * Only affects the floating interest panel while it is showing. Any running progress animation
     * is cancelled first, so a new state never overlaps the old animation.
     */
    public final void setRefreshing(boolean refreshing) {
        if (this.channelView != null) {
            ChannelContainer channelContainer = this.channelView;
            if (channelContainer.isFloatShowing()) {
                InterestPanelView interestPanelView = channelContainer.floatView;
                interestPanelView.expanded = refreshing;
                TripleProgressView progressView = interestPanelView.tagView;
                if (progressView.animator != null && progressView.animator.isRunning()) {
                    progressView.animator.cancel();
                }
                // On refresh start the panel fades out and the method stops. On refresh end the
                // progress view is hidden (8 is View.GONE), a themed hint is shown, and
                // ItemRefreshTask runs on the panel 2000 ms later.
                if (refreshing) {
                    interestPanelView.fadeOut();
                    return;
                }
                interestPanelView.tagView.setVisibility(8);
                interestPanelView.hintText.setText(ThemeDrawables.themeStringById(R.string.kj));
                interestPanelView.postDelayed(new ItemRefreshTask(interestPanelView), 2000);
            }
        }
    }

    /**
     * Moves channel j to the 1-based position i in ChannelManager's list. z marks the channel as
     * edited by the user, and z2 goes to the load callback. The work is done on copies, so the
     * manager's channels change only through syncChannels.
     */
    public final void insertChannel(long j, int i, boolean z, boolean z2) {
        ChannelListLoadCallback channelListLoadCallback = new ChannelListLoadCallback(this, z2, j);
        List<Channel> channels = ChannelManager.getInstance().getChannels();
        List<Channel> arrayList = new ArrayList<>();
        for (Channel copy : channels) {
            arrayList.add(copy.copy());
        }
        Iterator<Channel> it = arrayList.iterator();
        Channel channel2 = null;
        while (it.hasNext()) {
            Channel channel = it.next();
            // Only the first channel with id j is taken out. If no channel matches, nothing is
            // synced and the callback is never invoked.
            if (channel.id == j) {
                it.remove();
                channel2 = channel;
                break;
            }
        }
        if (channel2 != null) {
            // The bound uses the size before removal. Because one element was removed, index i-1
            // is still a valid insert position. Example: [A,B,C], moving C with i=1 gives [A,B],
            // then [C,A,B]. With i=3 the channel is inserted at index 2 of a 2-element list, which
            // appends it. i of 0, a negative i, or i above the size also append.
            if (i > 0 && i <= channels.size()) {
                arrayList.add(i - 1, channel2);
            } else {
                arrayList.add(channel2);
            }
            // The moved channel is always flagged default, so it appears among the default
            // channels after the sync.
            channel2.isDefault = true;
            if (z) {
                channel2.keyEditedByUser = true;
            }
            ChannelManager.getInstance().syncChannels(arrayList, channelListLoadCallback);
        }
    }

    /**
     * Resolves the tab index from the channel id and passes the remaining flags and i straight to
     * scrollToTab. It does nothing before the container exists.
     */
    public final void scrollToChannel(long j, boolean z, boolean z2, int i) {
        if (this.channelView != null) {
            ChannelContainer channelContainer = this.channelView;
            channelContainer.scrollToTab(channelContainer.getTabIndex(j), true, z, z2, i);
        }
    }

    public final boolean isChannelViewShown() {
        // Returns false both before the container is created and while it is hidden.
        return this.channelView != null && this.channelView.isShown();
    }

    @Override
    public final View wrapView(View view) {
        // Only HistoryEntry views are wrapped, by delegating to the stat counter. Any other view
        // yields null.
        if (view instanceof HistoryEntry) {
            return this.statCounter.getEntryView((HistoryEntry) view);
        }
        return null;
    }

    @Override
    public final void onEntryChanged(HistoryEntry historyEntry, byte b) {
        // The superclass handles the change first. State 0 then releases the current video and
        // state 3 resumes it. Every other state has no video effect.
        super.onEntryChanged(historyEntry, b);
        switch (b) {
            case (byte) 0:
                MediaFlowController.getInstance().releaseVideo();
                return;
            case (byte) 3:
                MediaFlowController.getInstance().resumeVideo();
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean onEntryChanged(int i, PooledBundle pooledBundle, PooledBundle pooledBundle2) {
        return true;
    }

    @Override
    public final boolean onEntry(int i, PooledBundle pooledBundle, PooledBundle pooledBundle2) {
        boolean isDefaultChannel;
        // z means the event is consumed. Cases that clear it fall through to the parent listener
        // at the end, with the same bundles.
        boolean z = true;
        switch (i) {
            case 3:
                // Both values are read and discarded, and the event counts as consumed.
                pooledBundle.get(EventKeys.ENTRY_DATA);
                pooledBundle.get(EventKeys.ENTRY_EXTRA);
                break;
            case 22:
                // The unboxing needs CHANNEL_ID in the bundle. Channel 100 only sets the
                // container's click flag. The event is still forwarded to the parent afterwards.
                if (((Long) pooledBundle.get(EventKeys.CHANNEL_ID)).longValue() == 100L && this.channelView != null) {
                    this.channelView.setRecItemClickFlag(true);
                }
                z = false;
                break;
            case 23:
                // Consumed only for the special channel id. A null bundle, a missing id (which
                // defaults to -1) or any other id leaves z false, so the event goes to the parent.
                if (pooledBundle == null) {
                    isDefaultChannel = false;
                } else {
                    isDefaultChannel = isSpecialChannel(((Long) pooledBundle.getOr(EventKeys.CHANNEL_ID, Long.valueOf(-1L))).longValue());
                }
                if (!isDefaultChannel) {
                    z = false;
                    break;
                }
                break;
            case 38:
                // Builds a forced refresh request for channel 100 that also resets the position,
                // and re-enters this method as event 23. Channel 100 is not special, so case 23
                // forwards that bundle to the parent. The bundle is recycled only after that
                // synchronous call returns.
                PooledBundle obtain = PooledBundle.obtain();
                obtain.put(EventKeys.FORCE_REFRESH, Boolean.valueOf(true));
                obtain.put(EventKeys.RESET_POSITION, Boolean.valueOf(true));
                obtain.put(EventKeys.REFRESH_TYPE, Integer.valueOf(0));
                obtain.put(EventKeys.REFRESH_FROM, Integer.valueOf(6));
                obtain.put(EventKeys.CHANNEL_ID, Long.valueOf(100L));
                onEntry(23, obtain, null);
                obtain.recycle();
                break;
            case 43:
                if (this.channelView != null) {
                    ChannelContainer channelContainer = this.channelView;
                    // The tip card is hidden when its offset is negative or its position is more
                    // than 200 dp. The event is forwarded to the parent in either case.
                    if (channelContainer.tipState != null
                            && (channelContainer.getCardOffset(channelContainer.tipState) < 0
                            || channelContainer.getCardPosition(channelContainer.tipState) > ThemeDrawables.dpToPxRounded(200.0f))) {
                        channelContainer.hideTipView();
                    }
                }
                z = false;
                break;
            case 201:
                // The controller is created once and reused. Without a container, the event is
                // consumed after creating the controller and nothing else happens.
                if (this.channelController == null) {
                    this.channelController = new ChannelController(this.context, this.statCounter, this);
                }
                if (this.channelView != null) {
                    ChannelContainer channelContainer2 = this.channelView;
                    channelContainer2.channelBar.getChannelTabView().invalidate();
                    // The container's subscribed time and a flag are persisted under fixed config
                    // keys before the editor list is built.
                    AppConfig.putLong("A6A5FE2B91D273C68E7BA9F6CDEE0CF1", channelContainer2.subscribedTime);
                    AppConfig.putBoolean("09A4B63C64DAD0712925C48FF5F707C4", true);
                    List arrayList = new ArrayList();
                    List arrayList2 = new ArrayList();
                    int currentTab = this.channelView.getCurrentTab();
                    long currentTimeMillis = System.currentTimeMillis();
                    if (this.channelView.getChannelItems() != null) {
                        Iterator it = this.channelView.getChannelItems().iterator();
                        int i2 = 0;
                        // i2 counts default channels only, so currentTab is compared against
                        // positions among defaults. Example: [A default, X, B default] with
                        // currentTab 1 marks B dirty on both the copy and the original, and the
                        // editor receives [A, B, X].
                        while (it.hasNext()) {
                            Channel channel = (Channel) it.next();
                            Channel copy = channel.copy();
                            if (channel.isDefault) {
                                if (currentTab == i2) {
                                    copy.dirty = true;
                                    channel.dirty = true;
                                }
                                arrayList.add(copy);
                                i2++;
                            } else {
                                arrayList2.add(copy);
                            }
                            // Operation mark is shown only inside its time window, at most three characters
                            if (!TextUtils.isEmpty(channel.opMark) && !channel.changed && ((channel.opStart > 0 || channel.opEnd > 0) && currentTimeMillis > channel.opStart && currentTimeMillis < channel.opEnd)) {
                                if (channel.opMark.length() < 3) {
                                    copy.label = channel.opMark;
                                } else {
                                    copy.label = channel.opMark.substring(0, 3);
                                }
                            }
                        }
                        // Non-default channels are appended after all default ones, each group
                        // keeping its original order.
                        arrayList.addAll(arrayList2);
                    }
                    ChannelController channelController = this.channelController;
                    // The editor must be bound to the store before its items are set. Playback is
                    // then resumed, and the event is consumed.
                    channelController.channelStore.bindEditor(channelController.getEditor(), true);
                    channelController.getEditor().setChannelItems(arrayList);
                    MediaFlowController.getInstance().resumeVideo();
                    break;
                }
                break;
            case 224:
                if (pooledBundle != null) {
                    ArrayList arrayList3 = (ArrayList) pooledBundle.get(EventKeys.TAG_LIST);
                    // Passes the bundle's tag list to ChannelConfig. ChannelEditListener receives
                    // the result.
                    ChannelConfig.getInstance().loadChannels(arrayList3, new ChannelEditListener(this));
                    break;
                }
                break;
            case 225:
                break;
            case 232:
                // The caller's bundle is not forwarded. The parent gets the same event id with a
                // fresh bundle holding only REFRESH_TYPE 0. This manager still reports the event
                // as consumed.
                PooledBundle obtain2 = PooledBundle.obtain();
                obtain2.put(EventKeys.REFRESH_TYPE, Integer.valueOf(0));
                this.parentListener.onEntry(i, obtain2, null);
                obtain2.recycle();
                break;
            case 278:
                if (pooledBundle != null) {
                    List list = (List) pooledBundle.get(EventKeys.CHANNEL_LIST);
                    pooledBundle.get(EventKeys.CHANGED_CHANNEL_IDS);
                    // ENTER_EDIT_STATE, BACK_CHANNEL_ID and AUTO_DISMISS are unboxed, so each key
                    // must be present or the call throws.
                    boolean booleanValue = ((Boolean) pooledBundle.get(EventKeys.ENTER_EDIT_STATE)).booleanValue();
                    ((Long) pooledBundle.get(EventKeys.BACK_CHANNEL_ID)).longValue();
                    ((Boolean) pooledBundle.get(EventKeys.AUTO_DISMISS)).booleanValue();
                    // The parsed back-channel id and auto-dismiss flag are discarded. Only the new
                    // list and the edit-state flag reach reportChannelChange.
                    reportChannelChange(list, booleanValue);
                    break;
                }
                break;
            case 336:
                if (pooledBundle != null) {
                    // Both POSITION and CHANNEL_ID must be present because they are unboxed. The
                    // scroll happens only when the id is the current channel. The position is
                    // mapped to a list row through getListPosition before scrolling.
                    int intValue = ((Integer) pooledBundle.get(EventKeys.POSITION)).intValue();
                    long longValue = ((Long) pooledBundle.get(EventKeys.CHANNEL_ID)).longValue();
                    if (!(this.channelView == null || longValue != this.channelView.getCurrentChannelId() || this.channelView == null)) {
                        ChannelContainer channelContainer3 = this.channelView;
                        ListView currentListView = channelContainer3.getCurrentListView();
                        if (currentListView != null) {
                            currentListView.smoothScrollToPosition(channelContainer3.getListPosition(intValue));
                        }
                    }
                    break;
                }
                break;
            case 352:
                InfoflowStatistics instance2 = InfoflowStatistics.getInstance();
                // Marks the statistics content type as 1, then broadcasts an empty video-play
                // message.
                instance2.contentType = 1;
                MessageSender.getInstance().sendEmpty(MessageIds.INFOFLOW_VIDEO_PLAY);
                break;
            case 445:
                if (this.channelView != null) {
                    ChannelContainer channelContainer4 = this.channelView;
                    // Hides the tip card only when its offset has gone negative.
                    if (channelContainer4.tipState != null && channelContainer4.getCardOffset(channelContainer4.tipState) < 0) {
                        channelContainer4.hideTipView();
                        break;
                    }
                }
                break;
            case 446:
                if (this.channelView != null) {
                    ChannelContainer channelContainer5 = this.channelView;
                    // Hides the tip card only when its position is more than 200 dp below zero.
                    if (channelContainer5.tipState != null && channelContainer5.getCardPosition(channelContainer5.tipState) < (-ThemeDrawables.dpToPxRounded(200.0f))) {
                        channelContainer5.hideTipView();
                        break;
                    }
                }
                break;
            case 451:
                // Reads CHANNEL from the bundle before the null check below. That check only
                // guards the tab update.
                Channel channel2 = (Channel) pooledBundle.getOr(EventKeys.CHANNEL, null);
                ChannelManager.getInstance().updateChannel(channel2, this.selectedIndex);
                ChannelContainer channelContainer6 = this.channelView;
                if (pooledBundle != null) {
                    Channel channel3 = (Channel) pooledBundle.getOr(EventKeys.CHANNEL, null);
                    channelContainer6.tabAdapter.updateChannel(channel3);
                    long longValue2 = ((Long) pooledBundle.getOr(EventKeys.CHANNEL_ID, Long.valueOf(-1L))).longValue();
                    long longValue3 = ((Long) pooledBundle.getOr(EventKeys.PREVIOUS_CHANNEL_ID, Long.valueOf(-1L))).longValue();
                    if (channel3 != null) {
                        int tabIndex = channelContainer6.getTabIndex(channel3.id);
                        // Both ids default to -1, so a bundle missing both counts as unchanged.
                        // Only a change passes true to switchTab and reports the sub-channel show.
                        boolean z2 = longValue2 != longValue3;
                        channelContainer6.tabPager.switchTab(tabIndex, z2, false, -1);
                        if (z2) {
                            channelContainer6.reportSubChannelShow();
                            break;
                        }
                    }
                }
                break;
            case 452:
                // Reads the container without a null check, so this event assumes getChannelView
                // has already run.
                this.channelView.reportSubChannelShow();
                break;
            case 457:
                InfoflowStatistics.getInstance();
                InfoflowStatistics.reportXiaojianjunClick();
                break;
            case 466:
                // The bundle must hold an Article, and its timestamp must equal the current
                // sub-channel id. Otherwise the event is consumed with no effect.
                if (pooledBundle != null && (pooledBundle.get(EventKeys.ARTICLE) instanceof Article)) {
                    Article article = (Article) pooledBundle.get(EventKeys.ARTICLE);
                    if (!(this.channelView == null || article == null || article.timestamp != this.channelView.getCurrentSubChannelId())) {
                        // Remember the active card and hand its position back to the caller
                        int offset;
                        if (this.channelView == null) {
                            offset = 0;
                        } else {
                            ChannelContainer tipContainer = this.channelView;
                            tipContainer.tipState = article;
                            offset = tipContainer.findCardPosition(article, 0, 0);
                        }
                        // The card position is written into the second bundle, so callers of this
                        // event must supply a non-null output bundle.
                        pooledBundle2.put(EventKeys.OFFSET, Integer.valueOf(offset));
                        ChannelContainer channelContainer7 = this.channelView;
                        // The hint view is rebuilt when absent or when no longer inside a
                        // ViewGroup. Otherwise the existing view is made visible (0 is
                        // View.VISIBLE) and faded in again.
                        if (channelContainer7.hintView == null || !(channelContainer7.hintView.getParent() instanceof ViewGroup)) {
                            channelContainer7.hintView = new TextView(channelContainer7.getContext());
                            channelContainer7.hintView.setBackgroundDrawable(DrawableUtil.createRoundRect(ThemeDrawables.dpToPxRounded(18.0f), ThemeDrawables.colorByName("constant_black75")));
                            channelContainer7.hintView.setText(ThemeDrawables.themeStringById(R.string.qy));
                            // Gravity 17 centers the text. Gravity 81 (BOTTOM plus
                            // CENTER_HORIZONTAL) places the 100 by 36 dp hint at the bottom
                            // centre, 27 dp above the edge, with a 500 ms fade-in.
                            channelContainer7.hintView.setGravity(17);
                            if (channelContainer7.tabContainer != null) {
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ThemeDrawables.dpToPxRounded(100.0f), ThemeDrawables.dpToPxRounded(36.0f));
                                layoutParams.gravity = 81;
                                layoutParams.bottomMargin = ThemeDrawables.dpToPxRounded(27.0f);
                                channelContainer7.tabContainer.addView(channelContainer7.hintView, layoutParams);
                                ObjectAnimator.ofFloat(channelContainer7.hintView, "alpha", new float[]{0.0f, 1.0f}).setDuration(500).start();
                            }
                            channelContainer7.hintView.setOnClickListener(new TabClickListener(channelContainer7));
                        } else {
                            channelContainer7.hintView.setVisibility(0);
                            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(channelContainer7.hintView, "alpha", new float[]{0.0f, 1.0f});
                            ofFloat.setDuration(500);
                            ofFloat.start();
                        }
                        InfoflowStatistics.getInstance();
                        // The collapse statistic is reported with 0 here and with 1 for event 474.
                        InfoflowStatistics.reportQiquCollapse(0);
                        break;
                    }
                }
                break;
            case 467:
                // Each key is type-checked before unboxing, so a malformed bundle is consumed with
                // no effect rather than throwing.
                if (pooledBundle != null && (pooledBundle.get(EventKeys.POSITION) instanceof Integer) && (pooledBundle.get(EventKeys.CHANNEL_ID) instanceof Long) && (pooledBundle.get(EventKeys.OFFSET) instanceof Integer) && (pooledBundle.get(EventKeys.DURATION) instanceof Integer)) {
                    int intValue2 = ((Integer) pooledBundle.get(EventKeys.POSITION)).intValue();
                    long longValue4 = ((Long) pooledBundle.get(EventKeys.CHANNEL_ID)).longValue();
                    int intValue3 = ((Integer) pooledBundle.get(EventKeys.OFFSET)).intValue();
                    int intValue4 = ((Integer) pooledBundle.get(EventKeys.DURATION)).intValue();
                    if (!(this.channelView == null || longValue4 != this.channelView.getCurrentSubChannelId() || this.channelView == null)) {
                        ChannelContainer channelContainer8 = this.channelView;
                        ListView currentListView2 = channelContainer8.getCurrentListView();
                        if (currentListView2 != null) {
                            // A positive duration scrolls smoothly to the mapped row at the given
                            // top offset. A duration of 0 or less jumps at once and also hides the
                            // tip card. Example: DURATION 0 and OFFSET 12 place the row 12 px from
                            // the top immediately.
                            if (intValue4 > 0) {
                                currentListView2.smoothScrollToPositionFromTop(channelContainer8.getListPosition(intValue2), intValue3, intValue4);
                                break;
                            }
                            currentListView2.setSelectionFromTop(channelContainer8.getListPosition(intValue2), intValue3);
                            channelContainer8.hideTipView();
                            break;
                        }
                    }
                }
                break;
            case 468:
                if (pooledBundle != null && (pooledBundle.get(EventKeys.ARTICLE) instanceof Article) && (pooledBundle.get(EventKeys.POSITION) instanceof Integer) && (pooledBundle.get(EventKeys.OFFSET) instanceof Integer)) {
                    Article article = (Article) pooledBundle.get(EventKeys.ARTICLE);
                    int intValue5 = ((Integer) pooledBundle.get(EventKeys.POSITION)).intValue();
                    int intValue6 = ((Integer) pooledBundle.get(EventKeys.OFFSET)).intValue();
                    if (!(this.channelView == null || article == null || article.timestamp != this.channelView.getCurrentChannelId())) {
                        ChannelContainer channelContainer9 = this.channelView;
                        // The article must be the one recorded as tipState, matched by id. The
                        // list selection uses POSITION+1 directly rather than getListPosition.
                        if (!(article == null || channelContainer9.tipState == null || !StringUtils.isEqual(article.getId(), channelContainer9.tipState.getId()))) {
                            View currentTabView = channelContainer9.getCurrentTabView();
                            if (currentTabView instanceof ChannelPageView) {
                                ((ListView) ((ChannelPageView) currentTabView).getListView()).setSelectionFromTop(intValue5 + 1, intValue6);
                            }
                            channelContainer9.hideTipView();
                            break;
                        }
                    }
                }
                break;
            case 474:
                InfoflowStatistics.getInstance();
                InfoflowStatistics.reportQiquCollapse(1);
                break;
            case 512:
                break;
            case 513:
                long longValue5 = ((Long) pooledBundle.getOr(EventKeys.CHANNEL_ID, Long.valueOf(-1L))).longValue();
                // The answer is written back into the caller's bundle, which must therefore be
                // non-null. The event is consumed.
                pooledBundle.put(EventKeys.IS_SPECIAL_CHANNEL, Boolean.valueOf(isSpecialChannel(longValue5)));
                break;
            case 514:
                long longValue6 = ((Long) pooledBundle.getOr(EventKeys.CHANNEL_ID, Long.valueOf(-1L))).longValue();
                // The weak reference is dereferenced only for the special channel, and the result
                // is not kept.
                if (isSpecialChannel(longValue6) && this.referenceCache != null) {
                    WeakReference weakReference = (WeakReference) this.referenceCache.get(Long.valueOf(longValue6));
                    if (weakReference != null) {
                        weakReference.get();
                        break;
                    }
                }
                break;
            case 515:
                // The whole bundle is passed to the media callback as a prefetch request.
                this.mediaCallback.requestPrefetch(pooledBundle);
                break;
            default:
                z = false;
                break;
        }
        // Consumed events return true. Every other event returns whatever the parent listener
        // returns.
        if (z) {
            return true;
        }
        return this.parentListener.onEntry(i, pooledBundle, pooledBundle2);
    }

    /**
     * Compares the container's enabled channels with the new list. It reports the edit, records an
     * id change, prunes non-default tip channels and then applies the list to the tabs. It does
     * nothing before the container exists.
     */
    private void reportChannelChange(List<Channel> list, boolean z) {
        if (this.channelView != null) {
            // The old enabled list is captured before updateChannels and the channel swap below
            // replace the container's state.
            List filterEnabledItems = ChannelUtils.filterEnabledItems(this.channelView.getChannelItems());
            List filterEnabledItems2 = ChannelUtils.filterEnabledItems(list);
            InfoflowStatistics.getInstance();
            InfoflowStatistics.reportChannelEdit("1", this.channelView.hasAddRedTip, z);
            AdUrlReporter.getInstance();
            JSONObject jSONObject = new JSONObject();
            JSONArray jSONArray = new JSONArray();
            JSONArray jSONArray2 = new JSONArray();
            int i;
            try {
                for (i = 0; i < filterEnabledItems.size(); i++) {
                    jSONArray.put(i, ((Channel) filterEnabledItems.get(i)).id);
                }
                for (i = 0; i < filterEnabledItems2.size(); i++) {
                    jSONArray2.put(i, ((Channel) filterEnabledItems2.get(i)).id);
                }
                // The id arrays are compared as JSON strings, so order counts: [1,2] and [2,1]
                // differ. Only a difference submits one type-10 item whose extra holds the old and
                // new id arrays.
                if (!StringUtils.isEqual(jSONArray.toString(), jSONArray2.toString())) {
                    jSONObject.put("old", jSONArray);
                    jSONObject.put("new", jSONArray2);
                    InfoFlowItem infoFlowItem = new InfoFlowItem();
                    infoFlowItem.updateTime = 100;
                    infoFlowItem.id = "";
                    infoFlowItem.extra = jSONObject;
                    infoFlowItem.url = "";
                    infoFlowItem.type = 10;
                    infoFlowItem.timestamp = System.currentTimeMillis();
                    List arrayList = new ArrayList();
                    arrayList.add(infoFlowItem);
                    AdUrlReporter.submitItems(arrayList, null);
                }
            } catch (JSONException e) {
                com.google.a.a.a.a.a.a_2.a();
            }
            List arrayList2 = new ArrayList();
            // Channels that are not default in the new list have their ids removed from
            // TipChannelManager.
            for (Channel channel : list) {
                if (!channel.isDefault) {
                    arrayList2.add(Long.valueOf(channel.id));
                }
            }
            TipChannelManager.removeChannels("a", arrayList2);
            this.channelView.updateChannels(filterEnabledItems, filterEnabledItems2);
            ChannelContainer channelContainer = this.channelView;
            // The tabs are rebuilt only when updateChannels set channelChanged. The adapter then
            // gets the container's currentItems, the current page reloads, and the container's
            // host receives event 2 with the new list.
            if (channelContainer.channelChanged) {
                channelContainer.channels = list;
                channelContainer.tabAdapter.setChannels(channelContainer.currentItems);
                channelContainer.tabAdapter.notifyChanged();
                View currentTabView = channelContainer.getCurrentTabView();
                if (currentTabView instanceof ChannelPageView) {
                    ((ChannelPageView) currentTabView).refreshContent();
                }
                // The second switchTab flag is the inverse of scrollToDefault on the container.
                boolean z2 = !channelContainer.scrollToDefault;
                if (channelContainer.tabPager != null) {
                    channelContainer.tabPager.switchTab(channelContainer.selectedIndex, z2, false, -1);
                }
                if (channelContainer.host != null) {
                    PooledBundle obtain = PooledBundle.obtain();
                    obtain.put(EventKeys.CHANNELS, list);
                    channelContainer.host.onEntry(2, obtain, null);
                    obtain.recycle();
                }
            }
            // These run on every edit, whether or not the tabs changed. The add red-tip flag is
            // cleared, video is released and a refresh is requested.
            this.channelView.setHasShowAddRedTip(false);
            MediaFlowController.getInstance().releaseVideo();
            this.statCounter.setNeedRefresh(true);
        }
    }

    /**
     * Returns -1 when no container exists yet.
     */
    public final long getCurrentChannelId() {
        if (this.channelView != null) {
            return this.channelView.getCurrentChannelId();
        }
        return -1L;
    }

    public final void updateTagBanner(ArticleGroup articleGroup) {
        // An empty group does nothing. Otherwise the handler is created once, but each call builds
        // and attaches a new PhotoCard.
        boolean z = articleGroup.items.size() > 0;
        if (z) {
            if (this.channelEventHandler == null) {
                this.channelEventHandler = new ChannelEventHandler(this.context, this.statCounter, this);
            }
            this.channelEventHandler.cardView = new PhotoCard(this.channelEventHandler.context, this.channelEventHandler);
            this.channelEventHandler.channelStore.attachView(this.channelEventHandler.cardView, true);
            if (this.channelEventHandler.cardView != null) {
                PhotoCard photoCard = this.channelEventHandler.cardView;
                if (articleGroup != null) {
                    photoCard.titleView.setText(articleGroup.title);
                    // An empty moreUrl falls back to a fixed subtitle string.
                    photoCard.subtitleView.setText(TextUtils.isEmpty(articleGroup.moreUrl) ? "D E E P  R E A D" : articleGroup.moreUrl);
                    if (photoCard.pagerAdapter != null) {
                        TagBannerAdapter tagBannerAdapter = photoCard.pagerAdapter;
                        tagBannerAdapter.items = articleGroup.items;
                        if (tagBannerAdapter.mObserver != null) {
                            tagBannerAdapter.mObserver.onChanged();
                        }
                        int currentIndex = photoCard.pager.getCurrentIndex();
                        // The item at the pager's current index is registered with AdUrlReporter
                        // only when that index is in range. Example: with 3 items, index 3 is
                        // skipped.
                        if (photoCard.pagerAdapter.items.size() > currentIndex) {
                            AdUrlReporter.getInstance().addItem(photoCard.pagerAdapter.items.get(currentIndex));
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the id 10197 counts as special. Events 23, 513 and 514 depend on this check.
     */
    static boolean isSpecialChannel(long j) {
        return j == 10197L;
    }
}
