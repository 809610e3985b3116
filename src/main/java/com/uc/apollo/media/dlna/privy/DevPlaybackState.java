/*
 * Tracks one device's reported playback state alongside the caller's requested state, and turns
 * the difference into one control request per call. Callers record wishes through requestPlay,
 * requestPause, requestStop, updatePendingUrl, updateSeekPosition and tryRequestPosition.
 * nextRequest picks the next ActionRequest and records it in action. Device replies arrive through
 * applyStatus and onActionResult, which return action to IDLE. While an action is in flight,
 * nextRequest returns null for up to 2000 ms, then counts a timeout and issues a request again.
 */
package com.uc.apollo.media.dlna.privy;

import android.util.Log;

import com.uc.apollo.media.dlna.DLNADevInfo;
import com.uc.apollo.media.dlna.DLNAMediaControllerListener.StatusType;
import com.uc.apollo.util.TimeFormat;

import java.util.Locale;

import static java.lang.System.currentTimeMillis;

public final class DevPlaybackState extends DLNADevInfo {
    /**
     * The request awaiting a reply; IDLE lets nextRequest issue a new one.
     */
    private PendingAction action = PendingAction.IDLE;
    /**
     * Start of the 2000 ms wait window for the in-flight action, restarted on each timeout.
     */
    private long actionStartTime;

    /**
     * Latest caller command, not yet promoted into targetState by nextRequest; UNKNOWN means none.
     */
    private DLNADevInfo.State commandState = DLNADevInfo.State.UNKNOWN;
    /**
     * State nextRequest drives the device towards; cleared once the reported state matches it.
     */
    private DLNADevInfo.State targetState = DLNADevInfo.State.UNKNOWN;
    /**
     * Parsed from the advrTimeout status key; -1 when unset or unparsable.
     */
    public int advTimeout = -1;

    /**
     * URL handed to the device; kept until SetUrl succeeds, so an unconfirmed SetUrl is sent
     * again.
     */
    private String loadedUrl;
    private String loadedMeta;
    /**
     * Caller's new URL not yet sent; buildSetUrlRequest moves it into loadedUrl.
     */
    private String pendingUrl;
    private String pendingMeta;

    private boolean positionRequested;
    /**
     * Seek requested but not yet sent, or -1.
     */
    private int pendingSeek = -1;
    /**
     * Seek already sent; re-sent until onActionResult confirms it, then -1.
     */
    private int seekPosition = -1;
    /**
     * Refreshed by replies and position requests; isStale measures from here.
     */
    private long lastUpdateTime = currentTimeMillis();
    /**
     * Consecutive timeouts; nextRequest zeroes it when it starts from IDLE.
     */
    int timeoutCount;

    /**
     * Log labels for actions; any other value falls back to the enum name.
     */
    private static String actionName(PendingAction action) {
        switch (action) {
            case IDLE:
                return "idle";
            case UPDATE_STATE:
                return "update state";
            case UPDATE_URL_AND_DURATION:
                return "update url and duration";
            case UPDATE_POSITION:
                return "position";
            case SET_URL:
                return "set url";
            case START:
                return "start";
            case PAUSE:
                return "pause";
            case STOP:
                return "stop";
            case SEEK:
                return "seek";
        }
        return action.toString();
    }

    /**
     * Leaves action, commandState, targetState and both metadata fields untouched.
     */
    @Override
    public final void reset() {
        super.reset();
        advTimeout = -1;
        positionRequested = false;
        pendingUrl = null;
        loadedUrl = null;
        pendingSeek = seekPosition = -1;
        timeoutCount = 0;
    }

    /**
     * Example: last update at 10000 and now 40001 gives 30001 > 30000, so the device is stale.
     */
    final boolean isStale(long now) {
        return now - lastUpdateTime > 30000;
    }

    final void markPositionRequest() {
        positionRequested = true;
        lastUpdateTime = currentTimeMillis();
    }

    final boolean needsUpdate() {
        // initialize device state
        if (state == State.UNKNOWN) {
            return true;
        }

        // need to change server state
        if (null != getPendingCommand()) {
            return true;
        }

        return false;
    }

    final String getPendingCommand() {
        // A loaded or pending URL outranks any state command, matching the order nextRequest uses.
        if (DevUtils.isNotEmpty(DevUtils.isNotEmpty(pendingUrl) ? pendingUrl : loadedUrl)) {
            return "SetUrl";
        }

        State pending;
        // An unpromoted command wins over the older target.
        if (commandState != State.UNKNOWN) {
            pending = commandState;
        } else {
            pending = targetState;
        }

        // Example: requested PLAYING while reported PAUSED yields "Start". A match with the
        // reported state falls through to the seek check.
        if (pending != State.UNKNOWN && pending != state) {
            switch (pending) {
                case PLAYING:
                    return "Start";
                case PAUSED:
                    return "Pause";
                case STOPPED:
                    return "Stop";
                default:
                    return null;
            }
        }

        return pendingSeek >= 0 ? "Seek" : null;
    }

