/*
 * Wraps one playback engine in a black full-size frame with a controller overlay, and routes
 * numeric player events between the controls, a state manager and an outside listener. The
 * constructor wires the state manager, the engine and its callbacks, the controller, the timers
 * and gesture handling. isSameNode turns small command ids into calls or events. isSameItem runs
 * each event through pre-timers, its own handling, the state manager when unhandled, forwarding,
 * and a follow-up state event. Progress and preparation live in the shared PlaybackState
 * singleton, which playUrl resets and the prepared event fills in; all timers run on one lazily
 * made main-thread handler.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.cache.MessageCallback;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.base.system.display.ScreenUtil;
import com.MelvaLor.mini.infoflow.base.system.BitmapUtil;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.business.media.model.PlayerKernel;
import com.MelvaLor.mini.infoflow.main.business.media.stat.MediaStatHelper;
import com.MelvaLor.mini.infoflow.main.business.media.state.PlayerState;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.ApolloPlayer;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.BufferingCallback;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.CompletionCallback;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.InfoCallback;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.PlayStateListener;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.PlayerCallbacks;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.PlayerController;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.PreparedCallback;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.ProgressListener;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.RangeChecker;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.StateCallback;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.adapter.PlayMode;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.adapter.PlaybackController;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.adapter.PlaylistData;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.adapter.RemainingStage;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control2.Activatable;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control2.ControlRegistry;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.DisplayStatus;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.EventBus;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.ExtendStatus;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.HoverStatus;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.LockStatus;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.PlayStatus;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.StateManager;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model2.UbiPlayItem;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control2.ControlCode;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PairChecker;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PairPredicate;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PlayerIds;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.apollo.Statistic;
import com.uc.apollo.widget.MediaController;
import com.MelvaLor.mini.infoflow.framework.NamedHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 控制管理播放器
 */
public final class VideoPlayerView extends FrameLayout implements MessageCallback, PairPredicate, PairChecker {
    // 全局静音和锁定状态
    static boolean muted;
    /**
     * Like muted, this is class-wide, so setLocked changes it for every instance at once.
     */
    static boolean locked;

    /**
     * scheduleHideControls removes any pending run before posting again, so events at 0 ms and
     * 1500 ms make the hide task run once, at 3500 ms.
     */
    private static final long DELAY_HIDE_CONTROL_MS = 2000L;
    /**
     * The only message id onMessage acts on; any other id is ignored.
     */
    private static final int MSG_INTERRUPT = PlayerState.MSG_INTERRUPT;
    // 实时进度更新间隔
    private static final long UPDATE_PROGRESS_INTERVAL = 250L;
    private Context context;
    // 事件接收器，转发
    PairPredicate eventListener;
    // 播放器回调监听
    PlayerCallbacks listener;
    // 当前播放器
    public PlayerController videoPlayer;
    // 播放器UI容器，触摸事件分发
    PlayerLayout2 mediaController;
    // 播放状态管理分发器
    ControlRegistry statusManager;
    /**
     * Handed to PlaylistData.onControlAction by scheduleProgressUpdate when full-screen playback
     * is in its last six seconds.
     */
    private PlaybackController stateListener;
    // 判断是否中断播放
    private Activatable videoInterruptor;
    // 视频控制器容器
    private View controllerView;
    // handler (主线程)
    public NamedHandler handler;
    // 小屏剩余时间状态
    private int miniScreenState;
    // 为 true 时不再处理事件
    public boolean eventsBlocked;
    // From the play request (the page's parse, then opening its url) until prepared; cleared once the player is let go.
    public boolean isPreparing;
    public boolean released;
    // Whether the app is in the background.
    static boolean inBackground;

    // 播放状态变量
    boolean seeking = false;
    int orientation = -1;
    // 正在播放标志
    public boolean playing;
    boolean paused;
    float downX = 0.0F, downY = 0.0F;
    int gestureMode = 0;
    int pendingAction = 0;
    int lastAction = -1;
    // 已播放时长累计
    private float elapsedTime;
    // 是否已超过阈值
    private boolean thresholdReached;
    // 当前播放器类型
    private int viewType;


    // 定时任务
    public Runnable updateTask = new PositionUpdateTask(this);
    /**
     * Posted on the shared handler by scheduleHideControls, or run at once for event 10006 when
     * nothing is playing.
     */
    public Runnable hideControlsRunnable;
    // 更新播放进度任务
    public Runnable progressRunnable;
    // 方向变化监听
    public OrientationEventListener orientationListener;
    // 手势检测
    GestureDetector gestureDetector;
    // 转发的事件
    private List<Integer> forwardedEvents;

