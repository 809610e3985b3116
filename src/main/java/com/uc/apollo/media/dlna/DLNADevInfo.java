package com.uc.apollo.media.dlna;

import com.uc.apollo.annotation.KeepForRuntime;

/**
 * What is known of one DLNA renderer: its description, its transport state, the loaded url and
 * the duration and position in milliseconds.
 */
@KeepForRuntime
public class DLNADevInfo {
    public enum State {
        UNKNOWN,
        STOPPED,
        PAUSED,
        PLAYING
    }

    public static final class DevIcon {
        public int width;
        public int height;
        public String url;
    }

    public String ID;
    public String name;
    public String manufacturer;
    public String modelDescription;
    public String modelName;
    public String modelNumber;
    /**
     * -1 until a timeout is known.
     */
    public int advrTimeout = -1;
    public DevIcon[] icons;
    public State state = State.UNKNOWN;
    public String url;
    public int duration;
    public int currentPosition;

    /** Forgets the transport state, url, duration and position; the description stays. */
    public void reset() {
        state = State.UNKNOWN;
        url = null;
        duration = 0;
        currentPosition = 0;
    }
}
