/*
 * Holds the current video's description and playback state in one lazily created, shared instance,
 * and fans changes out to four listener lists. Player callbacks and the progress runnable write
 * fields such as bufferPercent, position and duration, then call a notify method. Each notify
 * method passes a snapshot of the relevant fields to every registered listener in the order they
 * were added. Listeners are deduplicated when added.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control;

import com.MelvaLor.mini.infoflow.main.business.media.model.VideoFrom;

import java.util.ArrayList;
import java.util.List;

public final class PlaybackState {
    /**
     * Created on the first getInstance call and reused afterwards, so state carries over between
     * videos unless callers reassign fields.
     */
    private static PlaybackState instance;
    public String url;
    public String title;
    /**
     * rate and quality start as the string "0".
     */
    public String rate;
    public String quality;
    public String sourceId;
    public String sourceName;
    public String sourceUrl;
    public long startTime;
    public int viewWidth;
    public int viewHeight;
    boolean prepared;
    public boolean loading;
    boolean fullScreen;
    boolean locked;
    public boolean fromUser;
    public boolean autoPlay;
    public boolean ended;
    boolean ready;
    boolean seeking;
    int videoWidth;
    int videoHeight;
    /**
     * bufferPercent and bufferTime are forwarded to state listeners; PlayerEventHandler only
     * notifies when either one changes.
     */
    int bufferPercent;
    int bufferTime;
    public int duration;
    public int position;
    public boolean paused;
    private final int updateInterval;
    /**
     * Time of the last buffering notification, in milliseconds. PlayerEventHandler compares it
     * with the clock to throttle notifyStateChanged to one call per 200 ms.
     */
    long lastUpdateTime;
    public VideoFrom statistics;
    // What is playing, as the player controller sets it from the play request.
    public String pageUrl;
    public String videoUrl;
    public String videoType;
    public String articleId;
    public String pageFrom;
    public String weMediaId;
    public VideoFrom entrance;
    public long channelId;
    public int playOp;
    public int playCount;
    public boolean showShare;
    public boolean showTitle;
    public boolean isAdVideo;
    // How it plays, as the player view sets it.
    public boolean playing;
    public boolean completed;
    public boolean controlsVisible;
    /**
     * Starts true; no other code in this class changes it.
     */
    boolean seekForward = true;
    boolean waitingFirstFrame;
    int retryCount;
    public List<LayoutChangeListener> stateListeners;
    public List<PlaybackStateListener> progressListeners;
    public List<OnScreenLockListener> lockListeners;
    public List<OnValueListener> valueListeners;

    private PlaybackState() {
        this.updateInterval = 200;
        this.rate = "0";
        this.quality = "0";
        this.statistics = VideoFrom.create();
        this.stateListeners = new ArrayList<>();
        this.progressListeners = new ArrayList<>();
        this.lockListeners = new ArrayList<>();
        this.valueListeners = new ArrayList<>();
    }

    public static PlaybackState getInstance() {
        if (instance == null) {
            instance = new PlaybackState();
        }
        return instance;
    }

    /**
     * The argument is stored as paused. Only clearing it (false) notifies state listeners, so
     * PlayerEventHandler's buffering start (701) is silent and its end (702) triggers a
     * notification.
     */
    final void setPlaying(boolean paused) {
        this.paused = paused;
        if (!paused) {
            notifyStateChanged();
        }
    }

    /**
     * Notifies progress listeners both when a seek starts and when it ends, always with
     * userInitiated true.
     */
    final void setSeeking(boolean seeking) {
        this.seeking = seeking;
        notifyProgressListeners(true);
    }

    /**
     * Ignored unless a seek is in progress and the duration is known. Example: duration 60000 and
     * f 0.25 give position 15000; the float product is truncated toward zero.
     */
    final void seekToFraction(float f) {
        if (this.seeking && this.duration > 0) {
            this.position = (int) (this.duration * f);
            notifyProgressListeners(true);
        }
    }

    /**
     * contains compares by equals, so adding the same listener again has no effect. The same holds
     * for the other three add methods.
     */
    public final void addStateListener(LayoutChangeListener layoutChangeListener) {
        if (!this.stateListeners.contains(layoutChangeListener)) {
            this.stateListeners.add(layoutChangeListener);
        }
    }

    public final void addProgressListener(PlaybackStateListener playbackStateListener) {
        if (!this.progressListeners.contains(playbackStateListener)) {
            this.progressListeners.add(playbackStateListener);
        }
    }

    public final void addLockListener(OnScreenLockListener onScreenLockListener) {
        if (!this.lockListeners.contains(onScreenLockListener)) {
            this.lockListeners.add(onScreenLockListener);
        }
    }

    public final void addValueListener(OnValueListener onValueListener) {
        if (!this.valueListeners.contains(onValueListener)) {
            this.valueListeners.add(onValueListener);
        }
    }

    /**
     * The second argument is true while the video is either paused or loading. The index loop
     * re-reads size on each pass, so a listener added during a notification is called in the same
     * pass.
     */
    final void notifyStateChanged() {
        for (int i = 0; i < this.stateListeners.size(); i++) {
            this.stateListeners.get(i).onSizeChanged(this.prepared, this.paused || this.loading, this.bufferPercent, this.bufferTime);
        }
    }

    /**
     * ProgressUpdater passes false here, while seeks pass true, letting listeners tell a poll
     * apart from a user drag.
     */
    final void notifyProgressListeners(boolean userInitiated) {
        for (int i = 0; i < this.progressListeners.size(); i++) {
            this.progressListeners.get(i).onStateChanged(this.prepared, this.seeking, this.locked, this.duration, this.position, userInitiated);
        }
    }

    /**
     * Reports true only when prepared, ready and fullScreen all hold. For example, prepared and
     * full screen but not yet ready reports false.
     */
    final void notifyLockListeners() {
        for (int i = 0; i < this.lockListeners.size(); i++) {
            this.lockListeners.get(i).onLockChanged(this.prepared && this.ready && this.fullScreen);
        }
    }

    /**
     * valueListeners is public and can be reassigned, so a null list is skipped rather than
     * dereferenced.
     */
    public final void notifyValueListeners(int i) {
        if (this.valueListeners != null) {
            for (int i2 = 0; i2 < this.valueListeners.size(); i2++) {
                this.valueListeners.get(i2).onValueChanged(i);
            }
        }
    }

    /**
     * The statistics object is recreated if a caller has set it to null, so this method never
     * returns null.
     */
    public final VideoFrom getStatistics() {
        if (this.statistics == null) {
            this.statistics = VideoFrom.create();
        }
        return this.statistics;
    }

    public final VideoFrom getEntrance() {
        return entrance;
    }

    /** Started (10009), prepared (10012) and completed (10011) as the player reports them. */
    public final void onEvent(int eventId) {
        // 10009 and 10011 set playing and completed together, so the two flags are opposite after
        // either event. The other ids leave both flags untouched.
        switch (eventId) {
            case 10009:
                playing = true;
                completed = false;
                break;
            case 10011:
                playing = false;
                completed = true;
                break;
            case 10012:
                prepared = true;
                break;
            default:
                break;
        }
    }

    /**
     * The argument is stored in ready, which is one of the three conditions that
     * notifyLockListeners checks.
     */
    final void updateBuffering(boolean buffering) {
        this.ready = buffering;
    }

    public final void addListener(LayoutChangeListener layoutChangeListener) {
        addStateListener(layoutChangeListener);
    }
}