    /**
     * 用截图和当前播放条目调用分享
     */
    static void shareSnapshot(Bitmap bitmap) {
        // The current index is read twice from the singleton; -1 or any index past the end shares
        // nothing.
        int index = PlaylistData.getInstance().currentIndex;
        if (index >= 0 && index < PlaylistData.getInstance().size()) {
            UbiPlayItem item = PlaylistData.getInstance().getItem(index);
            if (item != null) {
                String title = item.title;
                // The snapshot is encoded and sent with the item's page url and title; a null item
                // also shares nothing.
                ChannelUtils.shareLink(item.pageUrl, title, BitmapUtil.encode(bitmap), "2", "3");
            }
        }
    }

    /**
     * After this, isSameNode and isSameItem both return false at once for every event; nothing
     * here clears the flag again.
     */
    static boolean blockEvents(VideoPlayerView view) {
        view.eventsBlocked = true;
        return true;
    }

    /**
     * 根据错误码返回提示文案
     */
    static String getErrorMessage(int errorCode) {
        String message;
        // The range check runs before the switch, so any code from -5999 to -5000, for example
        // -5123, gets this text even if it also looked like a listed case.
        if (errorCode >= -5999 && errorCode <= -5000) {
            message = ThemeDrawables.getString(R.string.vm);
        } else {
            switch (errorCode) {
                // Every code not listed below, for example 7, falls to the default and gets the
                // same text as -1.
                case -1481985528:
                case -1414549496:
                case -1414092869:
                case -1397118274:
                case -1330794744:
                case -1313558101:
                case -1296385272:
                case -1279870712:
                case -1179861752:
                case -1163346256:
                case -1129203192:
                case -1128613112:
                case -733130664:
                case -558323010:
                case -542398533:
                case -541545794:
                case -12:
                case -11:
                case -1:
                    message = ThemeDrawables.getString(R.string.vn);
                    break;
                case -1094995529:
                case -541478725:
                case -5:
                    // Worked case: -5 lands here, while -1004 gets its own text and -13 to -16
                    // share another.
                    message = ThemeDrawables.getString(R.string.vo);
                    break;
                case -1004:
                    message = ThemeDrawables.getString(R.string.vl);
                    break;
                case -104:
                case -2:
                case 0:
                    message = ThemeDrawables.getString(R.string.vp);
                    break;
                case -16:
                case -15:
                case -14:
                case -13:
                    message = ThemeDrawables.getString(R.string.vj);
                    break;
                default:
                    message = ThemeDrawables.getString(R.string.vn);
                    break;
            }
        }
        return message;
    }


