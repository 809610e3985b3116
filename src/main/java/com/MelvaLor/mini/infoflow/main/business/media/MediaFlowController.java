/*
 * Shared single instance that links feed cards to the video player: it packs card data into
 * Android Bundles, sends them to the player as messages through MessageSender, and hands the
 * player view it gets back to the bound MediaViewCallback. One view callback is held at a time,
 * weakly, and binding a new one hides the previous; the player view is detached from its parent
 * before going to a host. It also tracks the current channel, pausing playback when that changes,
 * and builds playlists of video bundles from the immersion feed or the channel feed cache. Pause,
 * resume and release do nothing while messageHandler is null.
 */
package com.MelvaLor.mini.infoflow.main.business.media;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageCenter;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article2.FeedCache;
import com.MelvaLor.mini.infoflow.article2.SingletonHolder;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.feed.model.Thumbnail;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.feed.VideoPreloadHelper;
import com.MelvaLor.mini.infoflow.main.channel.widget.citydata.ChannelCardInfo;
import com.MelvaLor.mini.infoflow.main.business.media.model.VideoFrom;
import com.MelvaLor.mini.infoflow.main.business.media.model.VideoType;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.PlayItem;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.PlayStatus;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.toast.ToastManager;
import com.uc.thread.TaskScheduler;
import com.uc.common.util.text.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MediaFlowController {

    private static final String TAG = MediaFlowController.class.getName();

    public static int STATE_IDLE = 0;
    public static int STATE_PLAYING = 1;
    public static int STATE_PAUSED = 2;
    public static int STATE_STOPPED = 3;
    public static int STATE_COMPLETED = 4;
    public static int STATE_ERROR = 5;
    public static int STATE_BUFFERING = 6;
    // What the player tells the view host through notifyCallback besides the states above: the
    // player went full screen (the host lets its inline view go), the player's data for the host,
    // and the player reset.
    public static final int ACTION_ENTER_FULLSCREEN = 1;
    public static final int ACTION_PLAYER_DATA = 7;
    public static final int ACTION_PLAYER_RESET = 8;

    /**
     * Created lazily by the first getInstance call.
     */
    private static MediaFlowController instance;

    /**
     * Player-side message channel; pause, resume, release and the card-play path are skipped while
     * it is null.
     */
    public MessageSender messageHandler;
    /**
     * The player view last given to a host, kept so switchCallback can move it to a new host.
     */
    private View currentView;
    /**
     * Held weakly so a host that goes away is not kept alive; each use checks get() for null.
     */
    public WeakReference<MediaViewCallback> viewCallback;
    public WeakReference<ItemClickListener> containerRef;
    public boolean fullscreen;
    public String sourceTag = "";
    protected String pageFrom = "";
    // Channels whose feed is played as a list of videos
    private final Set<Long> channelIds = new LinkedHashSet<>();
    /**
     * Defaults to 100 until setChannelId or a direct assignment changes it.
     */
    public long channelId = 100L;
    /**
     * When true, both playlist builders return null.
     */
    public boolean disabled;
    public boolean autoPlay;
    // Whether the player is shown in the video feed (reported as screen state 2).
    public boolean inVideoFeed;
    /**
     * Read by the playlist builder outside video channels, where only a single-video Article
     * yields a one-item list.
     */
    public Card currentCard;

    private MediaFlowController() {
        // Seeds the set with 10016 until updateChannelIds replaces it.
        channelIds.add(10016L);
    }

    public static MediaFlowController getInstance() {
        if (instance == null) {
            instance = new MediaFlowController();
        }
        return instance;
    }

    /**
     * Replaces the whole set with the channels' IDs in list order; a null list leaves it
     * unchanged, while an empty list empties it.
     */
    public final void updateChannelIds(List<Channel> channels) {
        if (channels != null) {
            channelIds.clear();
            for (int i = 0; i < channels.size(); i++) {
                channelIds.add(channels.get(i).id);
            }
        }
    }

    /**
     * Linear scan of the video channels for the current channelId.
     */
    public final boolean hasChannelId() {
        Iterator<Long> it = channelIds.iterator();
        while (it.hasNext()) {
            if (channelId == it.next().longValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The bound host is hidden first even if it is the same callback. A null callback then leaves
     * the old weak reference in place and returns false, which handleBusinessEvent uses to skip
     * playback.
     */
    public final boolean bindCallback(MediaViewCallback callback) {
        if (viewCallback != null && viewCallback.get() != null) {
            viewCallback.get().onHide();
        }
        if (callback == null) {
            return false;
        }
        viewCallback = new WeakReference<>(callback);
        return true;
    }

    public final MediaViewCallback getViewCallback() {
        if (viewCallback != null) {
            return viewCallback.get();
        }
        return null;
    }

    /**
     * The container is read back only by isLandscapeLayout, which casts it to View.
     */
    public final boolean bindContainer(ItemClickListener container) {
        containerRef = new WeakReference<>(container);
        return true;
    }

    /**
     * Moving to a different channel pauses playback with reason 2 before the ID changes; the same
     * ID does nothing.
     */
    public final void setChannelId(long id) {
        if (id != channelId) {
            pausePlayback(2);
            channelId = id;
        }
    }

    /**
     * Entrance and position default to 0.
     */
    public final void playVideoCard(Card card, String videoId, String pageUrl, String title, boolean isAd, boolean canShare) {
        playVideoWithBundle(card, videoId, pageUrl, title, isAd, canShare, 0, 0);
    }

    /**
     * Only Articles are played. The bundle carries page URL, title, ad and share flags, IDs from
     * the article's first items, play operation 2 and a card entrance, plus the first promo's view
     * count when FeatureSwitch is on. The player answers the synchronous call with its view, which
     * includeTask passes to the bound host.
     */
    private void playVideoWithBundle(Card card, String videoId, String pageUrl, String title, boolean isAd, boolean canShare, int fromEntrance, int position) {
        if (messageHandler != null && (card instanceof Article)) {
            Article article = (Article) card;
            Bundle bundle = new Bundle();
            bundle.putString("pageUrl", pageUrl);
            bundle.putString("title", title);
            bundle.putBoolean("adVideo", isAd);
            bundle.putBoolean("showShare", canShare);
            bundle.putString("videoId", videoId);
            bundle.putInt("pos", position);
            bundle.putString("pageFrom", String.valueOf(fromEntrance));
            bundle.putInt("playOp", 2);
            bundle.putString("videoType", article.getData().isWemedia ? "1" : "0");
            bundle.putString("umsId", article.getFirstTitle());
            bundle.putString("ztvId", article.getFirstSubtitle());
            bundle.putSerializable("videoEntrance", VideoFrom.createWithType(VideoType.TYPE_CARD));
            if (FeatureSwitch.isEnabled() && article != null && article.getData().promos != null && article.getData().promos.size() > 0) {
                bundle.putInt("playCnt", article.getData().promos.get(0).viewCount);
            }
            Message message = new Message();
            message.what = MessageIds.PLAY_CARD_VIDEO;
            message.obj = new BundleHolder(bundle);
            Object result = MessageSender.getInstance().callReceiver(message);
            includeTask((View) result);
        }
    }

    /**
     * Starts list playback for an article; with no promos it only shows a toast for 1000 ms.
     * pageFrom 7 selects the immersion entrance and any other value the card entrance, and the
     * article's timestamp is sent as the channel ID.
     */
    public static void startVideoPlay(Article article, int videoByPlayer, int pos, int pageFrom) {
        if (article == null || article.getData().promos == null || article.getData().promos.isEmpty()) {
            ToastManager.getInstance().showToast(ThemeDrawables.getString(R.string.vk), 1000);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("pageUrl", article.getFirstId());
        bundle.putString("title", article.getData().title);
        bundle.putBoolean("adVideo", false);
        bundle.putString("articleId", article.getId());
        bundle.putBoolean("isFromWemedia", article.getData().isWemedia);
        bundle.putInt("pos", pos);
        bundle.putBoolean("isNeedHide", true);
        bundle.putBoolean("isNeedVideoList", true);
        bundle.putString("pageFrom", String.valueOf(pageFrom));
        bundle.putString("videoType", article.getData().isWemedia ? "1" : "0");
        bundle.putString("videoId", article.getFirstLink());
        bundle.putString("umsId", article.getFirstTitle());
        bundle.putString("ztvId", article.getFirstSubtitle());
        bundle.putInt("playOp",videoByPlayer);
        if (FeatureSwitch.isEnabled() && article != null && article.getData().promos != null
                && article.getData().promos.size() > 0) {
            bundle.putInt("playCnt", article.getData().promos.get(0).viewCount);
        }
        bundle.putSerializable("videoEntrance", VideoFrom.createWithType(pageFrom == 7 ?
                VideoType.TYPE_IMMERSION : VideoType.TYPE_CARD));
        bundle.putLong("channelId", article.timestamp);
        bundle.putString("channelTag", String.valueOf(article.getExtra()));
        BundleHolder bundleHolder = new BundleHolder(bundle);
        MediaFlowController controller = getInstance();
        // Playback needs a page URL or a video URI in the bundle; this method puts no videoUri in
        // it, so an empty first ID from the article ends playback here.
        if (bundleHolder.bundle != null && controller.messageHandler != null) {
            boolean validPageUrl = !StringUtils.isEmpty(bundleHolder.bundle.getString("pageUrl"));
            boolean validVideoUri = !StringUtils.isEmpty(bundleHolder.bundle.getString("videoUri"));
            if (!validPageUrl && !validVideoUri) {
                return;
            }
            Object viewResult = MessageSender.getInstance().callWithArgs(MessageIds.PLAY_VIDEO_LIST, -1, -1, bundleHolder);
            controller.includeTask((View) viewResult);
        }
    }

    /**
     * Sends the pause with its reason code, broadcasts Paused on PLAY_STATE_CHANGED, then hides
     * the bound host.
     */
    public final void pausePlayback(int reason) {
        if (messageHandler != null) {
            Message msg = Message.obtain();
            msg.what = MessageIds.PAUSE_VIDEO;
            msg.arg1 = reason;
            messageHandler.callReceiver(msg);
            MessageCenter.getInstance().sendEvent(EventIds.PLAY_STATE_CHANGED, 0, PlayStatus.Paused);
            dismissCallback();
        }
    }

    public final void dismissCallback() {
        if (viewCallback != null && viewCallback.get() != null) {
            viewCallback.get().onHide();
        }
    }

    /**
     * Hides the host, then detaches the view from any parent, since a ViewGroup refuses a child
     * that already has one. currentView is updated only when a host is bound to receive the view.
     */
    public final void includeTask(View playerView) {
        dismissCallback();
        if (playerView != null && playerView.getParent() != null) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        if (viewCallback != null && viewCallback.get() != null) {
            viewCallback.get().onViewAttached(playerView);
            currentView = playerView;
        }
    }

    /**
     * Moves the current player view to a new host: the old host is hidden if it differs, the view
     * is removed from its parent, and it is reattached once the new binding holds a live host.
     */
    public final void switchCallback(MediaViewCallback newCallback) {
        if (viewCallback != null && viewCallback.get() != null && viewCallback.get() != newCallback) {
            viewCallback.get().onHide();
        }
        if (currentView != null && currentView.getParent() != null) {
            ((ViewGroup) currentView.getParent()).removeView(currentView);
        }
        bindCallback(newCallback);
        if (viewCallback != null && viewCallback.get() != null && currentView != null) {
            viewCallback.get().onViewAttached(currentView);
        }
    }

    /**
     * Compares by identity, so a null argument matches once the bound host has been collected.
     */
    public final boolean isCallbackBound(MediaViewCallback callback) {
        return viewCallback != null && callback == viewCallback.get();
    }

    public final void resumeVideo() {
        if (messageHandler != null) {
            messageHandler.sendEmpty(MessageIds.RESUME_VIDEO);
        }
    }

    public final void releaseVideo() {
        if (messageHandler != null) {
            messageHandler.sendEmpty(MessageIds.RELEASE_VIDEO);
        }
    }

    /**
     * Immersion requests list every Article in the immersion data that yields a bundle; any other
     * type falls back to the channel playlist.
     */
    public final List<Bundle> getBundlesByType(VideoType videoType) {
        if (videoType != VideoType.TYPE_IMMERSION) {
            return buildChannelBundles();
        }
        if (disabled) {
            return null;
        }
        int size = SingletonHolder.getInstance().data.items.size();
        List<Bundle> bundleList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            Card card = SingletonHolder.getInstance().getArticle(i);
            Bundle bundle = (card instanceof Article) ? buildVideoBundle((Article) card) : null;
            if (bundle != null) {
                bundleList.add(bundle);
            }
        }
        return bundleList;
    }

    /**
     * Outside the video channels the playlist is just the current card, when it is a single-video
     * Article of either size with both URLs. Inside them it is every VIDEO-type Article cached for
     * the channel, in cache order: 5 cached items, 3 of them videos and one lacking a share URL,
     * give 2 bundles.
     */
    private List<Bundle> buildChannelBundles() {
        if (disabled) {
            return null;
        }
        if (!hasChannelId()) {
            if (!(currentCard instanceof Article)) {
                return null;
            }
            Article article = (Article) currentCard;
            if (article.getType() != CardType.SINGLE_VIDEO && article.getType() != CardType.SINGLE_VIDEO_LARGE) {
                return null;
            }
            Bundle bundle = buildVideoBundle(article);
            if (bundle == null) {
                return null;
            }
            List<Bundle> list = new ArrayList<>();
            list.add(bundle);
            return list;
        } else {
            int count = FeedCache.getInstance().getCount(channelId);
            List<Bundle> bundleList = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                Card item = FeedCache.getInstance().getItemAt(channelId, i);
                if (item instanceof Article) {
                    Article article = (Article) item;
                    if (article.getType() == CardType.VIDEO) {
                        Bundle bundle = buildVideoBundle(article);
                        if (bundle != null) {
                            bundleList.add(bundle);
                        }
                    }
                }
            }
            return bundleList;
        }
    }

    /**
     * Returns null unless the article has a first ID, sent as pageUrl, and a share URL; with no
     * first media, imgUrl is an empty string.
     */
    private static Bundle buildVideoBundle(Article article) {
        String pageUrl = article.getFirstId();
        String shareUrl = article.getData().shareUrl;
        if (StringUtils.isEmpty(pageUrl) || StringUtils.isEmpty(shareUrl)) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("id", article.getFirstLink());
        bundle.putString("title", article.getData().title);
        bundle.putString("pageUrl", pageUrl);
        bundle.putString("shareUrl", shareUrl);
        bundle.putBoolean("isWeMedia", article.getData().isWemedia);
        Thumbnail firstMedia = Article.firstMedia(article.getData());
        bundle.putString("imgUrl", firstMedia == null ? "" : firstMedia.url);
        return bundle;
    }

    /**
     * Landscape means the container is wider than tall; equal sides, a collected container or none
     * bound give false.
     */
    public final boolean isLandscapeLayout() {
        if (containerRef == null) {
            return false;
        }
        ItemClickListener container = containerRef.get();
        boolean isLandscape = container != null && ((View) container).getWidth() > ((View) container).getHeight();
        return isLandscape;
    }

    /**
     * Events for a collected or unbound host are dropped.
     */
    public final void notifyCallback(int event, Object data) {
        if (viewCallback == null || viewCallback.get() == null) {
            return;
        }
        viewCallback.get().onEvent(event, data);
    }

    /**
     * Handles a card click: binds the host from the bundle, switches to the card's timestamp as
     * channel, and plays the card with its subtitle as page URL, its count as entrance and TYPE as
     * position; a nonzero SHOW_SHARE enables sharing. The click is reported even when no host was
     * given and nothing played.
     */
    public static void handleBusinessEvent(PooledBundle params) {
        ChannelCardInfo cardInfo = ChannelCardInfo.fromParams(params);
        MediaViewCallback callback = (MediaViewCallback) params.get(EventKeys.VIEW_CALLBACK);
        boolean hasFeedback = ((Integer) params.getOr(EventKeys.SHOW_SHARE, 0)).intValue() != 0;
        if (getInstance().bindCallback(callback)) {
            getInstance().setChannelId(cardInfo.timestamp);
            InfoflowStatistics.getInstance().switchChannel(cardInfo.timestamp);
            getInstance().playVideoWithBundle(cardInfo.cityData, (String) params.get(EventKeys.VIDEO_ID),
                    cardInfo.subtitle, cardInfo.title, false, hasFeedback, cardInfo.count, ((Integer) params.getOr(EventKeys.TYPE, 0)).intValue());
        }
        InfoflowStatistics.getInstance().reportCardClick(cardInfo.timestamp, cardInfo.cityData, cardInfo.count, false);
    }

    /**
     * Asks the player synchronously for its feed position.
     */
    public static int getFeedPosition() {
        return (Integer) MessageSender.getInstance().callWithWhat(MessageIds.GET_FEED_POSITION);
    }

    public final void playNext() {
        messageHandler.sendMessageWithArg(MessageIds.PLAY_NEXT, 0, null);
    }

    public final void playPrevious() {
        messageHandler.sendMessageWithArg(MessageIds.PLAY_PREVIOUS, 0, null);
    }

    /**
     * Returns the URL of the player's current item, or null when the answer is not a PlayItem.
     */
    public static String getPlayerUrl() {
        Object result = MessageSender.getInstance().callWithWhat(MessageIds.GET_PLAY_ITEM);
        if (result != null && (result instanceof PlayItem)) {
            PlayItem playItem = (PlayItem) result;
            return playItem.url;
        }
        return null;
    }

    public static int getCurrentPlayState() {
        return (Integer) MessageSender.getInstance().callWithWhat(MessageIds.GET_PLAY_STATE);
    }

    public final void setPageFrom(String pageFrom) {
        this.pageFrom = pageFrom;
    }

    public final String getPageFrom() {
        return pageFrom;
    }

    /**
     * A delay of zero or less preloads at once on the calling thread; otherwise a ListViewRunnable
     * is posted through TaskScheduler after the delay. A null list view does nothing.
     */
    public final void resetListView(ListView listView, long delayMillis) {
        if (listView != null) {
            if (delayMillis <= 0) {
                VideoPreloadHelper.preloadVideo(listView);
            } else {
                TaskScheduler.postDelayed(2, new ListViewRunnable(this, listView), delayMillis);
            }
        }
    }
}
