/*
 * Drives the dimming overlay over a video list as playback changes. Play-state and media events
 * reach onMessage and become mode requests to setMode, which filters them, adds or removes mask
 * views on the registered OverlayLayout items, and then runs animateToMode. animateToMode moves
 * two values, either at once or through value animators: progress, sent to items and
 * OffsetListeners by setProgress, and overlayAlpha, sent to items and plain views by
 * updateOverlay. Odd modes 1, 3 and 5 are animated steps, and even modes 2, 4 and 6 are their
 * settled forms, aiming at overlay levels 0, 0.5 and 0.95. List position changes start separate
 * per-card animations.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageCallback;
import com.MelvaLor.mini.base.cache.MessageCenter;
import com.MelvaLor.mini.base.system.display.ScreenUtil;
import com.MelvaLor.mini.config.AppConfig;
import com.MelvaLor.mini.infoflow.base.system.SystemUtil;
import com.MelvaLor.mini.infoflow.data.converter.WidgetStack;
import com.MelvaLor.mini.infoflow.framework.ui.animation.interpolator.QuinticInOutInterpolator;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.PlayStatus;
import com.uc.common.util.app.AppContextProvider;
import com.uc.thread.TaskScheduler;

public final class ImmerseController implements MessageCallback {
    boolean isDirty;
    /**
     * Key of the list whose cards may join; setItemProgress ignores items passed with any other
     * id.
     */
    public long videoId;
    boolean pendingFlag;
    /**
     * Cancelled by release along with the pending auto-switch post.
     */
    public Runnable pendingRunnable;
    /**
     * Created on the first accepted request for mode 5 and reposted on each later one; any later
     * accepted mode change, or release, removes the pending post.
     */
    private Runnable autoSwitchRunnable;
    /**
     * positionAnimator fades the card being left, overlayAnimator the card being entered, and
     * overlayPlayAnimator and fadeAnimator carry the mode-wide overlay and progress moves; each is
     * cancelled before it is replaced.
     */
    ValueAnimator positionAnimator;
    private ValueAnimator overlayPlayAnimator;
    ValueAnimator overlayAnimator;
    private ValueAnimator fadeAnimator;
    /**
     * Starts in settled mode 2, with no dimming.
     */
    public int currentMode = 2;
    /**
     * Level last written by updateOverlay; the mode targets lie between 0 and 0.95.
     */
    public float overlayAlpha = 0.0f;
    /**
     * Value from 0 to 1 sent out by setProgress; modes 1 and 2 drive it to 0, the other modes to
     * 1.
     */
    float progress = 0.0f;
    public boolean isAutoPlay = true;
    public boolean isAutoPlayOverride;
    public boolean isVisibleToUser;
    public boolean isEnabled;
    public boolean isStarted;
    public boolean isSuppressed;
    /**
     * Position fields use -1 for none.
     */
    public int lastPlayPos = -1;
    /**
     * Items at activePos are skipped by updateOverlay, and a lastPos equal to it is dropped by
     * startPlayingAnim.
     */
    public int activePos = -1;
    /**
     * Set by PlayingAnimListener while the card being left is animating.
     */
    public int pendingPos = -1;
    /**
     * Outside modes 1 and 2 the attachable item at this position is not touched by updateOverlay,
     * and a curPos equal to it is dropped by startPlayingAnim.
     */
    public int currentPos = -1;
    public WidgetStack<OverlayLayout> items = new WidgetStack<>();
    public WidgetStack<View> overlayViews = new WidgetStack<>();
    public WidgetStack<OffsetListener> itemListeners = new WidgetStack<>();
    public PositionInfo positionInfo;
    /**
     * Side of 0.5 that the previous progress was on; setProgress compares against it to detect a
     * crossing.
     */
    public boolean isOverHalf = false;
    boolean delayPending;
    /** Keeps the position records when the channel page is left (ChannelPage state 4). */
    public boolean retainState;

    /**
     * Registers for the three events that onMessage handles. Nothing in this class unregisters
     * them; while disabled, the mode requests they cause are dropped.
     */
    private ImmerseController() {
        MessageCenter.getInstance().register(this, EventIds.PLAY_STATE_ANIMATED);
        MessageCenter.getInstance().register(this, EventIds.PLAY_STATE_IMMEDIATE);
        MessageCenter.getInstance().register(this, EventIds.MEDIA_EVENT);
    }

    /**
     * Package-visible route to the private constructor; the byte argument is ignored.
     */
    ImmerseController(byte b) {
        this();
    }

    @Override
    public final void onMessage(int eventId, Message msg) {
        // Animated events map Playing to mode 5 and any other status to mode 1; immediate events
        // map to the settled modes 6 and 2.
        if (eventId == EventIds.PLAY_STATE_ANIMATED) {
            setMode(msg.obj == PlayStatus.Playing ? 5 : 1);
        } else if (eventId == EventIds.PLAY_STATE_IMMEDIATE) {
            setMode(msg.obj == PlayStatus.Playing ? 6 : 2);
        } else if (eventId == EventIds.MEDIA_EVENT && msg.arg1 == 2) {
            MediaFlowController.getInstance();
            // With play state 1, the calls 2, 4, 5 first force the clear state and then half
            // dimming. This way, while the controller is enabled, the request for 5 is accepted
            // and its delayed post restarts even if the mode was already 5 or 6.
            if (MediaFlowController.getCurrentPlayState() == 1) {
                setMode(2);
                setMode(4);
                setMode(5);
                return;
            }
            setMode(2);
        }
    }

    /**
     * Adds a card's item once and brings it up to date; attachable items start with no overlay.
     * Passing the current level as both arguments to updateOverlay makes every isCloser check
     * pass, so each eligible item is set to that level. Re-sending the unchanged progress reports
     * state 0 to all items and listeners.
     */
    public final void setItemProgress(long videoId, OverlayLayout item) {
        if (videoId == this.videoId && item != null) {
            if (!items.contains(item)) {
                items.add(item);
            }
            if (item.isAttachable()) {
                item.setOverlayAlpha(0.0f);
            }
            updateOverlay(overlayAlpha, overlayAlpha);
            setProgress(progress);
        }
    }

    /**
     * Null and duplicate views are ignored. A new view's first alpha is 1 - overlayAlpha
     * unclamped; later updates go through applyViewAlpha, which keeps it at 0.5 or above.
     */
    public final void addOverlayView(View view) {
        if (view != null && !overlayViews.contains(view)) {
            overlayViews.add(view);
            view.setAlpha(1.0f - overlayAlpha);
        }
    }

    /**
     * Sends the current progress at once so the new listener starts in step; this also notifies
     * every item and existing listener again.
     */
    public final void addItemListener(OffsetListener listener) {
        if (listener != null && !itemListeners.contains(listener)) {
            itemListeners.add(listener);
            setProgress(progress);
        }
    }

    /** The views dimmed with the overlay: channel bar, title bar, refresh footer. */
    public final void register(View view) {
        addOverlayView(view);
    }

    /**
     * registerTitleBar, bindView and setTargetView all pass through to addOverlayView.
     */
    public final void registerTitleBar(View view) {
        addOverlayView(view);
    }

    public final void bindView(View view) {
        addOverlayView(view);
    }

    public final void setTargetView(View view) {
        addOverlayView(view);
    }

    /** A video card's widget joins the items of the current list (videoId is that list's key). */
    public final void register(long videoId, OverlayLayout item) {
        setItemProgress(videoId, item);
    }

    /**
     * True once any card item has joined; nothing in this class removes items.
     */
    public final boolean hasWidget() {
        return items.size() > 0;
    }

    public final void addOffsetListener(OffsetListener listener) {
        addItemListener(listener);
    }

    public final void registerOffsetListener(OffsetListener listener) {
        addItemListener(listener);
    }

    public final void record(int lastPos, int curPos, String tag, boolean isVideo) {
        onPositionChanged(lastPos, curPos, tag, isVideo);
    }

    public final String getCurrentTag() {
        return getPositionTag();
    }

    public final int getCurrentKey() {
        return getPositionIndex();
    }

    /** The page is covered: the overlay animations stop until the page restores the state. */
    public final void onPause() {
        release();
    }

    /**
     * An exact comparison with 0, so only a level written as exactly 0 counts as clear, as in
     * settled mode 2.
     */
    public final boolean isOverlayClear() {
        return overlayAlpha == 0.0f;
    }

    /**
     * Overlay level each mode aims for: 0.5 for modes 3 and 4, 0.95 for modes 5 and 6, and 0 for
     * everything else. Also used as clamp bounds, where mode 2 gives 0 and mode 4 gives 0.5.
     */
    static float getStateThreshold(int mode) {
        switch (mode) {
            case 3:
            case 4:
                return 0.5f;
            case 5:
            case 6:
                return 0.95f;
            default:
                return 0.0f;
        }
    }

    /**
     * Animation length in milliseconds for the animated modes; the settled modes get 0 but are
     * never animated by animateToMode.
     */
    private static int getModeDuration(int mode) {
        switch (mode) {
            case 1:
                return 800;
            case 3:
                return 200;
            case 5:
                return 1000;
            default:
                return 0;
        }
    }

    final void animateToMode() {
        float alpha;
        // Does nothing until isStarted is set; the requested mode still stays in currentMode for a
        // later call.
        if (this.isStarted) {
            // Stops the per-position and overlay animations so they cannot write over the new
            // transition.
            if (this.positionAnimator != null) {
                this.positionAnimator.cancel();
            }
            if (this.overlayPlayAnimator != null) {
                this.overlayPlayAnimator.cancel();
            }
            if (this.isStarted) {
                if (this.fadeAnimator != null) {
                    this.fadeAnimator.cancel();
                }
                // Progress target: 0 for modes 1 and 2, 1 for all others.
                float startProgress = this.progress;
                switch (this.currentMode) {
                    case 1:
                    case 2:
                        alpha = 0.0f;
                        break;
                    default:
                        alpha = 1.0f;
                        break;
                }
                float delta = alpha - startProgress;
                if (!(delta == 0.0f)) {
                    // Settled modes jump to the target. Animated modes run fadeAnimator from 0 to
                    // 1, and InterpolatingUpdateListener receives startProgress and delta; for
                    // example, mode 1 from progress 1 gives delta -1 over 800 ms.
                    if (this.currentMode == 2 || this.currentMode == 4 || this.currentMode == 6) {
                        setProgress(alpha);
                    } else {
                        this.fadeAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
                        setProgress(this.progress);
                        this.fadeAnimator.addUpdateListener(new InterpolatingUpdateListener(this, startProgress, delta));
                        this.fadeAnimator.setDuration((long) ImmerseController.getModeDuration(this.currentMode));
                        this.fadeAnimator.start();
                    }
                }
            }
            // Overlay target comes from the mode threshold; for example, mode 5 starting at 0.5
            // gives overlayDelta 0.45 over 1000 ms.
            float startOverlay = this.overlayAlpha;
            alpha = ImmerseController.getStateThreshold(this.currentMode);
            float overlayDelta = alpha - startOverlay;
            // Settled modes set the level directly. applyModeChange only changes odd modes, so
            // here currentMode stays as it is.
            if (this.currentMode == 2 || this.currentMode == 4 || this.currentMode == 6) {
                updateOverlay(alpha, alpha);
                applyModeChange(this.currentMode);
                return;
            }
            // Captures the mode this animation belongs to and hands it to GuardedAnimatorListener.
            int targetMode = this.currentMode;
            this.overlayPlayAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
            // First frame: items and views get the starting level, judged against the new target.
            updateOverlay(alpha, startOverlay);
            this.overlayPlayAnimator.addUpdateListener(new FractionUpdateListener(this, alpha, startOverlay, overlayDelta));
            this.overlayPlayAnimator.addListener(new GuardedAnimatorListener(this, targetMode));
            this.overlayPlayAnimator.setDuration((long) ImmerseController.getModeDuration(this.currentMode));
            this.overlayPlayAnimator.start();
        }
    }

    /**
     * Writes oldAlpha, the current frame's level, to overlayAlpha, to each eligible item and to
     * the plain views. targetAlpha only decides, through isCloser, whether an item's own value may
     * be overwritten, so an item already nearer the target keeps its value.
     */
    final void updateOverlay(float targetAlpha, float oldAlpha) {
        overlayAlpha = oldAlpha;
        for (int i = 0; i < items.size(); i++) {
            OverlayLayout item = items.get(i);
            if (!(item == null || item.getPosition() == this.activePos)) {
                if (!item.isAttachable()) {
                    if (ImmerseController.isCloser(item, false, oldAlpha, targetAlpha)) {
                        item.setOverlayAlpha(oldAlpha);
                    }
                    if (ImmerseController.isCloser(item, true, oldAlpha, targetAlpha)) {
                        item.setBottomOverlayAlpha(oldAlpha);
                    }
                } else {
                    if (this.currentMode != 2 && this.currentMode != 1 && this.currentPos == item.getPosition()) {
                        continue;
                    }
                    // Attachable items keep their bottom overlay between the idle and half thresholds
                    float marginAlpha = Math.min(Math.max(oldAlpha, ImmerseController.getStateThreshold(2)), ImmerseController.getStateThreshold(4));
                    // Example: oldAlpha and targetAlpha of 0.95 both clamp to 0.5, so the bottom
                    // overlay stops at half.
                    if (ImmerseController.isCloser(item, true, marginAlpha, Math.min(Math.max(targetAlpha, ImmerseController.getStateThreshold(2)), ImmerseController.getStateThreshold(4)))) {
                        item.setBottomOverlayAlpha(marginAlpha);
                    }
                }
                // For both kinds of item, the top overlay takes oldAlpha when this check passes.
                if (ImmerseController.isCloser(item, true, oldAlpha, targetAlpha)) {
                    item.setTopOverlayAlpha(oldAlpha);
                }
            }
        }
        applyViewAlpha(oldAlpha);
    }

    /**
     * state 1 means progress crossed 0.5 upward since the previous call, 2 means it crossed
     * downward, and 0 means no crossing. ratio is the distance from 0.5 scaled to the range 0 to
     * 1; p 0.2 gives 0.6, and p 1 gives 1.
     */
    public final void setProgress(float p) {
        int state;
        if (this.isOverHalf && p < 0.5f) {
            state = 2;
        } else if (this.isOverHalf || p < 0.5f) {
            state = 0;
        } else {
            state = 1;
        }
        this.progress = p;
        float ratio = Math.abs(this.progress - 0.5f) / 0.5f;
        for (int i = 0; i < items.size(); i++) {
            OverlayLayout item = items.get(i);
            if (item != null) {
                item.onOffsetChanged(p, ratio, state);
            }
        }
        for (int i = 0; i < itemListeners.size(); i++) {
            OffsetListener listener = itemListeners.get(i);
            if (listener != null) {
                listener.onOffsetChanged(p, ratio, state);
            }
        }
        // Updated after the notifications so the next call compares against this value.
        this.isOverHalf = this.progress >= 0.5f;
    }

    // True when the new alpha is at least as close to the target as the item's current alpha
    private static boolean isCloser(OverlayLayout item, boolean bottom, float current, float target) {
        if (item == null) {
            return false;
        }
        // Example: with target 0.95, current 0.6 and the item at 0.5, 0.35 <= 0.45, so the caller
        // overwrites; with the item at 0.8, 0.35 > 0.15, so the item keeps its value.
        float distToCurrent = Math.abs(current - target);
        float distToItem = bottom ? Math.abs(item.getBottomOverlayAlpha() - target) : Math.abs(item.getOverlayAlpha() - target);
        return distToCurrent <= distToItem;
    }

    /**
     * Alpha is 1 - alpha clamped to the range 0.5 to 1; 0.95 gives 0.05, raised to 0.5, so the
     * views never fade below half.
     */
    public final void applyViewAlpha(float alpha) {
        for (int i = 0; i < overlayViews.size(); i++) {
            View v = overlayViews.get(i);
            if (v != null) {
                v.setAlpha(Math.min(Math.max(1.0f - alpha, ImmerseController.getStateThreshold(4)), 1.0f));
            }
        }
    }

    /**
     * Turns an animated mode into its settled form: 1 becomes 2, 3 becomes 4, 5 becomes 6.
     * Reaching 6 also attaches mask views, as setMode does for a direct request for 6.
     */
    final void applyModeChange(int mode) {
        switch (mode) {
            case 1:
                this.currentMode = 2;
                return;
            case 3:
                this.currentMode = 4;
                return;
            case 5:
                this.currentMode = 6;
                addMaskViews();
                return;
            default:
                return;
        }
    }

    /**
     * Ignored while disabled or suppressed. An animated request is refused when that step or its
     * settled form is current; a settled request is refused only when it is already current. So 5
     * is refused in modes 5 and 6, while 6 is accepted from 5.
     */
    public final void setMode(int newMode) {
        boolean change;
        if (!this.isEnabled || this.isSuppressed) {
            change = false;
        } else {
            switch (newMode) {
                case 1:
                    change = this.currentMode != 2 && this.currentMode != 1;
                    break;
                case 2:
                    change = this.currentMode != 2;
                    break;
                case 3:
                    change = this.currentMode != 4 && this.currentMode != 3;
                    break;
                case 4:
                    change = this.currentMode != 4;
                    break;
                case 5:
                    change = this.currentMode != 6 && this.currentMode != 5;
                    break;
                case 6:
                    change = this.currentMode != 6;
                    break;
                default:
                    change = false;
                    break;
            }
        }
        if (change) {
            // An accepted change first drops any pending mode-5 post.
            TaskScheduler.removeCallbacks(this.autoSwitchRunnable);
            this.currentMode = newMode;
            // Mode 6 keeps mask views on the items; every other mode detaches them.
            if (this.currentMode != 6) {
                refreshItems();
            } else {
                addMaskViews();
            }
            // Mode 5 does not animate here; it posts autoSwitchRunnable with a 3000 ms delay
            // instead.
            if (newMode == 5) {
                if (this.autoSwitchRunnable == null) {
                    this.autoSwitchRunnable = new RefreshRunnable(this);
                }
                TaskScheduler.postDelayed(2, this.autoSwitchRunnable, 3000L);
                return;
            }
            animateToMode();
        }
    }

    public final void onPositionChanged(int lastPos, int curPos, String tag, boolean isVideo) {
        // Records the position only while enabled; the overlay animation runs only for video
        // items.
        if (this.isEnabled) {
            setPositionInfo(lastPos, curPos, tag);
            if (isVideo) {
                startPlayingAnim(lastPos, curPos);
            }
            new StringBuilder("VideoImmerseHandler handleImmersionPositionChange lastPos : ").append(lastPos).append(" curPos : ").append(curPos);
        }
    }

    public final void startPlayingAnim(int lastPos, int curPos) {
        float stateThreshold;
        if (this.isStarted) {
            // lastPos is dropped when it equals curPos, the active position or the one already
            // animating out; curPos is dropped when it is already currentPos.
            if (lastPos == curPos || lastPos == this.activePos || lastPos == this.pendingPos) {
                lastPos = -1;
            }
            if (curPos == this.currentPos) {
                curPos = -1;
            }
            new StringBuilder("VideoImmerseHandler startPlayingVideoPosChangedAnim lastPos : ").append(lastPos).append(" curPos : ").append(curPos);
            OverlayLayout lastLayout = null;
            OverlayLayout curLayout = null;
            // Looks for the layouts at both positions and stops once each wanted one is found; a
            // dropped position counts as found.
            int i = 0;
            while (i < this.items.size()) {
                OverlayLayout item = this.items.get(i);
                if (item != null) {
                    if (lastPos < 0 || item.getPosition() != lastPos) {
                        if (curPos >= 0 && item.getPosition() == curPos) {
                            curLayout = item;
                        }
                    } else {
                        lastLayout = item;
                    }
                }
                if ((curPos < 0 || curLayout != null) && (lastPos < 0 || lastLayout != null)) {
                    break;
                }
                i++;
            }
            // Acts only while dimmed, that is, not in modes 1 or 2 and with the overlay above 0.
            // setMode(3) starts the 200 ms move to half dimming, and setMode(5) then queues the
            // delayed mode-5 post; from mode 4 only the second call is accepted.
            if (this.currentMode != 2 && this.currentMode != 1 && !isOverlayClear()) {
                setMode(3);
                setMode(5);
                // The card being left moves its three overlay levels toward 0.5 over 400 ms,
                // starting from its current values.
                if (lastLayout != null) {
                    if (this.positionAnimator != null) {
                        this.positionAnimator.cancel();
                    }
                    this.positionAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
                    stateThreshold = ImmerseController.getStateThreshold(3);
                    float overlayAlpha = lastLayout.getOverlayAlpha();
                    float bottomAlpha = lastLayout.getBottomOverlayAlpha();
                    float topAlpha = lastLayout.getTopOverlayAlpha();
                    this.positionAnimator.addUpdateListener(new MirrorAnimationUpdater(this, lastLayout, lastPos, overlayAlpha, stateThreshold - overlayAlpha, bottomAlpha, stateThreshold - bottomAlpha, topAlpha, stateThreshold - topAlpha));
                    this.positionAnimator.addListener(new PlayingAnimListener(this, lastPos));
                    this.positionAnimator.setDuration(400);
                    this.positionAnimator.start();
                }
                // The card being entered clears toward 0 over 400 ms.
                if (curLayout != null) {
                    animateOverlay(curLayout, curPos, ImmerseController.getStateThreshold(2), 400, new LoopAnimatorListener(this, curLayout, curPos));
                }
            }
        }
    }

    /**
     * One such animation at a time; a null item only cancels the previous one. The main overlay
     * moves only when the target is 0, while the bottom overlay always moves to the target.
     * Example: target 0 with overlay 0.95 and bottom 0.5 gives deltas -0.95 and -0.5.
     */
    final void animateOverlay(OverlayLayout item, int pos, float targetAlpha, int duration, Animator.AnimatorListener listener) {
        if (this.overlayAnimator != null) {
            this.overlayAnimator.cancel();
        }
        if (item != null) {
            this.overlayAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
            float curAlpha = item.getOverlayAlpha();
            float overlayDelta = targetAlpha == 0.0f ? targetAlpha - curAlpha : 0.0f;
            float curBottom = item.getBottomOverlayAlpha();
            item.getTopOverlayAlpha();
            this.overlayAnimator.addUpdateListener(new PositionAnimationListener(this, item, pos, curAlpha, overlayDelta, curBottom, targetAlpha - curBottom));
            this.overlayAnimator.addListener(listener);
            // Non-zero targets use the quintic ease; target 0 keeps the animator's default
            // interpolator.
            if (targetAlpha != 0.0f) {
                this.overlayAnimator.setInterpolator(new QuinticInOutInterpolator());
            }
            this.overlayAnimator.setDuration((long) duration);
            this.overlayAnimator.start();
        }
    }

    /**
     * Ignored while disabled. The holder is created on first use and overwritten on each call.
     */
    public final void setPositionInfo(int lastPos, int curPos, String tag) {
        if (this.isEnabled) {
            if (this.positionInfo == null) {
                this.positionInfo = new PositionInfo();
            }
            this.positionInfo.lastPos = lastPos;
            this.positionInfo.curPos = curPos;
            this.positionInfo.tag = tag;
        }
    }

    /**
     * Returns an empty tag and index 0 until a position is recorded.
     */
    public final String getPositionTag() {
        return this.positionInfo != null ? this.positionInfo.tag : "";
    }

    public final int getPositionIndex() {
        return this.positionInfo != null ? this.positionInfo.curPos : 0;
    }

    public final boolean canAutoPlay() {
        // Needs the controller enabled, the Wi-Fi auto-play setting on (it defaults to off), a
        // Wi-Fi connection, and either auto-play or its override.
        return (this.isEnabled && ImmerseController.isAutoPlayInWifi()) && (this.isAutoPlay || this.isAutoPlayOverride);
    }

    public static boolean isAutoPlayInWifi() {
        return AppConfig.getInstance().getBoolean("setting_enable_auto_play_in_wifi", false) && SystemUtil.isWifi();
    }

    /**
     * Both setters drop the new value while disabled, so the old one stays.
     */
    public final void setVisibleToUser(boolean isVisible) {
        if (this.isEnabled) {
            this.isVisibleToUser = isVisible;
        }
    }

    public final void setSuppressed(boolean isSuppressed) {
        if (this.isEnabled) {
            this.isSuppressed = isSuppressed;
        }
    }

    /**
     * Gives each non-attachable item that lacks one a clickable mask view, created once and
     * reused; overlayAttached prevents a second add. The item is measured with at-most specs of
     * the screen size so the mask gets full width and the item's measured height.
     */
    private void addMaskViews() {
        for (int i = 0; i < this.items.size(); i++) {
            OverlayLayout item = this.items.get(i);
            if (item != null && !item.overlayAttached && !item.isAttachable()) {
                if (item.overlayView == null) {
                    item.overlayView = new View(AppContextProvider.getContext());
                    item.overlayView.setOnClickListener(new ItemClickListener(item));
                }
                item.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenWidth(), Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenHeight(), Integer.MIN_VALUE));
                item.addView(item.overlayView, new RelativeLayout.LayoutParams(-1, item.getMeasuredHeight()));
                item.overlayAttached = true;
            }
        }
    }

    /**
     * Undoes addMaskViews for every item.
     */
    public final void refreshItems() {
        for (int i = 0; i < this.items.size(); i++) {
            OverlayLayout item = this.items.get(i);
            if (item != null) {
                item.detachOverlay();
            }
        }
    }

    /**
     * Disables the controller, so mode requests, position updates and the two setters are ignored
     * from then on. It then stops every animator and both posted runnables.
     */
    public final void release() {
        this.isEnabled = false;
        if (this.overlayPlayAnimator != null) {
            this.overlayPlayAnimator.cancel();
        }
        if (this.positionAnimator != null) {
            this.positionAnimator.cancel();
        }
        if (this.overlayAnimator != null) {
            this.overlayAnimator.cancel();
        }
        if (this.fadeAnimator != null) {
            this.fadeAnimator.cancel();
        }
        TaskScheduler.removeCallbacks(this.autoSwitchRunnable);
        TaskScheduler.removeCallbacks(this.pendingRunnable);
    }
}