    /**
     * @param context  上下文
     * @param listener 事件监听
     * @param type     播放器类型
     */
    public VideoPlayerView(Context context, PairPredicate listener, int type) {
        super(context);

        this.context = context;
        this.eventListener = listener;
        this.viewType = type;

        // Starting status for each status class the state manager tracks: no hover, preparing,
        // mini screen, unlocked, no extension.
        Map<Class<?>, ControlCode> initStates = new HashMap<>();
        initStates.put(HoverStatus.class, HoverStatus.HoverOff);
        initStates.put(PlayStatus.class, PlayStatus.Prepare);
        initStates.put(DisplayStatus.class, DisplayStatus.MiniScreen);
        initStates.put(LockStatus.class, LockStatus.UnLock);
        initStates.put(ExtendStatus.class, ExtendStatus.None);

        // 播放UI编排层
        this.statusManager = new StateManager(this, initStates);
        // The event bus singleton holds a single registry, so a later-built instance replaces this
        // one's.
        EventBus.getInstance().registry = this.statusManager;
        initStates.clear();

        // 播放器核心
        this.listener = new PlayerEventHandler(this);
        // The kernel is fixed to APOLLO, so the switch always builds an ApolloPlayer here.
        PlayerController player = null;
        PlayerKernel kernel = PlayerKernel.APOLLO;
        PlayerCallbacks callbacks = this.listener;
        switch (kernel) {
            case APOLLO:
                player = new ApolloPlayer(this.context);
                break;
            default:
                break;
        }
        // The one PlayerEventHandler is cast to each callback type, so it must implement all nine
        // interfaces or a ClassCastException follows.
        if (player != null && callbacks != null) {
            player.setPreparedListener((PreparedCallback) callbacks);
            player.setCompletionListener((CompletionCallback) callbacks);
            player.setTimingListener((InfoCallback) callbacks);
            player.setErrorListener((BufferingCallback) callbacks);
            player.setProgressListener((ProgressListener) callbacks);
            player.setMediaHandler((StateCallback) callbacks);
            player.setStateListener((PlayStateListener) callbacks);
            player.setTouchListener((RangeChecker) callbacks);
            player.setStatistic((Statistic.IVideoViewStatistic) callbacks);
        }
        videoPlayer = player;

        new StringBuilder().append(videoPlayer.getPlayInfo());

        mediaController = new PlayerLayout2(this.context, this);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // The engine's view fills the frame, and the controller container is handed to the engine
        // as its MediaController.
        this.addView(videoPlayer.getView(), params);
        controllerView = mediaController.container;
        videoPlayer.setMediaController((MediaController) controllerView);

        this.setBackgroundColor(Color.BLACK);

        // 定时任务
        this.hideControlsRunnable = new DelayedShowTask(this);
        this.progressRunnable = new ProgressUpdater(this);

        // 转发触发的消息id
        forwardedEvents = new ArrayList<Integer>();
        forwardedEvents.add(10009);
        forwardedEvents.add(10013);
        forwardedEvents.add(10011);
        forwardedEvents.add(10012);
        forwardedEvents.add(10017);
        forwardedEvents.add(10018);
        forwardedEvents.add(10001);
        forwardedEvents.add(10006);
        forwardedEvents.add(10026);
        forwardedEvents.add(10021);
        forwardedEvents.add(10027);
        forwardedEvents.add(10030);
        forwardedEvents.add(10035);
        forwardedEvents.add(10036);
        forwardedEvents.add(10039);
        forwardedEvents.add(10041);
        forwardedEvents.add(10042);
        forwardedEvents.add(10045);
        forwardedEvents.add(10046);
        forwardedEvents.add(10048);
        forwardedEvents.add(10049);
        forwardedEvents.add(10054);
        forwardedEvents.add(10056);
        forwardedEvents.add(10057);
        forwardedEvents.add(10059);
        forwardedEvents.add(10058);
        forwardedEvents.add(10060);
        forwardedEvents.add(10061);
        forwardedEvents.add(10062);
        forwardedEvents.add(10063);

        final EventReporter reporter = new EventReporter(this);
        // The reporter hears DisplayStatus changes through the event bus.
        EventBus.getInstance().addListener(DisplayStatus.class, reporter);
        // Registers event ids with the status classes they involve in the state manager.
        statusManager.register(10032, LockStatus.class, ExtendStatus.class, DisplayStatus.class);
        statusManager.register(10023, ExtendStatus.class, DisplayStatus.class);

        this.stateListener = new PlayerControlCallback(this);

        orientationListener = new OrientationListener(this, getContext());

        this.gestureDetector = new GestureDetector(this.context, new GestureHandler(this));
        // Touches on the controller overlay go to PlayerTouchListener, while gestureDetector feeds
        // GestureHandler.
        controllerView.setOnTouchListener(new PlayerTouchListener(this));
    }

    /**
     * 设置全局静音状态
     */
    public static void setMuted(boolean muted) {
        // Class-wide, so it affects every instance at once.
        VideoPlayerView.muted = muted;
    }

    /**
     * 设置全局锁定状态
     */
    public static void setLocked(boolean locked) {
        VideoPlayerView.locked = locked;
    }

    /**
     * 播放逻辑：
     * 1. 启动播放器
     * 2. 开启屏幕方向监听
     * 3. 标记为正在播放
     */
    public final void play() {
        // Does nothing without an engine; otherwise it prepares, starts orientation tracking,
        // calls releaseVideo on the flow controller, and only then sets playing.
        if (videoPlayer != null) {
            videoPlayer.prepare();
            orientationListener.enable();
            MediaFlowController.getInstance().releaseVideo();

            playing = true;

        }
    }

    /**
     * 暂停时的完整处理：
     * 1. 暂停播放器
     * 2. 清除正在播放标志
     */
    public final void pause() {
        // Only the local playing flag is cleared; pauseWithStatus is the variant that also emits
        // 10030.
        if (videoPlayer != null) {
            videoPlayer.pause();
            playing = false;
        }
    }