    /**
     * Promotes pendingUrl to loadedUrl. If only loadedUrl is set, the earlier SetUrl is re-sent.
     * Returns null when neither URL is set.
     */
    private ActionRequest buildSetUrlRequest() {
        if (DevUtils.isNotEmpty(pendingUrl) || DevUtils.isNotEmpty(loadedUrl)) {
            if (DevUtils.isNotEmpty(pendingUrl)) {
                loadedUrl = pendingUrl;
                loadedMeta = pendingMeta;
                pendingUrl = null;
                pendingMeta = null;
            }

            action = PendingAction.SET_URL;
            return ActionRequest.createSetUrl(ID, this.loadedUrl, this.loadedMeta);
        }

        return null;
    }

    final ActionRequest nextRequest() {
        final long ct;
        // Example: action sent at 1000. A call at 2500 returns null; a call at 3001 logs a timeout
        // and rebuilds the request from the current state.
        if (action != PendingAction.IDLE) {
            ct = currentTimeMillis();
            if (ct - actionStartTime <= 2000) {
                return null;
            }

            Log.w("ucmedia.dmc[J]", name + " action " + actionName(action) + " timeout!");
            timeoutCount++;
            actionStartTime = ct;
        } else {
            actionStartTime = currentTimeMillis();
            timeoutCount = 0;
        }

        // Until the first transport reply arrives, only a state query is sent.
        if (state == State.UNKNOWN) {
            action = PendingAction.UPDATE_STATE;
            return ActionRequest.createTransportInfo(ID);
        }

        // Promotion makes a fresh command replace the previous target exactly once.
        if (commandState != State.UNKNOWN) {
            targetState = commandState;
            commandState = State.UNKNOWN;
        }

        if (targetState != State.UNKNOWN && targetState != state) {
            ActionRequest request;
            switch (targetState) {
                case PLAYING:
                    // With a URL queued, SetUrl goes first. Play follows on a later call, after a
                    // successful SetUrl clears loadedUrl.
                    if ((request = buildSetUrlRequest()) == null) {
                        action = PendingAction.UPDATE_STATE;
                        return ActionRequest.createPlay(ID);
                    }
                    return request;
                case PAUSED:
                    // Pause cannot follow stop, so the target is dropped and no request is sent.
                    if (state == State.STOPPED) {
                        // need to start first
                        targetState = State.UNKNOWN;
                    } else {
                        action = PendingAction.UPDATE_STATE;
                        return ActionRequest.createPause(ID);
                    }
                    break; // goto IDLE
                case STOPPED:
                    action = PendingAction.UPDATE_STATE;
                    return ActionRequest.createStop(ID);
            }
        } else {
            // Target reached or absent: handle a new URL first, then a seek, then a position
            // query.
            switch (state) {
                case PAUSED:
                case PLAYING:
                    ActionRequest request = buildSetUrlRequest();
                    // A new URL while playing pauses first. buildSetUrlRequest already moved the
                    // URL into loadedUrl, so a later call sends SetUrl from there.
                    if (request != null && state == State.PLAYING) {
                        action = PendingAction.UPDATE_STATE;
                        return ActionRequest.createPause(ID);
                    }
                    if (request != null) {
                        return request;
                    }
                    if (pendingSeek >= 0 || seekPosition >= 0) {
                        if (pendingSeek >= 0) {
                            seekPosition = pendingSeek;
                            pendingSeek = -1;
                        }
                        action = PendingAction.SEEK;
                        return ActionRequest.createSeek(ID, seekPosition);
                    }
                    if (positionRequested) {
                        action = PendingAction.UPDATE_POSITION;
                        positionRequested = false;
                        return ActionRequest.createPositionInfo(ID);
                    }
                    break;
            }
        }

        // default case
        action = PendingAction.IDLE;
        return null;
    }

