/*
 * Full-screen window that hosts a looping list of video cards and relays events between the cards,
 * the shared MediaFlowController and an outer EntryVisitor. State events arrive through
 * onEntryChanged and either clear data, go on to the list view or change autoplay. Card requests
 * arrive through onEntry, and any code not handled there goes on to the outer listener. Paging is
 * a handshake: requestNextPage sends event 404 and sets requesting, and the later onEntryChanged
 * 17 result clears it and, if the user had reached the last card, moves on to the newly loaded
 * one. Playback progress (event 408) drives one preload per item, position caching and the
 * near-end prompt.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.mini.infoflow.base.system.SystemUtil;
import com.MelvaLor.mini.infoflow.config.ConfigReader;
import com.MelvaLor.mini.infoflow.article2.SingletonHolder;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.framework.BaseLayerWindow;
import com.MelvaLor.mini.infoflow.framework.WindowCallback;
import com.MelvaLor.mini.infoflow.framework.ui.widget.titlebar.TitleBarView;
import com.MelvaLor.mini.infoflow.main.base.event.EntryChangeListener;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.ItemClickListener;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.business.media.MediaViewCallback;
import com.MelvaLor.mini.infoflow.main.business.media.ValueStore;
import com.MelvaLor.mini.infoflow.main.business.media.ValueStoreHolder;
import com.MelvaLor.mini.infoflow.main.channel.widget.card3.AutoPlayStateMap;
import com.MelvaLor.mini.infoflow.main.channel.widget.card3.ImmersionConstants;
import com.MelvaLor.mini.infoflow.main.channel.widget.card3.VideoCardView2;
import com.MelvaLor.mini.infoflow.main.channel.widget.card3.VideoListAdapter;
import com.MelvaLor.mini.infoflow.main.channel.widget.feed.ScrollMode;
import com.MelvaLor.mini.infoflow.util.StringEncoder;
import com.MelvaLor.mini.config.AppConfig;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;
import com.MelvaLor.mini.infoflow.framework.NamedHandler;

import java.util.Random;

public final class ImmersionView extends BaseLayerWindow implements EntryChangeListener, EntryVisitor, ItemClickListener {
    /**
     * Fallback preload count used when the config value is not positive.
     */
    private static int defaultPreloadNumber = 1;
    private final boolean hasArticle = false;
    private EntryVisitor listener;
    public VideoListAdapter immersionAdapter = null;
    public com.MelvaLor.mini.infoflow.main.channel.widget.card3.ImmersionView contentView;
    private NamedHandler uiHandler = new NamedHandler("InfoFlowUiManager", Looper.getMainLooper());
    private String articleId;
    private long channelId;
    /**
     * Number of page requests sent so far; the first one uses a different size and each count is
     * sent as REQUEST_INDEX.
     */
    private int requestCount = 0;
    /**
     * Set when a page request goes out and cleared by onEntryChanged 17, so at most one request is
     * outstanding.
     */
    private boolean requesting = false;
    /**
     * True when the adapter had no next item at the last updateShadow check; lets a finished page
     * load scroll forward by itself.
     */
    private boolean pendingLoad = false;
    public boolean autoRefreshEnabled = true;
    /**
     * Limits preloadItems to once per item; reset by event 393.
     */
    private boolean preloaded = false;
    public boolean refreshEnabled = true;
    /**
     * Supplies the 0 to 99 suffix of generated play ids.
     */
    private Random random = new Random();

    @Override
    public final TitleBarView createTitleBar() {
        return null;
    }

    public ImmersionView(Context context, WindowCallback windowCallback, EntryVisitor entryVisitor, Card card) {
        super(context, windowCallback);
        this.listener = entryVisitor;
        this.articleId = card.getId();
        this.channelId = card.getTimestamp();
        // The adapter is built on the content view's list view, so the content view must exist
        // first; looping is enabled before the adapter is handed back to it.
        this.contentView = new com.MelvaLor.mini.infoflow.main.channel.widget.card3.ImmersionView(getContext(), this);
        this.immersionAdapter = new VideoListAdapter(this, this.contentView.getListView());
        this.immersionAdapter.setLoop(true);
        this.contentView.setImmersionAdapter(this.immersionAdapter);
        // -1 for both sizes is ViewGroup.LayoutParams.MATCH_PARENT, so the content fills the base
        // layer.
        getBaseLayer().addView(this.contentView, new ViewGroup.LayoutParams(-1, -1));
        setBackgroundColor(ThemeDrawables.colorByName("infoflow_item_video_bg_color"));
        // Registers this window as the shared controller's ItemClickListener.
        MediaFlowController.getInstance().bindContainer((ItemClickListener) this);
    }

    @Override
    public final boolean onEntryChanged(int i, PooledBundle pooledBundle, PooledBundle pooledBundle2) {
        // Returns true for every listed code, including 16, which does nothing; any other code
        // returns false.
        boolean z = true;
        switch (i) {
            case 5:
                VideoListAdapter videoListAdapter = this.immersionAdapter;
                // Clears SingletonHolder's data list before notifying the adapter, then empties
                // all three ValueStore maps.
                SingletonHolder.getInstance().data.clear();
                videoListAdapter.notifyDataSetChanged();
                ValueStore valueStore = ValueStoreHolder.store;
                valueStore.intCounts.clear();
                valueStore.objectValues.clear();
                valueStore.stringValues.clear();
                break;
            case 7:
                this.contentView.getListView().onEntryChanged(7, null, null);
                break;
            case 8:
                this.contentView.getListView().onEntryChanged(8, null, null);
                break;
            case 9:
                this.contentView.getListView().onEntryChanged(9, null, null);
                break;
            case 11:
                this.contentView.getListView().onEntryChanged(11, null, null);
                break;
            case 12:
                // Scrolls through ScrollToPositionRunnable after one second and turns autoplay off
                // until code 15 turns it back on.
                this.contentView.getListView().postDelayed(new ScrollToPositionRunnable(this), 1000L);
                this.immersionAdapter.setAutoPlay(false);
                break;
            case 13:
                this.contentView.onEntryChanged(13, null, null);
                updateShadow();
                // Stores position 0 under the selected item's text key, then plays it only while
                // autoRefreshEnabled is set.
                VideoListAdapter.cacheVideoPosition(this.immersionAdapter.selection.text, 0);
                if (this.autoRefreshEnabled) {
                    this.immersionAdapter.playCurrent();
                }
                break;
            case 15:
                this.immersionAdapter.setAutoPlay(true);
                break;
            case 16:
                break;
            case 17:
                if (pooledBundle != null) {
                    Object obj = pooledBundle.get(EventKeys.PROGRESS);
                    // Progress result 0 refreshes the list and sets it IDLE, 1 or 2 set NO_MORE,
                    // and any other value sets IDLE; a non-Integer value leaves the state alone.
                    if (obj instanceof Integer) {
                        int result = (Integer) obj;
                        if (result == 0) {
                            this.immersionAdapter.notifyDataSetChanged();
                            this.contentView.getListView().setState(ScrollMode.IDLE);
                            // If the user was on the last card when the request began
                            // (pendingLoad) and a next item now exists, jump to it; updateShadow
                            // then checks again.
                            if (this.pendingLoad && this.immersionAdapter.hasNextItem()) {
                                this.immersionAdapter.scrollToCard(this.immersionAdapter.selection.index + 1, true);
                                updateShadow();
                            }
                        } else if (result != 1 && result != 2) {
                            this.contentView.getListView().setState(ScrollMode.IDLE);
                        } else {
                            this.contentView.getListView().setState(ScrollMode.NO_MORE);
                        }
                    }
                }
                // Cleared on every code-17 event, even with a null bundle, so the next
                // requestNextPage can fire; the list view is reset after 500 ms.
                this.requesting = false;
                MediaFlowController.getInstance().resetListView(this.contentView.getListView(), 500L);
                break;
            case 22:
                this.contentView.getListView().onEntryChanged(22, null, null);
                break;
            default:
                z = false;
                break;
        }
        return z;
    }

    @Override
    protected final void onStateChanged(byte b) {
        super.onStateChanged(b);
    }

    private void updateShadow() {
        // Records whether the adapter lacked a next item at this moment; onEntryChanged 17 reads
        // it later.
        this.pendingLoad = !this.immersionAdapter.hasNextItem();
    }

    @Override
    public final boolean onEntry(int i, PooledBundle pooledBundle, PooledBundle pooledBundle2) {
        boolean z = true;
        // Handled codes return true without reaching the outer listener; unhandled codes fall
        // through to listener.onEntry in the final return.
        switch (i) {
            case 393:
                // Code 393 may request the next page, reports the current item and index to the
                // outer listener as 403, and gives the item a new play id.
                requestNextPage(this.immersionAdapter.selection.index);
                this.contentView.hideAutoPlay();
                PooledBundle obtain = PooledBundle.obtain();
                obtain.put(EventKeys.CURRENT_ITEM, this.immersionAdapter.getItem(this.immersionAdapter.selection.index));
                obtain.put(EventKeys.CURRENT_INDEX, Integer.valueOf(this.immersionAdapter.selection.index));
                this.listener.onEntry(403, obtain, null);
                obtain.recycle();
                AppConfig.getInstance();
                // Play id is the encoded join of config value UBIDn, current milliseconds and a
                // random 0 to 99 number; only Article items receive it.
                String a = StringEncoder.encode(AppConfig.getString("UBIDn")
                        + System.currentTimeMillis() + this.random.nextInt(100));
                Card card = (Card) this.immersionAdapter.getItem(this.immersionAdapter.selection.index);
                if (card instanceof Article) {
                    ((Article) card).getPlayStat().playId = a;
                }
                // Allows the five-second preload in code 408 to run again for this item.
                this.preloaded = false;
                break;
            case 394:
                VideoListAdapter videoListAdapter = this.immersionAdapter;
                // Autoplay is scheduled at most once per visible selection, because visible is
                // cleared afterwards whether or not autoplay was allowed.
                if (videoListAdapter.selection.visible) {
                    if (SystemUtil.canAutoPlay()) {
                        int state = videoListAdapter.selection.defaultType;
                        int delayType;
                        // defaultType is treated as one-based here, indexed as state - 1; mapped
                        // values 1 to 3 give delay type 3, 4 gives 2, 5 gives 1, anything else -1.
                        switch (AutoPlayStateMap.map[state - 1]) {
                            case 1:
                            case 2:
                            case 3:
                                delayType = 3;
                                break;
                            case 4:
                                delayType = 2;
                                break;
                            case 5:
                                delayType = 1;
                                break;
                            default:
                                delayType = -1;
                                break;
                        }
                        videoListAdapter.scheduleAutoPlay(delayType);
                    }
                    videoListAdapter.selection.visible = false;
                }
                this.immersionAdapter.setPlayState(ImmersionConstants.PLAY_STATE_ACTIVE);
                // Reset with no delay, unlike the 500 ms used after a page load.
                MediaFlowController.getInstance().resetListView(this.contentView.getListView(), 0L);
                break;
            case 395:
                requestNextPage(this.immersionAdapter.selection.index);
                break;
            case 396:
                VideoListAdapter videoListAdapter2 = this.immersionAdapter;
                MediaFlowController.getInstance().playNext();
                videoListAdapter2.playCurrent();
                break;
            case 397:
                this.contentView.hideAutoPlay();
                break;
            case 400:
                break;
            case 402:
                onItemClicked(90001);
                break;
            case 408:
                if (pooledBundle != null) {
                    // Missing or wrongly typed values fall back to an empty id and zeros; a zero
                    // duration skips all progress handling.
                    String str = (String) PooledBundle.getTyped(pooledBundle, EventKeys.VIDEO_ID, String.class, "");
                    int position = (Integer) PooledBundle.getTyped(pooledBundle, EventKeys.PLAY_POSITION, Integer.class, Integer.valueOf(0));
                    int duration = (Integer) PooledBundle.getTyped(pooledBundle, EventKeys.DURATION, Integer.class, Integer.valueOf(0));
                    if (duration > 0) {
                        // Preload the following items once playback has run for five seconds
                        if (position > 5000 && !this.preloaded) {
                            preloadItems(this.immersionAdapter.selection.index);
                            this.preloaded = true;
                        }
                        if (!StringUtils.isEmpty(str)) {
                            VideoListAdapter.cacheVideoPosition(str, position);
                        }
                        // Three seconds or less remaining
                        if ((duration - position) / 1000 <= 3) {
                            // The division truncates: a 60000 ms duration at position 56500 gives
                            // 3500 / 1000 = 3, so up to 3999 ms left counts; with no next item
                            // nothing is sent, and more time left sends code 10.
                            if (this.immersionAdapter.hasNextItem()) {
                                this.contentView.onEntryChanged(6, null, null);
                                updateShadow();
                                break;
                            }
                        } else {
                            this.contentView.onEntryChanged(10, null, null);
                        }
                    }
                }
                break;
            default:
                z = false;
                break;
        }
        // Forwards only codes this window did not handle.
        return z ? z : this.listener.onEntry(i, pooledBundle, pooledBundle2);
    }

    private void requestNextPage(int i) {
        // Fires only when three or fewer items remain from index i and no request is outstanding;
        // e.g. 10 items at index 7 gives 10 - 7 = 3, so a request is sent.
        if (this.immersionAdapter.getCount() - i <= 3 && !this.requesting) {
            PooledBundle obtain = PooledBundle.obtain();
            obtain.put(EventKeys.ARTICLE_ID, this.articleId);
            obtain.put(EventKeys.CHANNEL_ID, Long.valueOf(this.channelId));
            this.requestCount++;
            this.requesting = true;
            // The parameter is reused as the request size: 5 for the first request and 3 after it,
            // unless config gives a positive value.
            if (this.requestCount == 1) {
                i = getConfigInt("infoflow_immersion_first_request_number", 5);
            } else {
                i = getConfigInt("infoflow_immersion_request_number", 3);
            }
            obtain.put(EventKeys.REQUEST_SIZE, Integer.valueOf(i));
            obtain.put(EventKeys.REQUEST_INDEX, Integer.valueOf(this.requestCount));
            int i2 = this.immersionAdapter.selection.defaultType;
            // Same one-based lookup as in code 394, here through EnumOrdinalMap, giving PLAY_STATE
            // 0, 1, 2 or -1.
            switch (EnumOrdinalMap.ordinals[i2 - 1]) {
                case 1:
                case 2:
                case 3:
                    i2 = 0;
                    break;
                case 4:
                    i2 = 1;
                    break;
                case 5:
                    i2 = 2;
                    break;
                default:
                    i2 = -1;
                    break;
            }
            obtain.put(EventKeys.PLAY_STATE, Integer.valueOf(i2));
            // requesting stays true until onEntryChanged 17 reports the result.
            this.listener.onEntry(404, obtain, null);
            obtain.recycle();
        }
    }

    private void preloadItems(int i) {
        // Walks items i+1 through i+configInt; each Article with a non-empty first id is sent as
        // code 392 with its first id, article id and reco id.
        int configInt = getConfigInt("infoflow_immersion_preload_number", defaultPreloadNumber);
        int i2 = i;
        for (int i3 = 1; i3 <= configInt; i3++) {
            Object item = this.immersionAdapter.getItem(i2 + i3);
            if (item instanceof Article) {
                Article article = (Article) item;
                if (!StringUtils.isEmpty(article.getFirstId())) {
                    PooledBundle obtain = PooledBundle.obtain();
                    obtain.put(EventKeys.FIRST_ID, article.getFirstId());
                    obtain.put(EventKeys.ARTICLE_ID, article.getId());
                    obtain.put(EventKeys.RECO_ID, article.getData().recoId);
                    this.listener.onEntry(392, obtain, null);
                }
            }
        }
    }

    public final String getArticleId() {
        return this.articleId;
    }

    public final long getChannelId() {
        return this.channelId;
    }

    private static int getConfigInt(String str, int i) {
        // Non-positive config values fall back to the default; e.g. a read of 0 for the first
        // request size gives 5.
        int i2 = ConfigReader.getInt(str);
        return i2 > 0 ? i2 : i;
    }

    @Override
    public final void onItemClick(long j, View view, int i) {
        if (this.contentView != null) {
            com.MelvaLor.mini.infoflow.main.channel.widget.card3.ImmersionView contentView = this.contentView;
            // Does nothing when the list view is missing or the position is outside the adapter's
            // range.
            if (contentView.listView != null && i >= 0 && i < contentView.immersionAdapter.getCount()) {
                int headerViewsCount = contentView.listView.getHeaderViewsCount();
                // Range is in adapter positions: with one header and first visible row 4,
                // firstPosition is 3, so i = 5 is child 2.
                int firstPosition = contentView.listView.getFirstVisiblePosition() - headerViewsCount;
                int lastPosition = contentView.listView.getLastVisiblePosition() - headerViewsCount;
                if (i >= firstPosition && i <= lastPosition) {
                    View childAt = contentView.listView.getChildAt(i - firstPosition);
                    if (childAt != null && childAt instanceof VideoCardView2) {
                        // The clicked card already owns the player
                        if (MediaFlowController.getInstance().isCallbackBound((MediaViewCallback) ((VideoCardView2) childAt).getOperator())) {
                            MediaFlowController.getInstance().includeTask(view);
                            return;
                        }
                        ((VideoCardView2) childAt).onVisibilityChanged(true, false);
                        MediaFlowController.getInstance().bindCallback((MediaViewCallback) ((VideoCardView2) childAt)
                                .getOperator());
                        MediaFlowController.getInstance().includeTask(view);
                        return;
                    }
                }
                // Off-screen or non-video rows are scrolled to instead, adding the header count
                // back to get the list position.
                contentView.listView.setSelection(i + headerViewsCount);
            }
        }
    }
}