    /**
     * 获取视频总时长
     * 若播放器未初始化返回 -1
     */
    public final int getDuration() {
        // -1 here matches the "unknown" duration that playUrl stores before preparation.
        if (videoPlayer != null)
            return videoPlayer.getDuration();

        return -1;
    }

    /**
     * 获取当前播放位置
     * 若播放器未初始化返回 0
     */
    public final int getCurrentPosition() {
        // Returns 0 when there is no engine.
        return videoPlayer != null ? videoPlayer.getCurrentPosition() : 0;
    }

    /**
     * 跳转播放进度
     * 跳转到指定时间点
     *
     * @param progress 目标时间（单位：毫秒）
     */
    public final void seekTo(int progress) {
        if (videoPlayer != null) {
            videoPlayer.seekTo(progress);
            // Every seek also caps the stat helper's retry count at 2.
            MediaStatHelper.capRetryCount(2);
        }
    }

    /**
     * 是否在播放
     */
    public final boolean isPlaying() {
        // Asks the engine directly; the playing field is kept separately by play, pause and stop.
        return videoPlayer != null && videoPlayer.isPlaying();
    }

    /**
     * 缓冲逻辑检查：
     * 1. 播放器存在性验证
     * 2. 内部准备状态查询
     */
    public final boolean isPrepared() {
        // Reports the engine's isBuffering result; it is false when there is no engine.
        return videoPlayer != null && videoPlayer.isBuffering();
    }

    public final PlayerKernel getVideoViewType() {
        // Stays UNKNOWN when there is no engine.
        PlayerKernel ret = PlayerKernel.UNKNOWN;
        if (videoPlayer != null) {
            ret = videoPlayer.getPlayInfo();
        }

        return ret;
    }

    /**
     * 播放流程：
     * 1. 初始化播放数据结构
     * 2. 加载视频资源
     * 3. 记录加载统计
     *
     * @param videoUrl   视频地址
     * @param headerInfo 请求头信息
     */
    public final void playUrl(String videoUrl, Map<String, String> headerInfo) {
        if (videoPlayer != null) {
            // Resets the shared state before opening. duration -1 and waitingFirstFrame true hold
            // until event 10012 fills them in.
            PlaybackState state = PlaybackState.getInstance();
            state.startTime = 0L;
            state.prepared = false;
            state.completed = false;
            state.bufferPercent = 0;
            state.retryCount = 0;
            state.duration = -1;
            state.position = 0;
            state.seeking = false;
            state.seekForward = true;
            state.waitingFirstFrame = true;
            state.videoWidth = 0;
            state.videoHeight = 0;
            state.notifyLockListeners();
            // Listeners are told about the reset before the new url is opened.
            state.notifyStateChanged();
            state.updateBuffering(false);
            PlaylistData.getInstance().playMode = PlayMode.DEFAULT;
            // Resets the controller through 10052 and node 13, and sends 10056 through this view
            // so it also reaches eventListener.
            mediaController.isSameItem(10052, null, null);
            mediaController.isSameNode(13, null, null);
            this.isSameItem(10056, null, null);

            // Restarts the time count used by the one-third threshold in scheduleProgressUpdate.
            elapsedTime = 0;
            thresholdReached = false;
            isPreparing = true;
            // isPreparing is set before open and cleared by event 10012 or stop.
            videoPlayer.open(videoUrl, headerInfo);
            MediaStatHelper.computeLoadDuration();
        }
    }

    public static boolean isPlaybackPrepared() {
        // Set true by event 10012 and false by playUrl; the state is shared, not held per view.
        return PlaybackState.getInstance().prepared;
    }

    public final DisplayStatus getDisplayStatus() {
        // Asks the state manager for the current status of the DisplayStatus class.
        return (DisplayStatus) statusManager.findTarget(DisplayStatus.class);
    }

    public final void setVideoInterruptor(Activatable activatable) {
        // Read by isSameItem and onMessage; when it is null, neither treats playback as
        // interrupted.
        videoInterruptor = activatable;
    }

