/*
 * Runs the feed's video player, both inline and full-screen. Other modules send message ids such
 * as PLAY_VIDEO, REPLAY_IN_PLAYER, PAUSE_VIDEO and CLOSE_PLAYER, which arrive in handleMessage or
 * handleMessageSync; the player view reports numeric events back through handlePlayerEvent. A
 * PLAY_VIDEO request releases any earlier VideoPlayerView and builds a new one inside the reused
 * PlayerLayout. It then copies the request bundle into the shared PlaybackState singleton and a
 * fresh UbiPlayItem, and startPlay asks VpsRequestManager for the episode. Going full-screen moves
 * that same view into a pushed PlayerContainerView window and changes the window flags, and
 * releaseController undoes this. progressSnapshot holds result, finish-reason and stall counters
 * across events until they are sent as statistics messages.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

import com.MelvaLor.Apollo.Apollo;
import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.controller.AbstractController;
import com.MelvaLor.mini.base.env.Environment;
import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.base.cache.MessageCallback;
import com.MelvaLor.mini.base.cache.MessageCenter;
import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.feature.media.common.task.MediaTasks;
import com.MelvaLor.mini.feature.immersive.ImmersiveManager;
import com.MelvaLor.mini.feature.immersive.StatusBarHelper;
import com.MelvaLor.mini.feature.immersive.StatusBarView;
import com.uc.common.util.device.DeviceInfo;
import com.uc.common.util.device.NetworkInfo;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.framework.InfoFlowController;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.infoflow.framework.WindowCallback;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.business.vps.VpsListener;
import com.MelvaLor.mini.infoflow.main.business.media.MediaCaches;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.business.media.BundleHolder;
import com.MelvaLor.mini.infoflow.main.business.media.PositionCache;
import com.MelvaLor.mini.infoflow.main.business.media.model.VideoFrom;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PlayerIds;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control2.Activatable;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model2.UbiPlayItem;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.ContainerState;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.PlaybackState;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.PlayerLayout;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.VideoPlayerView;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PairPredicate;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.adapter.PlaylistData;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.adapter.AutoPlayState;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.DisplayStatus;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.EventBus;
import com.MelvaLor.mini.infoflow.main.business.media.request.VpsRequestManager;
import com.MelvaLor.mini.infoflow.main.business.media.request.history.HistoryManager;
import com.MelvaLor.mini.infoflow.main.business.media.request.history.HistoryRecord;
import com.MelvaLor.mini.infoflow.main.business.media.request.history.HistoryStore;
import com.MelvaLor.mini.infoflow.main.business.media.request.network.NetworkPolicy;
import com.MelvaLor.mini.infoflow.main.business.media.session.PlaySession;
import com.MelvaLor.mini.ui.dialog.MessageDialog2;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.toast.ToastManager;
import com.uc.apollo.Initializer;
import com.uc.common.util.app.AppContextProvider;
import com.MelvaLor.mini.infoflow.framework.NamedHandler;
import com.uc.common.util.text.StringUtils;
import com.uc.thread.TaskScheduler;

import java.util.List;
import java.util.Map;

public class MediaPlayerController extends AbstractController implements MessageCallback, WindowCallback, PairPredicate, Activatable {
    /** Bundle keys of UPDATE_PLAYER_RECT: the player's rect and how it is laid into it. */
    public static final int KEY_PLAYER_RECT = 20900;
    /**
     * The value under this key must be a VectorData. An UPDATE_PLAYER_RECT message is ignored
     * unless both keys hold objects of the expected types and a player view exists.
     */
    public static final int KEY_PLAYER_VECTOR = 20901;

    // The full-screen model check runs once per process.
    private static boolean modelChecked;
    /**
     * Becomes true only when the API level is 16 and Build.MODEL, trimmed and compared without
     * regard to case, equals an entry of InfoFlowController.modelsWithIssue. While it is true,
     * enterFullScreen leaves the layout-no-limits flag and the pending status-bar hide task alone.
     */
    private static boolean modelInBlacklist;
    /**
     * The host activity, captured in init. It is used to build the player views and the
     * mobile-data dialog.
     */
    private Context context;
    /**
     * Set when the app goes to the background mid-playback, or by SET_RESUME_ON_FOREGROUND, so
     * that onNotification restarts playback on return. Every explicit pause, stop, release or
     * resume clears it, so a user's pause is not undone by coming back to the foreground.
     */
    private boolean resumeOnForeground;
    /**
     * Receives the results of the episode requests that requestEpisodes hands to
     * VpsRequestManager. It is created once in init and shared by every request.
     */
    private VpsListener vpsListener;
    /**
     * Used only by startPlay, which posts the ad-video start task with a 10 ms delay instead of
     * starting an episode request directly.
     */
    private NamedHandler messageHandler;
    /**
     * Inline container for the current player view. It is created lazily on the first PLAY_VIDEO
     * and then reused, and handleMessageSync returns it to the caller once playback has been
     * started.
     */
    PlayerLayout playerLayout;
    /**
     * The request object built anew by each requestEpisodes call. GET_PLAY_ITEM returns it, and
     * stopPlayback sets it back to null.
     */
    PlayItem playItem;
    /**
     * The full-screen window. enterFullScreen creates it the first time and then reuses it,
     * pushing it on the window stack each time.
     */
    PlayerContainerView playerContainerView;
    /**
     * Only its initialized field is used here. SUSPEND_PLAYER records whether the player was
     * playing, and RESUME_PLAYER restarts playback only in that case.
     */
    private PlaybackFlags playbackFlags;
    /**
     * Seek target applied on event 10012 once the view reports itself prepared, then zeroed so the
     * seek happens once. It is filled from the request's "pos" value, or from
     * PlaybackState.position before moving to full-screen or detaching. Events 10011 and 10013,
     * playIndex and CLOSE_PLAYER drop it.
     */
    int pendingPosition;
    /**
     * Statistics scratch state. width is the play result (-1 while requesting, 0 after event
     * 10012, 3 after 10013); position is the reported vps error code (-100 while requesting);
     * height is the "v_finish" reason, set to 0 again after each end report; bufferPercent counts
     * 10057 events since the last 10056 and is reported as "lagged".
     */
    ProgressSnapshot progressSnapshot;
    /**
     * True from the moment enterFullScreen pushes the full-screen window until releaseController
     * clears it. While it is set, another enterFullScreen call does nothing.
     */
    boolean pending;
    /**
     * The item currently being played. parseArguments replaces it for each play or replay request,
     * and playIndex points it at the chosen playlist entry; requestEpisodes copies its umsId and
     * ztvId into the request.
     */
    UbiPlayItem ubiPlayItem;
    /**
     * At most one player view exists at a time. PLAY_VIDEO creates it, and releasePlayer tears it
     * down and sets this field to null.
     */
    VideoPlayerView videoPlayerView;

    /**
     * Sends PLAYER_LAYOUT_EVENT synchronously, with the caller's arg1 and the controller's current
     * layout (possibly null) as the payload.
     */
    static void sendLayoutMessage(MediaPlayerController controller, int arg1) {
        Message message = new Message();
        message.what = MessageIds.PLAYER_LAYOUT_EVENT;
        message.arg1 = arg1;
        message.obj = controller.playerLayout;
        MessageSender.getInstance().sendMessageSync(message);
    }

    /**
     * Order matters: the full-screen exit is queued first, and only then are listeners told, with
     * an empty message, that the playing video changed.
     */
    static void exitFullScreenAndNotify(MediaPlayerController controller) {
        controller.exitFullScreenIfNeeded();
        MessageSender.getInstance().sendEmptyMessageSync(MessageIds.PLAYING_VIDEO_CHANGED);
    }

    /**
     * Reverses the flag changes made by enterFullScreen, but only while the host reports its
     * status bar as visible. It announces the state with FULLSCREEN_STATE_CHANGED and arg 0, and
     * when the window still lays out without limits it asks the host for scheduleHide(false).
     */
    static void restoreWindowFlags(MediaPlayerController controller) {
        InfoFlowController helper = controller.infoFlowController;
        if (helper.isStatusBarVisible()) {
            MessageCenter.getInstance().post(EventIds.FULLSCREEN_STATE_CHANGED, 0, null);
            // leave full-screen: drop FLAG_FULLSCREEN, force the status bar back
            Window window = helper.activity.getWindow();
            window.clearFlags(1024);
            window.addFlags(2048);
            if (InfoFlowController.isLayoutNoLimits(window)) {
                helper.scheduleHide(false);
            }
        }
    }

    /**
     * Always returns false. The return value lets callers use the reset inside an expression.
     */
    static boolean clearPending(MediaPlayerController controller) {
        controller.pending = false;
        return false;
    }

    /**
     * -1 makes stopPlayback skip its end-of-play report, because that report only runs for a
     * position of 0 or more.
     */
    static void stopWithoutReport(MediaPlayerController controller) {
        controller.stopPlayback(-1);
    }

    /**
     * super.init must come first, because it supplies the activity that becomes context.
     * Registering for APP_STATE_CHANGED is what later drives background suspend and foreground
     * resume in onNotification.
     */
    @Override
    protected final void init(Environment host) {
        super.init(host);
        this.context = this.activity;
        this.playbackFlags = new PlaybackFlags((byte) 0);
        this.progressSnapshot = new ProgressSnapshot((byte) 0);
        this.messageHandler = new NamedHandler(MediaPlayerController.class.getName());
        MessageCenter.getInstance().register(this, EventIds.APP_STATE_CHANGED);
        this.vpsListener = new PlayerLoadCallback(this);
        Initializer.init(this.context);
    }

    /**
     * Runs two switches. The first performs the playback action for an event and alone decides the
     * return value. The second runs only while a PlayerLayout exists and sends statistics. Events
     * that appear only in the second switch, such as 10001, 10009, 10028 or 10029, are reported
     * but still return false.
     */
    @Override
    public final boolean handlePlayerEvent(int eventId, PooledBundle param1, PooledBundle result) {
        // Value of the "network" statistic for anything other than wifi. A wifi connection reports
        // 0.
        int mobileNetwork = 1;
        boolean consumed;
        switch (eventId) {
            // Does nothing beyond the bookkeeping when no view exists. In full-screen it re-enters
            // with 10039 to advance the playlist, or to leave full-screen after the last item.
            // Inline, it stops with finish code 0, which sends an end report, and detaches the
            // player. A micro-screen player is left in place.
            case 10011:
                PlaybackState.getInstance().onEvent(10011);
                this.pendingPosition = 0;
                if (this.videoPlayerView != null) {
                    DisplayStatus displayStatus = this.videoPlayerView.getDisplayStatus();
                    if (displayStatus == DisplayStatus.FullScreen) {
                        handlePlayerEvent(10039, null, null);
                    } else if (displayStatus != DisplayStatus.MicroScreen) {
                        stopPlayback(0);
                        detachPlayer();
                    }
                    Message obtain = Message.obtain();
                    obtain.what = MessageIds.PLAY_COMPLETED;
                    MessageSender.getInstance().sendMessage(obtain);
                }
                consumed = true;
                break;
            // Marks a successful start (result 0) and stamps the start time. It then applies any
            // pending seek once the view is prepared and makes sure the view is actually playing.
            case 10012:
                PlaybackState.getInstance().onEvent(10012);
                this.progressSnapshot.width = 0;
                this.progressSnapshot.timestamp = System.currentTimeMillis();
                if (this.playerLayout != null) {
                    this.playerLayout.setState(ContainerState.PLAYING);
                    this.playerLayout.onPlayStarted();
                    if (this.pendingPosition > 0 && this.videoPlayerView != null && this.videoPlayerView.isPrepared()) {
                        this.videoPlayerView.seekTo(this.pendingPosition);
                        this.pendingPosition = 0;
                    }
                }
                if (!this.videoPlayerView.isPlaying()) {
                    this.videoPlayerView.play();
                }
                TaskScheduler.post(0, MediaTasks.onPlayStarted);
                consumed = true;
                break;
            // width 3 becomes the reported play result. The user-facing reaction (toast, error
            // state, leaving full-screen, clearing the playing id) happens only when the bundle
            // carries a non-empty error message; the default "" skips it.
            case 10013: {
                this.progressSnapshot.width = 3;
                this.pendingPosition = 0;
                String errorMsg = (String) PooledBundle.getValue(param1, PlayerIds.ERROR_MESSAGE, "");
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastManager.getInstance().showToast(errorMsg, 1);
                    if (this.playerLayout != null) {
                        this.playerLayout.setState(ContainerState.ERROR);
                    }
                    exitFullScreenIfNeeded();
                    MessageSender.getInstance().sendDataMessageSync(MessageIds.PLAYING_VIDEO_CHANGED, -1, -1, "");
                }
                consumed = true;
                break;
            }
            case 10016:
                MessageSender.getInstance().sendEmptyMessageSync(MessageIds.FORWARD_PLAYER_ACTION);
                consumed = true;
                break;
            // Enters full-screen and passes true to setMuted when there is no bundle or the entry
            // was not a user click. A user click passes false. The playlist is then rebuilt from
            // GET_PLAYLIST for the current entrance type.
            case 10017: {
                if (param1 == null || !((Boolean) param1.get(PlayerIds.FROM_USER_CLICK)).booleanValue()) {
                    enterFullScreen(true);
                } else {
                    enterFullScreen(false);
                }
                PlaylistData.getInstance().clear();
                Message obtain2 = Message.obtain();
                obtain2.what = MessageIds.GET_PLAYLIST;
                obtain2.obj = PlaybackState.getInstance().getEntrance().type;
                Object playItems = MessageSender.getInstance().sendMessageSync(obtain2);
                PlaylistData playlist = PlaylistData.getInstance();
                playlist.clear();
                // Anything other than a List reply leaves the playlist empty, and listeners are
                // notified either way.
                if (playItems != null && playItems instanceof List) {
                    List<Bundle> playList = (List) playItems;
                    for (int i = 0; i < playList.size(); i++) {
                        UbiPlayItem item = new UbiPlayItem();
                        Bundle bundle = (Bundle) playList.get(i);
                        // Bundle keys map onto the item's fields as they stand. For example,
                        // "isWeMedia" fills isFullscreen, "isFollowed" fills isAutoPlay and
                        // "itemType" fills position. The play URL is seeded from "videoUrl".
                        item.playerTag = bundle.getString("id");
                        item.title = bundle.getString("title");
                        item.pageUrl = bundle.getString("pageUrl");
                        item.imageUrl = bundle.getString("imgUrl");
                        item.shareUrl = bundle.getString("shareUrl");
                        item.resetUrls(bundle.getString("videoUrl"), null);
                        item.type = bundle.getString("type");
                        item.channel = bundle.getLong("channelId");
                        item.position = bundle.getInt("itemType");
                        item.videoId = bundle.getString("videoId");
                        item.recoId = bundle.getString("recoid");
                        item.isFullscreen = bundle.getBoolean("isWeMedia");
                        item.isAutoPlay = bundle.getBoolean("isFollowed");
                        item.wmHeadUrl = bundle.getString("wmHeadUrl");
                        item.wmId = bundle.getString("wmId");
                        item.wmName = bundle.getString("wmName");
                        item.progress.duration = bundle.getInt("duration");
                        item.umsId = bundle.getString("umsId");
                        item.ztvId = bundle.getString("ztvId");
                        playlist.items.add(item);
                        // An item with a page URL is matched on it against PlaybackState.pageUrl;
                        // otherwise its play URL is compared with PlaybackState.videoUrl. With
                        // page URLs A, B and C and a current page of B, currentIndex becomes 1. If
                        // several items match, the last one wins.
                        if (StringUtils.isNotEmpty(item.pageUrl)) {
                            if (item.pageUrl.equals(PlaybackState.getInstance().pageUrl)) {
                                playlist.currentIndex = i;
                            }
                        } else if (StringUtils.isNotEmpty(item.getCurrentPlayUrl()) && item.getCurrentPlayUrl().equals(PlaybackState.getInstance().videoUrl)) {
                            playlist.currentIndex = i;
                        }
                    }
                    playlist.notifyChanged();
                    consumed = true;
                    break;
                }
                playlist.notifyChanged();
                consumed = true;
                break;
            }
            case 10018:
                exitFullScreen(false);
                consumed = true;
                break;
            // -1 is the fallback when no index is supplied, and playIndex rejects it. Finish
            // reason 4 is recorded for the item being left.
            case 10035:
                playIndex(((Integer) PooledBundle.getValue(param1, PlayerIds.PLAY_INDEX, Integer.valueOf(-1))).intValue(), 4);
                consumed = true;
                break;
            case 10036:
                playNextItem(4);
                consumed = true;
                break;
            // Reached from the full-screen branch of 10011. It advances with finish reason 0, and
            // 10036 uses 4.
            case 10039:
                playNextItem(0);
                consumed = true;
                break;
            // Forwards a caller-supplied Message without waiting for it. Without one, the event is
            // still consumed.
            case 10041: {
                Message msg = (Message) PooledBundle.getValue(param1, PlayerIds.PARAM_OBJECT, null);
                if (msg != null) {
                    MessageSender.getInstance().sendMessage(msg);
                    consumed = true;
                    break;
                }
                consumed = true;
                break;
            }
            case 10046: {
                Boolean switchCD = (Boolean) MessageSender.getInstance().sendEmptyMessageSync(MessageIds.GET_AUTO_PLAY_SWITCH);
                AutoPlayState.getInstance().enabled = switchCD;
                switchCD.booleanValue();
                consumed = true;
                break;
            }
            case 10048: {
                pauseIfPlaying();
                Message obtain3 = Message.obtain();
                obtain3.what = MessageIds.PLAYER_PAUSED;
                MessageSender.getInstance().sendMessage(obtain3);
                consumed = true;
                break;
            }
            // The view callback is invoked only when its reference is set and still resolves to a
            // target.
            case 10054: {
                MediaFlowController flowController = MediaFlowController.getInstance();
                if (flowController.viewCallback != null && flowController.viewCallback.get() != null) {
                    flowController.viewCallback.get().onEvent(10054, null);
                }
                consumed = true;
                break;
            }
            // 10056 starts a new stall count and each 10057 adds one. After 10056 followed by
            // three 10057 events, the next end report carries "lagged" = 3.
            case 10056:
                this.progressSnapshot.bufferPercent = 0;
                consumed = true;
                break;
            case 10057: {
                ProgressSnapshot progressSnapshot = this.progressSnapshot;
                progressSnapshot.bufferPercent++;
                consumed = true;
                break;
            }
            // Both values must be Integers or nothing is sent. The article id falls back to ""
            // when PlaybackState has none. The pooled bundle is recycled only after the
            // synchronous send has returned.
            case 10061:
                if (param1 != null && param1.get(PlayerIds.AUTH_ERROR) instanceof Integer && param1.get(PlayerIds.VIDEO_SIZE) instanceof Integer) {
                    int auth_error = ((Integer) param1.get(PlayerIds.AUTH_ERROR)).intValue();
                    int video_size = ((Integer) param1.get(PlayerIds.VIDEO_SIZE)).intValue();
                    String video_key = "";
                    if (!StringUtils.isEmpty(PlaybackState.getInstance().articleId)) {
                        video_key = PlaybackState.getInstance().articleId;
                    }
                    PooledBundle extParams_Play = PooledBundle.obtain().put(PlayerIds.STAT_AUTH_ERROR, Integer.valueOf(auth_error)).put(PlayerIds.STAT_VIDEO_SIZE, Integer.valueOf(video_size)).put(PlayerIds.STAT_ARTICLE_ID, video_key);
                    Message statMessage = Message.obtain();
                    statMessage.what = MessageIds.STAT_PLAY_EXTRA;
                    statMessage.obj = extParams_Play;
                    MessageSender.getInstance().sendMessageSync(statMessage);
                    extParams_Play.recycle();
                    consumed = true;
                    break;
                }
                consumed = true;
                break;
            case 10062:
                if (param1 != null) {
                    MediaFlowController.getInstance().notifyCallback(MediaFlowController.ACTION_PLAYER_DATA, param1.get(PlayerIds.PAYLOAD));
                    consumed = true;
                    break;
                }
                consumed = true;
                break;
            case 10063:
                MediaFlowController.getInstance().notifyCallback(MediaFlowController.ACTION_PLAYER_RESET, null);
                consumed = true;
                break;
            default:
                consumed = false;
                break;
        }
        if (this.playerLayout != null) {
            switch (eventId) {
                // These five events report a pause only if the player is not playing at that
                // moment. 10049 is tagged v_pause 2 and the others 1.
                case 10001:
                case 10006:
                case 10021:
                case 10026:
                case 10049:
                    if (this.videoPlayerView != null && !this.videoPlayerView.isPlaying()) {
                        Bundle bundle = new Bundle();
                        if (eventId == 10049) {
                            bundle.putInt("v_pause", 2);
                        } else {
                            bundle.putInt("v_pause", 1);
                        }
                        bundle.putInt("scr", getScreenStatus());
                        MessageSender.getInstance().sendDataMessageSync(MessageIds.STAT_PAUSE, 0, 0, bundle);
                        new StringBuilder("pause:").append(bundle.getInt("v_pause")).append(" scr:").append(bundle.getInt("scr"));
                    }
                    break;
                case 10009:
                    PlaybackState.getInstance().onEvent(10009);
                    MessageSender.getInstance().sendEmptyMessageSync(MessageIds.STAT_PLAYER_ACTION);
                    break;
                // 10013 ends the play with the error code taken from the bundle, 10028 ends it
                // with the current result, and 10012 only reports a start. All three then send
                // STAT_PLAY_RESULT carrying the width and position values that requestEpisodes and
                // the earlier events left behind.
                case 10012:
                case 10013:
                case 10028: {
                    if (eventId == 10013) {
                        reportPlayResult(((Integer) param1.get(PlayerIds.ERROR_CODE)).intValue(), this.progressSnapshot.bufferPercent);
                    } else if (eventId == 10028) {
                        reportPlayResult(this.progressSnapshot.width, this.progressSnapshot.bufferPercent);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("result", this.progressSnapshot.width);
                    bundle.putInt("vps_error_code", this.progressSnapshot.position);
                    bundle.putInt("scr", getScreenStatus());
                    bundle.putInt("network", "wifi".equals(NetworkInfo.getNetworkType()) ? 0 : mobileNetwork);
                    bundle.putString("page", PlaybackState.getInstance().pageFrom);
                    bundle.putString("videotype", PlaybackState.getInstance().videoType);
                    bundle.putString("play_op", String.valueOf(PlaybackState.getInstance().playOp));
                    bundle.putInt("ck_num", PlaybackState.getInstance().playCount);
                    MessageSender.getInstance().sendDataMessageSync(MessageIds.STAT_PLAY_RESULT, 0, 0, bundle);
                    new StringBuilder("play result:").append(bundle.getInt("result")).append(", scr:").append(bundle.getInt("scr")).append(", network:").append(bundle.getInt("network"));
                    break;
                }
                // Only user-initiated full-screen entries are counted, as behaviour function 8.
                case 10017:
                    if (param1 != null && ((Boolean) param1.get(PlayerIds.FROM_USER_CLICK)).booleanValue()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("function", 8);
                        bundle.putInt("scr", getScreenStatus());
                        MessageSender.getInstance().sendDataMessageSync(MessageIds.STAT_BEHAVE_FUNCTION, -1, -1, bundle);
                        new StringBuilder("behave function:").append(bundle.getInt("function")).append(" scr:").append(bundle.getInt("scr"));
                    }
                    break;
                // Used internally as an end-of-play trigger. playIndex, stopPlayback and the
                // replay path set progressSnapshot.height to the finish reason and then dispatch
                // 10029 here.
                case 10029:
                    reportPlayResult(this.progressSnapshot.width, this.progressSnapshot.bufferPercent);
                    break;
                // Reports pause reason 0 and cancels any pending automatic resume on foreground.
                case 10030: {
                    Bundle bundle = new Bundle();
                    bundle.putInt("v_pause", 0);
                    bundle.putInt("scr", getScreenStatus());
                    MessageSender.getInstance().sendDataMessageSync(MessageIds.STAT_PAUSE, -1, -1, bundle);
                    new StringBuilder("pause:").append(bundle.getInt("v_pause")).append(" scr:").append(bundle.getInt("scr"));
                    this.resumeOnForeground = false;
                    break;
                }
                // The function number comes from PARAM_OBJECT, with -1 when it is absent.
                case 10042: {
                    Bundle bundle = new Bundle();
                    bundle.putInt("function", ((Integer) PooledBundle.getValue(param1, PlayerIds.PARAM_OBJECT, Integer.valueOf(-1))).intValue());
                    bundle.putInt("scr", getScreenStatus());
                    MessageSender.getInstance().sendDataMessageSync(MessageIds.STAT_BEHAVE_FUNCTION, -1, -1, bundle);
                    new StringBuilder("behave function:").append(bundle.getInt("function")).append(" scr:").append(bundle.getInt("scr"));
                    break;
                }
                default:
                    break;
            }
        }
        return consumed;
    }

    /**
     * Depends on parseArguments or playIndex having set PlaybackState.pageUrl; an empty URL starts
     * nothing. Ad videos start through a delayed task. Other videos mark the view as preparing, so
     * IS_PLAYING already answers 1, then fetch the episode inline and show the loading state.
     */
    final void startPlay() {
        String url = PlaybackState.getInstance().pageUrl;
        if (!TextUtils.isEmpty(url)) {
            if (PlaybackState.getInstance().isAdVideo) {
                this.messageHandler.postDelayed(new PlayStartTask(this, url), 10);
            } else {
                this.videoPlayerView.isPreparing = true;
                requestEpisodes(url, PlaySourceType.INLINE);
                this.playerLayout.setState(ContainerState.LOADING);
            }
        }
    }

    /**
     * Acts only for an in-range index that differs from the current one, and only while a view
     * exists. The current item is paused and ended with the given finish reason before the new
     * index is stored. That end report runs only when a PlayerLayout exists, and it sets the
     * finish reason back to 0.
     */
    private void playIndex(int index, int type) {
        if (index >= 0 && index < PlaylistData.getInstance().size() && index != PlaylistData.getInstance().currentIndex && this.videoPlayerView != null) {
            pauseIfPlaying();
            this.progressSnapshot.height = type;
            handlePlayerEvent(10029, null, null);
            this.pendingPosition = 0;
            PlaylistData playlist = PlaylistData.getInstance();
            if (index <= playlist.items.size() && index >= 0) {
                playlist.currentIndex = index;
                playlist.indexChanged = true;
                UbiPlayItem current = playlist.getItem(playlist.currentIndex);
                PlaybackState.getInstance().title = current.title;
                PlaybackState.getInstance().pageUrl = current.pageUrl;
                playlist.notifyChanged();
            }
            // The chosen playlist entry becomes ubiPlayItem itself, and its ids and title are
            // copied into PlaybackState so that statistics and history refer to the new video.
            UbiPlayItem item = PlaylistData.getInstance().getItem(index);
            VideoFrom entrance = PlaybackState.getInstance().getEntrance();
            if (item != null) {
                PlaybackState.getInstance().entrance = entrance == null ? VideoFrom.create() : entrance;
                PlaybackState.getInstance().articleId = item.playerTag;
                PlaybackState.getInstance().title = item.title;
                PlaybackState.getInstance().pageUrl = item.pageUrl;
                PlaybackState.getInstance().weMediaId = item.wmId;
                this.ubiPlayItem = item;
                this.ubiPlayItem.entrance = PlaybackState.getInstance().getEntrance();
                this.ubiPlayItem.playerTag = item.playerTag;
                this.ubiPlayItem.type = item.type;
                this.ubiPlayItem.pageUrl = item.pageUrl;
                this.ubiPlayItem.isFullscreen = item.isFullscreen;
                this.ubiPlayItem.wmHeadUrl = item.wmHeadUrl;
                this.ubiPlayItem.wmId = item.wmId;
                this.ubiPlayItem.wmName = item.wmName;
                this.ubiPlayItem.isAutoPlay = item.isAutoPlay;
                this.ubiPlayItem.umsId = item.umsId;
                this.ubiPlayItem.ztvId = item.ztvId;
            }
            MessageSender.getInstance().sendDataMessageSync(MessageIds.PLAYING_VIDEO_CHANGED, 0, 0, item.playerTag);
            // A wemedia-flagged item reports videoType "1", any other "0". The episode request
            // uses the standalone source, unlike the inline request made by startPlay.
            PlaybackState.getInstance().videoType = item.isFullscreen ? "1" : "0";
            requestEpisodes(item.pageUrl, PlaySourceType.STANDALONE);
            MessageSender.getInstance().sendDataMessage(MessageIds.PLAYLIST_INDEX_CHANGED, index, -1, item.playerTag);
        }
    }

    /**
     * Moves to currentIndex + 1 when that index exists. With 3 items and currentIndex 2, 3 is not
     * below 3, so full-screen is left instead. An unset index of -1 moves to item 0.
     */
    private void playNextItem(int type) {
        int oldIndex = PlaylistData.getInstance().currentIndex;
        int currentIndex = oldIndex + 1;
        if (currentIndex < PlaylistData.getInstance().size()) {
            playIndex(currentIndex, type);
        } else {
            exitFullScreenIfNeeded();
        }
    }

    /**
     * Pauses and clears every PlaySession before issuing a new request, so only one request-driven
     * session is live. The -1 result and -100 error code are what the statistics carry until
     * something overwrites them. The method always returns true.
     */
    private boolean requestEpisodes(String episodesId, int episodesType) {
        PlaySession.pauseAll();
        PlaySession.clear();
        this.playItem = new PlayItem();
        this.playItem.url = episodesId;
        this.playItem.requestType = episodesType;
        if (this.ubiPlayItem != null) {
            this.playItem.umsId = this.ubiPlayItem.umsId;
            this.playItem.ztvId = this.ubiPlayItem.ztvId;
        }
        this.progressSnapshot.width = -1;
        this.progressSnapshot.position = -100;
        VpsRequestManager.getInstance().request(PlayAction.SELECT_EPISODES, this.playItem, this.vpsListener, this.playItem.requestType, 0);
        return true;
    }

    /**
     * PLAYER_LAYOUT_REMOVED is sent whenever a layout exists, even if the layout had no parent.
     */
    private void removePlayerLayout() {
        if (this.playerLayout != null) {
            ViewParent parent = this.playerLayout.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this.playerLayout);
            }
            MessageSender.getInstance().sendEmptyMessageSync(MessageIds.PLAYER_LAYOUT_REMOVED);
        }
    }

    /**
     * Also takes the player view out of the layout. An Android view can have only one parent, so
     * this must happen before enterFullScreen adds the view to the full-screen base layer.
     */
    final void detachPlayer() {
        removePlayerLayout();
        if (this.playerLayout != null) {
            PlayerLayout playerLayout = this.playerLayout;
            if (playerLayout.player != null) {
                playerLayout.removeView(playerLayout.player);
                playerLayout.player = null;
            }
        }
    }

    /**
     * A negative position means stop without an end report. A position of 0 or more becomes the
     * "v_finish" reason through event 10029. Listeners are then told that no video is playing.
     */
    private void stopPlayback(int position) {
        if (this.videoPlayerView != null) {
            releasePlayer();
            if (position >= 0) {
                this.progressSnapshot.height = position;
                handlePlayerEvent(10029, null, null);
            }
            MessageSender.getInstance().sendDataMessageSync(MessageIds.PLAYING_VIDEO_CHANGED, -1, -1, "");
            this.playItem = null;
        }
    }

    /**
     * Needs a layout and a view that are both attached, and no full-screen window already pushed.
     * The playing state is captured before the view is moved, so playback is resumed afterwards
     * only if it was running.
     */
    private void enterFullScreen(boolean resumePlay) {
        if (this.playerLayout != null && this.videoPlayerView != null && !this.pending && this.playerLayout.getParent() != null && this.videoPlayerView.getParent() != null) {
            if (this.playerContainerView == null) {
                this.playerContainerView = new PlayerContainerView(this.context, this);
            }
            boolean show = this.videoPlayerView.isPlaying();
            InfoFlowController infoFlow = this.infoFlowController;
            if (infoFlow.isStatusBarVisible()) {
                MessageCenter.getInstance().post(EventIds.FULLSCREEN_STATE_CHANGED, 0, null);
                // enter full-screen: drop FLAG_FORCE_NOT_FULLSCREEN, set FLAG_FULLSCREEN
                Window win = infoFlow.activity.getWindow();
                win.clearFlags(2048);
                win.addFlags(1024);
                // The full-screen window work below runs only when a status bar height is known.
                if (DeviceInfo.statusBarHeight != 0) {
                    if (!modelChecked) {
                        modelChecked = true;
                        String model = Build.MODEL;
                        if (Build.VERSION.SDK_INT == 16 && model != null && model.length() > 0) {
                            for (String trim : InfoFlowController.modelsWithIssue) {
                                if (trim != null && trim.equalsIgnoreCase(model.trim())) {
                                    modelInBlacklist = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (!modelInBlacklist) {
                        win = infoFlow.activity.getWindow();
                        if (InfoFlowController.isLayoutNoLimits(win)) {
                            win.getDecorView().removeCallbacks(infoFlow.hideStatusBarTask);
                        } else {
                            // FLAG_LAYOUT_NO_LIMITS
                            win.addFlags(512);
                        }
                    }
                    infoFlow.scheduleHide(true);
                }
            }
            this.windowManager.pushWindow(this.playerContainerView, false);
            // The current position becomes the seek target, which the next 10012 event applies.
            this.pendingPosition = PlaybackState.getInstance().position;
            detachPlayer();
            PlayerContainerView containerView = this.playerContainerView;
            VideoPlayerView playerView = this.videoPlayerView;
            if (playerView != null) {
                containerView.getBaseLayer().removeAllViews();
                containerView.getBaseLayer().addView(playerView, containerView.getBaseLayerLP());
            }
            // Set before resuming, so a repeated request arriving during the switch is refused by
            // the guard above.
            this.pending = true;
            if (show) {
                resumeIfPaused();
            }
            VideoPlayerView.setMuted(resumePlay);
            MessageCenter.getInstance().post(EventIds.VIDEO_FULLSCREEN, 1, null);
            MediaFlowController.getInstance().notifyCallback(MediaFlowController.ACTION_ENTER_FULLSCREEN, null);
        }
    }

    /**
     * The flag goes to the posted ResumeTask: exitFullScreenIfNeeded passes true, while event
     * 10018 passes false.
     */
    private void exitFullScreen(boolean restart) {
        TaskScheduler.post(2, new ResumeTask(this, restart));
    }

    /**
     * Entry changes 2 and 12 set orientation 6 and paint the status bar black, but only when the
     * full-screen window and the activity exist. Changes 3 and 5 restore the themed status bar and
     * set orientation 7, and change 13 restores the status bar only.
     */
    @Override
    public final void onEntryChanged(HistoryEntry entry, byte type) {
        switch (type) {
            case 2:
            case 12:
                this.infoFlowController.setOrientation(6);
                if (this.playerContainerView != null) {
                    HistoryEntry containerEntry = this.playerContainerView;
                    if (this.activity != null) {
                        // opaque black status bar while the player is full-screen
                        if (ImmersiveManager.getInstance().isImmersiveSupported()) {
                            ImmersiveManager.getInstance();
                            StatusBarHelper.enterFullScreenStyle(this.activity);
                            if (containerEntry.getStatusBarView() instanceof StatusBarView) {
                                ((StatusBarView) containerEntry.getStatusBarView()).setColor(-16777216);
                            }
                        }
                        ImmersiveManager.getInstance().setStatusBarColor(this.activity, -16777216);
                        return;
                    }
                    return;
                }
                return;
            case 3:
            case 5:
                restoreStatusBar();
                this.infoFlowController.setOrientation(7);
                return;
            case 13:
                restoreStatusBar();
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean onKeyEvent(HistoryEntry entry, int keyCode, KeyEvent event) {
        // Every key, not just back, is turned into view command 10032, and the view's answer
        // decides whether the key is consumed.
        return this.videoPlayerView == null ? false : this.videoPlayerView.handleCommand(10032, null, null);
    }

    protected final boolean handleBackKey() {
        return this.videoPlayerView != null && this.videoPlayerView.handleCommand(10032, null, null);
    }

    /**
     * Returns true when the network policy blocks playback. In that case it pauses and shows the
     * mobile-data dialog, and both play paths return without calling startPlay. When play is
     * allowed, it may show a mobile-data tip toast instead.
     */
    @Override
    public final boolean isActive() {
        boolean ret = false;
        if (!NetworkPolicy.isPlayAllowed()) {
            pauseIfPlaying();
            MessageDialog2 dialog = NetworkPolicy.createMobileDataDialog(this.context);
            dialog.setClickInterceptor(new DialogActionListener(this));
            dialog.show();
            ret = true;
        }
        if (!ret && NetworkPolicy.shouldShowMobileDataTip()) {
            ToastManager.getInstance().showToast(ThemeDrawables.getString(R.string.oi), 1);
        }
        return ret;
    }

    /**
     * play_pos is the played fraction; position 30000 with duration 120000 gives 0.25. A duration
     * of 0 or less reports 0 rather than a NaN or infinite ratio. The finish reason is reset to 0
     * afterwards, so later reports do not repeat it.
     */
    private void reportPlayResult(int result, int bufferCount) {
        Bundle bundle = new Bundle();
        bundle.putInt("v_finish", this.progressSnapshot.height);
        bundle.putInt("scr", getScreenStatus());
        if (PlaybackState.getInstance().duration > 0) {
            bundle.putFloat("play_pos", ((float) PlaybackState.getInstance().position) / ((float) PlaybackState.getInstance().duration));
        } else {
            bundle.putFloat("play_pos", 0.0f);
        }
        bundle.putInt("play_tm", PlaybackState.getInstance().position);
        bundle.putInt("result", result);
        bundle.putInt("lagged", bufferCount);
        bundle.putString("play_url", PlaybackState.getInstance().pageUrl);
        bundle.putString("page_from", PlaybackState.getInstance().pageFrom);
        bundle.putString("videotype", PlaybackState.getInstance().videoType);
        bundle.putString("play_op", String.valueOf(PlaybackState.getInstance().playOp));
        MessageSender.getInstance().sendDataMessageSync(MessageIds.STAT_PLAY_END, -1, -1, bundle);
        new StringBuilder("end:").append(bundle.getInt("v_finish")).append(" scr:").append(bundle.getInt("scr")).append(" time:").append(bundle.getInt("play_tm")).append(" pos:").append(bundle.getFloat("play_pos"));
        this.progressSnapshot.height = 0;
    }

    /**
     * Returns 1 in full-screen, 2 for a non-full-screen player inside the video feed, and 0
     * otherwise, including when there is no view.
     */
    private int getScreenStatus() {
        int status = 0;
        if (this.videoPlayerView != null) {
            switch (this.videoPlayerView.getDisplayStatus()) {
                case FullScreen:
                    status = 1;
                    break;
                default:
            }
            if (status == 0 && MediaFlowController.getInstance().inVideoFeed) {
                return 2;
            }
        }
        return status;
    }

    @Override
    public final void handleMessage(int msg, Message message) {
        // The orientation listener is disabled during the suspension and enabled again on resume,
        // so the screen does not rotate while the player is suspended.
        if (MessageIds.SUSPEND_PLAYER == message.what) {
            if (this.videoPlayerView != null) {
                this.videoPlayerView.orientationListener.disable();
                this.playbackFlags.initialized = this.videoPlayerView.isPlaying();
                if (this.videoPlayerView.isPlaying()) {
                    this.videoPlayerView.suspend();
                }
            }
        } else if (MessageIds.RESUME_PLAYER == message.what) {
            if (this.videoPlayerView != null) {
                this.videoPlayerView.orientationListener.enable();
                if (this.playbackFlags.initialized) {
                    resumeIfPaused();
                }
            }
        } else if (message.what == MessageIds.PAUSE_VIDEO) {
            pauseIfPlaying();
        } else if (message.what == MessageIds.ADD_PLAY_HISTORY) {
            Bundle bundle = message.peekData();
            if (bundle != null) {
                String pageUrl = bundle.getString("pageUrl", "");
                String req_id = bundle.getString("articleId", "");
                String title = bundle.getString("title", "");
                String id = bundle.getString("umsId", "");
                String ztv_id = bundle.getString("ztvId", "");
                HistoryStore historyStore = HistoryManager.getInstance();
                HistoryRecord playItem = new HistoryRecord();
                playItem.pageUrl = pageUrl;
                playItem.articleId = req_id;
                playItem.title = title;
                playItem.umsId = id;
                playItem.ztvId = ztv_id;
                historyStore.add(playItem);
            }
        } else {
            // Any other command sent without waiting for an answer (RESUME_VIDEO, STOP_VIDEO ...)
            // is handled as its synchronous form.
            handleMessageSync(msg, message);
        }
    }

    @Override
    public final void handleMessageAsync(int msg, Message message) {
    }

    /**
     * Every id other than PLAY_VIDEO and REPLAY_IN_PLAYER is answered on the first pass. A replay
     * that can reuse the current view returns from inside the loop; otherwise its id is rewritten
     * to PLAY_VIDEO and the loop ends in the full play path below.
     */
    @Override
    public final Object handleMessageSync(int msg, Message message) {
        Object ret = null;
        // a replay request that cannot reuse the current player is handled as a fresh PLAY_VIDEO
        while (MessageIds.PLAY_VIDEO != message.what) {
            if (MessageIds.REPLAY_IN_PLAYER != message.what) {
                if (MessageIds.IS_PLAYING == message.what) {
                    // Answers 1 while the player is still preparing, so a request in flight
                    // already counts as playing.
                    if (this.videoPlayerView == null || (!this.videoPlayerView.isPlaying() && !this.videoPlayerView.isPreparing)) {
                        ret = Integer.valueOf(0);
                    } else {
                        ret = Integer.valueOf(1);
                    }
                } else if (MessageIds.PAUSE_VIDEO == message.what) {
                    pauseIfPlaying();
                } else if (MessageIds.RESUME_VIDEO == message.what) {
                    resumeIfPaused();
                } else if (MessageIds.STOP_VIDEO == message.what) {
                    stopCurrentVideo();
                } else if (MessageIds.RELEASE_PLAYER == message.what) {
                    releasePlayer();
                } else if (MessageIds.DETACH_PLAYER == message.what) {
                    // Unlike detachPlayer, this keeps the player inside the layout. It only saves
                    // the position for a later seek and removes the layout from its parent.
                    this.pendingPosition = PlaybackState.getInstance().position;
                    removePlayerLayout();
                } else if (MessageIds.GET_PLAY_ITEM == message.what) {
                    ret = this.playItem;
                } else if (MessageIds.UPDATE_PLAYER_RECT == message.what) {
                    if (message.obj instanceof PooledBundle) {
                        PooledBundle baseCustomObject = (PooledBundle) message.obj;
                        if (baseCustomObject != null) {
                            VideoPlayerView videoPlayerView;
                            Rect rect;
                            VectorData vectorData;
                            Object obj = baseCustomObject.get(KEY_PLAYER_RECT);
                            if (obj == null || !(obj instanceof Rect)) {
                                rect = null;
                            } else {
                                rect = (Rect) obj;
                            }
                            obj = baseCustomObject.get(KEY_PLAYER_VECTOR);
                            if (obj == null || !(obj instanceof VectorData)) {
                                vectorData = null;
                            } else {
                                vectorData = (VectorData) obj;
                            }
                            if (!(rect == null || vectorData == null || this.videoPlayerView == null)) {
                                videoPlayerView = this.videoPlayerView;
                                if (videoPlayerView.videoPlayer != null) {
                                    videoPlayerView.videoPlayer.updateLayout(rect, vectorData);
                                }
                            }
                        }
                    }
                } else if (MessageIds.SET_ORIENTATION_ENABLED == message.what) {
                    if ((message.obj instanceof Boolean) && this.videoPlayerView != null) {
                        if (((Boolean) message.obj).booleanValue()) {
                            this.videoPlayerView.orientationListener.enable();
                        } else {
                            this.videoPlayerView.orientationListener.disable();
                        }
                    }
                } else if (MessageIds.SET_MANUAL_FULLSCREEN == message.what) {
                    if (message.obj instanceof Boolean) {
                        VideoPlayerView.setMuted(((Boolean) message.obj).booleanValue());
                    }
                } else if (MessageIds.CLOSE_PLAYER == message.what) {
                    // arg1 is the finish reason. A negative value closes the player without an end
                    // report.
                    stopPlayback(message.arg1);
                    detachPlayer();
                    MessageSender.getInstance().sendEmptyMessageSync(MessageIds.PLAYING_VIDEO_CHANGED);
                    this.pendingPosition = 0;
                } else if (MessageIds.SET_RESUME_ON_FOREGROUND == message.what) {
                    if (message.obj instanceof Boolean) {
                        this.resumeOnForeground = ((Boolean) message.obj).booleanValue();
                    }
                } else if (MessageIds.GET_CURRENT_POSITION == message.what) {
                    if (this.videoPlayerView != null) {
                        ret = Integer.valueOf(this.videoPlayerView.getCurrentPosition());
                    } else {
                        ret = Integer.valueOf(0);
                    }
                }
                return ret;
            }
            BundleHolder arg = (BundleHolder) message.obj;
            int source = parseSource(arg.bundle.getString("pageFrom"));
            // In-place replay needs an existing view of the same source type, where "8" maps to 1
            // and anything else to 0, plus an initialized media library. Failing any of these, the
            // replay falls through to a full PLAY_VIDEO.
            if (this.videoPlayerView != null && source == this.videoPlayerView.getType() && Apollo.isInitialized(AppContextProvider.getAppContext())) {
                if (message.obj == null || !(message.obj instanceof BundleHolder)) {
                    return ret;
                }
                // Reason 4 is recorded when the current playback was prepared, otherwise 0. The
                // view is kept, only its underlying player is released, and the end report is sent
                // before the new arguments replace the state.
                if (VideoPlayerView.isPlaybackPrepared()) {
                    this.progressSnapshot.height = 4;
                } else {
                    this.progressSnapshot.height = 0;
                }
                stopCurrentVideo();
                handlePlayerEvent(10029, null, null);
                parseArguments(arg.bundle);
                this.pendingPosition = this.ubiPlayItem.progress.position;
                MessageSender.getInstance().sendDataMessageSync(MessageIds.PLAYING_VIDEO_CHANGED, -1, -1, arg.bundle.getString("videoId"));
                if (isActive()) {
                    return ret;
                }
                startPlay();
                return this.playerLayout;
            }
            message.what = MessageIds.PLAY_VIDEO;
            int playMessageId = MessageIds.PLAY_VIDEO;
        }
        if (message.obj instanceof Article) {
            // A page's video.play (VideoApiHandler) names an article: the feed plays it where a video card's title does (ARTICLE_STAT).
            MessageSender.getInstance().sendWithObject(MessageIds.ARTICLE_STAT, message.obj);
            return ret;
        }
        if (message.obj == null || !(message.obj instanceof BundleHolder)) {
            return ret;
        }
        BundleHolder arg = (BundleHolder) message.obj;
        String id = arg.bundle.getString("videoId");
        int type = parseSource(arg.bundle.getString("pageFrom"));
        // Statistics for the previous video are taken before anything is torn down, and the stop
        // with a report runs only if the old player was still attached. releasePlayer then also
        // clears a view that was never attached.
        if (this.playerLayout == null) {
            this.playerLayout = new PlayerLayout(this.context, this);
        }
        if (this.videoPlayerView == null || !VideoPlayerView.isPlaybackPrepared()) {
            this.progressSnapshot.height = 0;
        } else {
            this.progressSnapshot.height = 4;
        }
        if (!(this.playerLayout == null || this.playerLayout.getParent() == null || this.videoPlayerView == null)) {
            stopPlayback(this.progressSnapshot.height);
        }
        detachPlayer();
        releasePlayer();
        MessageSender.getInstance().sendDataMessageSync(MessageIds.PLAYING_VIDEO_CHANGED, -1, -1, id);
        // Each play gets a fresh view bound to this controller, built with the source type parsed
        // from "pageFrom". Commands 6 and 12, the latter carrying the showShare flag, are issued
        // to it before it is placed in the layout.
        this.videoPlayerView = new VideoPlayerView(this.context, this, type);
        this.videoPlayerView.setVideoInterruptor(this);
        this.videoPlayerView.isSameNode(6, null, null);
        PooledBundle eParam = PooledBundle.obtain();
        eParam.put(PlayerIds.PARAM_OBJECT, Boolean.valueOf(PlaybackState.getInstance().showShare));
        this.videoPlayerView.isSameNode(12, eParam, null);
        eParam.recycle();
        // Set back to 0 here because the stop above may not have run to reset it.
        this.progressSnapshot.height = 0;
        this.playerLayout.setPlayerView(this.videoPlayerView);
        this.playerLayout.setState(ContainerState.INIT);
        parseArguments(arg.bundle);
        this.pendingPosition = this.ubiPlayItem.progress.position;
        // Returns null when the network policy holds playback back, and otherwise the layout that
        // the caller places on screen.
        if (isActive()) {
            return ret;
        }
        startPlay();
        return this.playerLayout;
    }

    @Override
    public final void onNotification(int what, Message message) {
        // true means the app came to the foreground: playback resumes only if the background
        // transition suspended it. On going to the background, only a playing view is suspended
        // and flagged for resume.
        if (EventIds.APP_STATE_CHANGED == what && (message.obj instanceof Boolean)) {
            if (((Boolean) message.obj).booleanValue()) {
                if (this.resumeOnForeground) {
                    resumeIfPaused();
                    this.resumeOnForeground = false;
                }
                VideoPlayerView.setInBackground(false);
                return;
            }
            if (this.videoPlayerView != null && this.videoPlayerView.isPlaying()) {
                this.videoPlayerView.suspend();
                this.resumeOnForeground = true;
            }
            VideoPlayerView.setInBackground(true);
        }
    }

    private static int parseSource(String pageFrom) {
        if ("8".equals(pageFrom)) {
            return 1;
        }
        return 0;
    }

    final void pauseIfPlaying() {
        if (this.videoPlayerView != null && this.videoPlayerView.isPlaying()) {
            this.videoPlayerView.pause();
            this.resumeOnForeground = false;
        }
    }

    /**
     * Releases only the underlying player. The VideoPlayerView and the listeners registered on the
     * shared singletons stay in place, unlike in releasePlayer.
     */
    private void stopCurrentVideo() {
        if (this.videoPlayerView != null) {
            VideoPlayerView videoPlayerView = this.videoPlayerView;
            if (videoPlayerView.videoPlayer != null) {
                videoPlayerView.videoPlayer.release();
                videoPlayerView.isPreparing = false;
            }
            this.resumeOnForeground = false;
        }
    }

    final void resumeIfPaused() {
        // Requires the static prepared state, so a paused view that never finished preparing is
        // not started. Failures from play are caught, and the resume flag stays set in that case.
        if (this.videoPlayerView != null && VideoPlayerView.isPlaybackPrepared() && !this.videoPlayerView.isPlaying()) {
            try {
                this.videoPlayerView.play();
                this.resumeOnForeground = false;
            } catch (Exception ex) {
                com.google.a.a.a.a.a.a_2.a();
            }
        }
    }

    /**
     * The released flag makes the teardown run at most once per view, yet the field is always set
     * to null. The listeners cleared here belong to the shared PlaybackState, EventBus and
     * PlaylistData singletons, so listeners registered there by anything else are dropped too.
     */
    private void releasePlayer() {
        if (this.videoPlayerView != null) {
            VideoPlayerView videoPlayerView = this.videoPlayerView;
            if (!videoPlayerView.released) {
                if (videoPlayerView.videoPlayer != null) {
                    videoPlayerView.videoPlayer.release();
                }
                videoPlayerView.videoPlayer = null;
                videoPlayerView.getHandlEx().removeCallbacks(videoPlayerView.hideControlsRunnable);
                videoPlayerView.getHandlEx().removeCallbacks(videoPlayerView.progressRunnable);
                videoPlayerView.getHandlEx().removeCallbacks(videoPlayerView.updateTask);
                videoPlayerView.handler = null;
                PlaybackState state = PlaybackState.getInstance();
                state.stateListeners.clear();
                state.progressListeners.clear();
                state.lockListeners.clear();
                state.valueListeners.clear();
                EventBus eventBus = EventBus.getInstance();
                if (eventBus.listenerMap != null) {
                    for (Map.Entry entry : eventBus.listenerMap.entrySet()) {
                        ((List) entry.getValue()).clear();
                    }
                    eventBus.listenerMap.clear();
                }
                PlaylistData.getInstance().listeners.clear();
                videoPlayerView.orientationListener.disable();
                videoPlayerView.released = true;
                videoPlayerView.isPreparing = false;
            }
            this.videoPlayerView = null;
            this.resumeOnForeground = false;
        }
    }

    /** Closes the full-screen window and gives the window back its flags. */
    final void releaseController() {
        // Pops the window first, then restores the flags, then clears pending, which allows the
        // next enterFullScreen.
        this.windowManager.popWindow(false);
        restoreWindowFlags(this);
        clearPending(this);
    }

    /** The full-screen window asks to be redrawn (a theme change). */
    @Override
    public final void refresh() {
        if (this.videoPlayerView != null) {
            this.videoPlayerView.invalidate();
        }
    }

    final void exitFullScreenIfNeeded() {
        if (this.videoPlayerView != null && DisplayStatus.FullScreen == this.videoPlayerView.getDisplayStatus()) {
            exitFullScreen(true);
        }
    }

    /**
     * A null bundle leaves PlaybackState and ubiPlayItem unchanged. Otherwise a new UbiPlayItem
     * always replaces the previous one, with playOp defaulting to 2 and the play count to 0.
     */
    private void parseArguments(Bundle bundle) {
        if (bundle != null) {
            PlaybackState.getInstance().showShare = bundle.getBoolean("showShare");
            PlaybackState.getInstance().pageFrom = bundle.getString("pageFrom");
            PlaybackState.getInstance().videoType = bundle.getString("videoType");
            PlaybackState.getInstance().playOp = bundle.getInt("playOp", 2);
            PlaybackState.getInstance().playCount = bundle.getInt("playCnt", 0);
            this.ubiPlayItem = new UbiPlayItem();
            this.ubiPlayItem.progress.position = bundle.getInt("pos");
            this.ubiPlayItem.channelTag = bundle.getString("channelTag", "");
            this.ubiPlayItem.isFullscreen = bundle.getBoolean("isFromWemedia");
            this.ubiPlayItem.articleSource = bundle.getString("articleSource", "");
            this.ubiPlayItem.videoId = bundle.getString("videoId", "");
            this.ubiPlayItem.displayOptions.needHide = bundle.getBoolean("isNeedHide", false);
            this.ubiPlayItem.autoPlayPreview = bundle.getBoolean("autoPlayPreview", false);
            this.ubiPlayItem.umsId = bundle.getString("umsId", "");
            this.ubiPlayItem.ztvId = bundle.getString("ztvId", "");
            // The entrance is replaced only when the bundle holds a serializable VideoFrom;
            // otherwise the previous PlaybackState entrance stays.
            if (bundle.containsKey("videoEntrance") && (bundle.getSerializable("videoEntrance") instanceof VideoFrom)) {
                VideoFrom entrance = (VideoFrom) bundle.getSerializable("videoEntrance");
                PlaybackState.getInstance().entrance = entrance;
                this.ubiPlayItem.entrance = entrance;
                this.ubiPlayItem.entrance = entrance;
            }
            String playUrl = bundle.getString("pageUrl");
            String playVideo = bundle.getString("videoUri");
            String playName = bundle.getString("title");
            this.ubiPlayItem.pageUrl = playUrl;
            this.ubiPlayItem.title = playName;
            PlaybackState.getInstance().pageUrl = playUrl;
            PlaybackState.getInstance().title = playName;
            this.ubiPlayItem.resetUrls(playVideo, null);
            PlaybackState.getInstance().videoUrl = playVideo;
            this.ubiPlayItem.displayOptions.needShowTitle = bundle.getBoolean("isNeedShowTitle", false);
            this.ubiPlayItem.displayOptions.needVideoList = bundle.getBoolean("isNeedVideoList", false);
            PlaybackState.getInstance().showTitle = this.ubiPlayItem.displayOptions.needShowTitle;
            this.ubiPlayItem.isAdVideo = bundle.getBoolean("adVideo");
            PlaybackState.getInstance().isAdVideo = this.ubiPlayItem.isAdVideo;
            this.ubiPlayItem.weMediaArticleId = bundle.getString("weMediaArticleId");
            PlaybackState.getInstance().weMediaId = this.ubiPlayItem.weMediaArticleId;
            this.ubiPlayItem.playerTag = bundle.getString("articleId");
            PlaybackState.getInstance().articleId = this.ubiPlayItem.playerTag;
            this.ubiPlayItem.isFullscreen = bundle.getBoolean("isFromWemedia");
            this.ubiPlayItem.channel = bundle.getLong("channelId");
            PlaybackState.getInstance().channelId = this.ubiPlayItem.channel;
            // The saved position for this article id is read before the key map is cleared. The
            // map is refilled with a single entry only when a position greater than 0 was saved. A
            // saved 45 for tag X leaves {X: playKey}; a 0 leaves the map empty.
            int currentPosition = MediaCaches.positionCache.getPosition(this.ubiPlayItem.playerTag);
            String key = this.ubiPlayItem.getId();
            MediaCaches.positionCache.keyMap.clear();
            if (currentPosition > 0) {
                PositionCache cache = MediaCaches.positionCache;
                String str = this.ubiPlayItem.playerTag;
                cache.keyMap.put(str, key);
            }
            this.ubiPlayItem.playKey = key;
        }
    }

    /**
     * Mirrors the full-screen style set on entry changes 2 and 12, but restores the theme's status
     * bar color instead of black.
     */
    private void restoreStatusBar() {
        if (this.activity != null) {
            if (ImmersiveManager.getInstance().isImmersiveSupported()) {
                ImmersiveManager.getInstance();
                StatusBarHelper.exitFullScreenStyle(this.activity);
            }
            ImmersiveManager.getInstance().setStatusBarColor(this.activity, ThemeDrawables.getColor("status_bar_color"));
        }
    }
}