    /**
     * Returns which field changed, or StatusType.UNKNOWN if none did. Any reply refreshes
     * lastUpdateTime.
     */
    final StatusType applyStatus(String key, String value) {
        StatusType newState = StatusType.UNKNOWN;
        PendingAction old = action;

        if ("state".equals(key)) {
            // get state
            State newDevState;
            // Empty or unrecognised transport states count as STOPPED. The match ignores case, so
            // "PAUSED_PLAYBACK" gives PAUSED.
            if (value == null || value.length() == 0) {
                newDevState = State.STOPPED;
            } else {
                final String v = value.toLowerCase(Locale.ROOT);
                if ("playing".equals(v)) {
                    newDevState = State.PLAYING;
                } else if ("paused_playback".equals(v)) {
                    newDevState = State.PAUSED;
                } else {
                    newDevState = State.STOPPED;
                }
            }
            if (state != newDevState) {
                // debug message, built but not logged
                new StringBuilder().append(name).append(" status had changed - ").append(DevUtils.stateName(state))
                        .append(" -> ").append(DevUtils.stateName(newDevState));
                state = newDevState;
                newState = StatusType.STATE;

                // Any reported change of state ends an in-flight state update.
                switch (action) {
                    case UPDATE_STATE:
                        action = PendingAction.IDLE;
                        break;
                }

                // Reaching the requested state clears both requests and any in-flight action,
                // including SetUrl or Seek.
                if (newDevState == targetState || newDevState == commandState) {
                    commandState = targetState = State.UNKNOWN;
                    action = PendingAction.IDLE;
                }
            }
        } else if ("advrTimeout".equals(key)) {
            advTimeout = DevUtils.parseInt(value);
            lastUpdateTime = currentTimeMillis();
        } else if ("url".equals(key)) {
            // An empty URL is ignored, so the previous one is kept.
            if (value.length() > 0 && !value.equals(url)) {
                url = value;
                newState = StatusType.URL;
                // debug message, built but not logged
                new StringBuilder().append(name).append(" on got url ").append(value);
            }
            if (action == PendingAction.UPDATE_URL_AND_DURATION) {
                action = PendingAction.IDLE;
            }
        } else if ("duration".equals(key)) {
            // Seconds are scaled to ms, e.g. 90 gives 90000. Zero or negative results keep the old
            // duration.
            int n = TimeFormat.parseSeconds(value) * 1000;
            if (n > 0 && n != duration) {
                duration = n;
                newState = StatusType.DURATION;
                // debug message, built but not logged
                new StringBuilder().append(name).append(" on got duration ").append(value);
            }
            if (action == PendingAction.UPDATE_URL_AND_DURATION) {
                action = PendingAction.IDLE;
            }
        } else if ("position".equals(key)) {
            if (action == PendingAction.UPDATE_POSITION) {
                action = PendingAction.IDLE;
            }
            // Unlike duration, a zero position is accepted.
            int n = TimeFormat.parseSeconds(value) * 1000;
            if (n != currentPosition) {
                // debug message, built but not logged
                new StringBuilder().append(name).append(" position update ").append(value);
                currentPosition = n;
                newState = StatusType.CURRENT_POSITION;
            }
        }

        if (old != action) {
            // debug message, built but not logged
            new StringBuilder().append(name).append(" on action ").append(actionName(old)).append(" done.");
        }

        lastUpdateTime = currentTimeMillis();
        return newState;
    }

    /**
     * Failures are ignored, so action stays set and nextRequest retries after its 2000 ms timeout.
     * Success acts only when it matches the in-flight action.
     */
    final void onActionResult(boolean succ, String action) {
        if (succ) {
            PendingAction old = this.action;

            if ("SetUrl".equals(action)) {
                if (this.action == PendingAction.SET_URL) {
                    this.action = PendingAction.IDLE;
                    // Clearing loadedUrl lets nextRequest move on to Play. Zeroing duration means
                    // the next reported duration counts as a change.
                    loadedUrl = null;
                    duration = 0;
                }
            } else if ("Seek".equals(action)) {
                if (this.action == PendingAction.SEEK) {
                    this.action = PendingAction.IDLE;
                    this.seekPosition = -1;
                }
            }

            if (old != this.action) {
                // debug message, built but not logged
                new StringBuilder().append(name).append(" on action ").append(actionName(old)).append(" done.");
            }
            lastUpdateTime = currentTimeMillis();
        }
    }

    /**
     * url must be non-null. The same URL as pending returns false. The same as loaded drops the
     * pending one. Otherwise reset clears seek and position state before the new URL is stored.
     */
    final boolean updatePendingUrl(String url, String meta) {
        if (!url.equals(pendingUrl)) {
            if (url.equals(loadedUrl)) {
                pendingUrl = null;
            } else {
                reset();
                pendingUrl = url;
                pendingMeta = meta;
                return true;
            }
        }
        return false;
    }

    /**
     * Same rules as for URLs: a repeat of the pending or the already-sent position returns false.
     */
    final boolean updateSeekPosition(int pos) {
        if (pos != pendingSeek) {
            if (pos == seekPosition) {
                pendingSeek = -1;
            } else {
                pendingSeek = pos;
                return true;
            }
        }
        return false;
    }

    final boolean shouldRequestPosition() {
        return tryRequestPosition();
    }

    /**
     * Marks a position request as pending; returns false if one is already pending.
     */
    final boolean tryRequestPosition() {
        if (positionRequested) {
            return false;
        }

        positionRequested = true;
        return true;
    }

    /**
     * Accepted when the device already has media or a URL is queued. Otherwise the last reported
     * URL is queued again. Returns false for a repeat command or when no URL exists.
     */
    final boolean requestPlay() {
        if (commandState != State.PLAYING) {
            if ((state == State.PAUSED || state == State.PLAYING) // || 原来已经有URL
                    || DevUtils.isNotEmpty(pendingUrl) || DevUtils.isNotEmpty(loadedUrl)) {
                commandState = State.PLAYING;
                return true;
            }

            if (DevUtils.isNotEmpty(url)) {
                pendingUrl = url;
                pendingMeta = null;
                commandState = State.PLAYING;
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false only when PAUSED is already the pending command.
     */
    final boolean requestPause() {
        if (commandState == State.PAUSED) {
            return false;
        }
        commandState = State.PAUSED;
        return true;
    }

    final boolean requestStop() {
        if (commandState == State.STOPPED) {
            return false;
        }
        commandState = State.STOPPED;
        return true;
    }

}