    @Override
    public final boolean isSameNode(int eventId, PooledBundle data1, PooledBundle data2) {
        // Once events are blocked, every id returns false.
        if (this.eventsBlocked) {
            return false;
        }

        boolean handled = true;

        // Turns small command ids into actions or isSameItem events. For example, 2 pauses and
        // then emits 10060, while 10 and 12 go to the controller as they are. Any id not listed
        // returns false.
        switch (eventId) {
            case 1:
                this.play();
                break;

            case 2:
                this.pause();
                this.isSameItem(10060, null, null);
                break;

            case 4:
                this.isSameItem(10017, null, null);
                break;

            case 5:
                this.isSameItem(10018, null, null);
                break;

            case 6:
                this.isSameItem(10024, null, null);
                break;

            case 7:
                this.isSameItem(10025, null, null);
                break;

            case 8:
                this.isSameItem(10035, data1, data2);
                break;

            case 10:
            case 12:
                this.mediaController.isSameNode(eventId, data1, data2);
                break;
            case 11:
                this.isSameItem(10047, data1, data2);
                break;

            case 15:
                this.isSameItem(10058, null, null);
                break;

            case 16:
                this.isSameItem(10059, null, null);
                break;
            default:
                handled = false;
                break;
        }

        return handled;
    }

    @Override
    public final boolean isSameItem(int event, PooledBundle data1, PooledBundle data2) {
        // The value always comes from the final switch; an event with no case there gets -1 and
        // sends no follow-up.
        int sendCode = 1;
        boolean handled = false;

        // 如果事件被拦截，则直接返回
        if (this.eventsBlocked) {
            return handled;
        }

        // 事件执行前
        switch (event) {
            case 10001:
            case 10004:
            case 10005:
            case 10007:
            case 10009:
            case 10010:
            case 10017:
            case 10019:
            case 10020:
            case 10021:
            case 10026:
            case 10049:
                this.scheduleHideControls();
                break;
            case 10006:
                // 未播放时立即执行，否则延迟执行
                if (!isPlaying()) {
                    getHandlEx().removeCallbacks(this.hideControlsRunnable);
                    this.hideControlsRunnable.run();
                    break;
                }
                this.scheduleHideControls();
                break;
            default:
        }

        // 事件执行
        switch (event) {
            // When playback is stopped and the interruptor is active, marking these handled keeps
            // the state manager from dispatching them.
            case 10001:
            case 10006:
            case 10021:
            case 10026:
            case 10049:
                // 未播放且中断器生效时视为已处理
                if (!isPlaying() && videoInterruptor != null && videoInterruptor.isActive()) {
                    handled = true;
                }

                break;
            case 10003:
                // 进度拖动
                boolean isSeekForward = (Boolean) PooledBundle.getOrDefault(data1, PlayerIds.KEY_SEEK_FORWARD, Boolean.valueOf(true));
                float ratio = (Float) PooledBundle.getOrDefault(data1, PlayerIds.KEY_SEEK_RATIO, Integer.valueOf(0));
                new StringBuilder("progressChanged isSeekForward:[").append(isSeekForward).append("] ratio:[").append(ratio).append("]");
                PlaybackState.getInstance().seekForward = isSeekForward;
                PlaybackState.getInstance().seekToFraction(ratio);
                handled = true;
                break;

            case 10004:
                // 开始拖动
                PlaybackState.getInstance().setSeeking(true);
                handled = true;
                break;

            case 10005:
                // 停止拖动
                PlaybackState.getInstance().setSeeking(false);
                seekTo(PlaybackState.getInstance().position);
                handled = true;
                break;

            case 10009:
                // Starts the repeating progress updates that 10010 and 10011 cancel.
                this.scheduleProgressUpdate();
                PlaybackState.getInstance().setPlaying(false);
                break;
            case 10010:
                this.cancelProgressUpdate();
                break;
            case 10011:
                this.cancelProgressUpdate();
                break;

            // Prepared: snapshots duration, full-screen and ready (the engine can seek both ways), then notifies listeners.
            case 10012:
                PlaybackState state = PlaybackState.getInstance();
                state.duration = getDuration();
                state.fullScreen = videoPlayer != null && videoPlayer.isFullScreen();
                state.ready = isPrepared();
                state.prepared = true;
                isPreparing = false;
                state.waitingFirstFrame = false;
                state.completed = false;
                state.notifyLockListeners();
                state.notifyStateChanged();
                handled = true;
                break;

            case 10022:
                // Pauses with a 10030 report, then hands the engine a rectangle fitted to the
                // screen. The event counts as handled even without an engine.
                this.pauseWithStatus();
                Rect rect = this.getShareVideoWidthHeight();
                if (videoPlayer != null) {
                    videoPlayer.setBounds(rect, new FrameCallbackForwarder(this));
                    handled = true;
                } else {
                    handled = true;
                }
                break;

            case 10027:
                this.pause();
                handled = true;
                break;

            // The caller supplies data2 to receive a Boolean that is true only in full screen.
            // With no break, this case falls through to mark the event handled.
            case 10053:
                // 返回当前是否全屏
                if (data2 != null) {
                    data2.put(PlayerIds.KEY_STATE, Boolean.valueOf(this.getDisplayStatus() == DisplayStatus.FullScreen));
                }
            case 10058:
            case 10059:
                handled = true;
                break;

            default:
        }


        // 如果没有消费，则尝试交给统一状态管理器处理
        if (!handled) {
            // Only events nothing above handled reach the state manager.
            handled = statusManager.dispatch(event, data1, data2);
        }

        // 分发事件
        if (this.forwardedEvents.contains(event)) {
            // Forwarding happens even for events handled above.
            eventListener.isSameItem(event, data1, data2);
        }

        // 事件执行后
        switch (event) {
            case 10001:
            case 10006:
            case 10021:
            case 10026:
            case 10049:
                sendCode = isPlaying() ? 1 : 0;
                break;
            case 10002:
                sendCode = 2;
                break;
            case 10005:
                boolean tag = false;
                if (data1 != null) {
                    tag = (Boolean) data1.get(PlayerIds.KEY_SEEK_FLAG);
                }

                if (PlaybackState.getInstance().seekForward) {
                    sendCode = tag ? 9 : 4;
                } else {
                    sendCode = tag ? 9 : 5;
                }
                break;

            case 10019:
                sendCode = -1;
                break;

            case 10022:
                sendCode = -1;
                break;

            case 10023:
                sendCode = 3;
                break;

            case 10027:
                sendCode = -1;
                break;

            case 10034:
                sendCode = -1;
                break;

            case 10036:
                sendCode = -1;
                break;
            case 10050:
                sendCode = 6;
                break;

            default:
                sendCode = -1;
        }

        // 10042 itself ends at the default case with -1, so the recursion goes one level deep. The
        // pooled bundle is recycled right after the call, so receivers must not keep it.
        if (sendCode >= 0) {
            PooledBundle newData = PooledBundle.obtain().put(PlayerIds.KEY_STATE, Integer.valueOf(sendCode));
            this.isSameItem(10042, newData, data2);
            newData.recycle();
        }

        return handled;
    }

    public final NamedHandler getHandlEx() {
        // Made on the main looper at first use; every timer goes through this one handler, so
        // removeCallbacks finds what was posted.
        if (null == handler)
            handler = new NamedHandler("MediaPlayer", Looper.getMainLooper());
        return handler;
    }

    final void scheduleHideControls() {
        getHandlEx().removeCallbacks(this.hideControlsRunnable);

        getHandlEx().postDelayed(this.hideControlsRunnable, DELAY_HIDE_CONTROL_MS);
    }

    final void scheduleProgressUpdate() {
        // Removing first keeps at most one progress run queued. Each call also sends 10061 with
        // the current position and duration.
        getHandlEx().removeCallbacks(this.progressRunnable);

        getHandlEx().postDelayed(progressRunnable, UPDATE_PROGRESS_INTERVAL);
        PooledBundle event =
                PooledBundle.obtain().put(PlayerIds.KEY_POSITION, Integer.valueOf(PlaybackState.getInstance().position)).put(PlayerIds.KEY_DURATION, Integer.valueOf(PlaybackState.getInstance().duration));
        this.isSameItem(10061, event, null);
        event.recycle();
        int position = PlaybackState.getInstance().position;
        int duration = PlaybackState.getInstance().duration;
        // With the reset values (duration -1, position 0) this is -1, so the stage and time-count
        // checks are all skipped until the duration is known.
        int remainingTime = duration - position;
        if (remainingTime >= 0) {
            if (statusManager.findTarget(DisplayStatus.class) == DisplayStatus.FullScreen) {
                // Stages in full screen: remaining 999 ms gives ONE_SECOND, 1500 ms gives
                // TWO_SECONDS, and 5000 ms gives SIX_SECONDS. Above 6000 ms, nothing is sent.
                if (remainingTime < 1000L) {
                    PlaylistData.getInstance().onControlAction(RemainingStage.ONE_SECOND, this.stateListener);
                } else if (remainingTime <= 2000L) {
                    PlaylistData.getInstance().onControlAction(RemainingStage.TWO_SECONDS, this.stateListener);
                } else if (remainingTime <= 6000L) {
                    PlaylistData.getInstance().onControlAction(RemainingStage.SIX_SECONDS, this.stateListener);
                }
            } else if (statusManager.findTarget(DisplayStatus.class) == DisplayStatus.MiniScreen) {
                if (remainingTime <= 3000L) {
                    // In mini screen, the ending-soon message goes out once after remaining time
                    // drops to 3000 ms or below. Rising above 3000 ms again, for example after a
                    // seek back, sets 999 and allows another send.
                    if (this.miniScreenState != 3) {
                        this.miniScreenState = 3;
                        if (3000L == 3000L) {
                            MessageSender.getInstance().sendEmpty(MessageIds.VIDEO_ENDING_SOON);
                        }
                    }
                } else {
                    this.miniScreenState = 999;
                }
            }

            // Adds 250 per call, not measured time. With a 90000 ms duration the threshold of
            // 30000 is passed on the 121st call (30250). A duration of 30000 or less never sets
            // it.
            elapsedTime += UPDATE_PROGRESS_INTERVAL;
            if (duration > 30000 && elapsedTime > duration / 3.0F && !thresholdReached) {
                thresholdReached = true;
            }
        }
    }

    /*
     * 1. 取消进度更新
     */
    private void cancelProgressUpdate() {
        // Only cancels the queued run; a run already executing is not affected.
        getHandlEx().removeCallbacks(progressRunnable);
    }


    private Rect getShareVideoWidthHeight() {
        Rect rect = new Rect();
        int videoWidth = PlaybackState.getInstance().videoWidth;
        int videoHeight = PlaybackState.getInstance().videoHeight;
        if (videoWidth > 0 && videoHeight > 0) {

            // Video width is compared with screen height, and video height with screen width,
            // which fits a landscape frame.
            float xScale = (float) ScreenUtil.getScreenHeight() / (float) videoWidth;
            float yScale = (float) ScreenUtil.getScreenWidth() / (float) videoHeight;
            // A scale of 1 or less means the video is larger than the screen on that side. The
            // smaller scale is then used for both sides, so the aspect ratio stays. For example, a
            // screen 1080 wide and 1920 high with 3840x2160 video gives 0.5 and 0.5, so 1920x1080.
            // Video 1280x720 gives 1.5 and 1.5 and keeps its own size, so it is never scaled up.
            if (xScale <= 1.0F || yScale <= 1.0F) {
                if (xScale > yScale) {
                    xScale = yScale;
                }

                rect.right = (int) (videoWidth * xScale);
                rect.bottom = (int) (videoHeight * xScale);
            } else {
                rect.right = videoWidth;
                rect.bottom = videoHeight;
            }
        } else {
            // With no known video size, the rectangle is the full screen.
            rect.right = ScreenUtil.getScreenWidth();
            rect.bottom = ScreenUtil.getScreenHeight();
        }

        return rect;
    }

    public final void pauseWithStatus() {
        this.pause();
        // Unlike pause, this also emits 10030, which is forwarded to eventListener.
        this.isSameItem(10030, null, null);
    }

    public final PlayStatus getPlayStatus() {
        // Asks the state manager for the current status of the PlayStatus class.
        return (PlayStatus) statusManager.findTarget(PlayStatus.class);
    }

    /** Stops the progress updates and the controls' hiding of a player that is let go. */
    public final void stop() {
        // Cancels both timers and clears the flags, but does not pause or close the engine.
        cancelProgressUpdate();
        getHandlEx().removeCallbacks(this.hideControlsRunnable);
        playing = false;
        isPreparing = false;
    }

    /** Pauses for the app going to the background, without a user-pause report. */
    public final void suspend() {
        // Calls pause alone, with no 10030 event.
        pause();
    }

    public static void setInBackground(boolean background) {
        // Class-wide flag shared by every instance.
        inBackground = background;
    }

    public static void doNothing() {
    }

    @Override
    public final void onMessage(int msgId, Message msg) {
        // Pauses with a 10030 report only while the engine plays and the interruptor is active.
        if (MSG_INTERRUPT == msgId) {
            if (isPlaying() && videoInterruptor != null && videoInterruptor.isActive()) {
                pauseWithStatus();
            }
        }
    }

    public final int getType() {
        // The type given to the constructor.
        return this.viewType;
    }
}
