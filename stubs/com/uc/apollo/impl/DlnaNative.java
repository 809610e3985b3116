/* Stand-in: the native DLNA controller of libucmedia.so and the one renderer it finds. No network
 * search is made: a renderer on this machine answers the controller's actions (UPnP AVTransport
 * names: SetAVTransportURI, Play, Pause, Stop, Seek, GetTransportInfo, GetPositionInfo) and reports
 * back through DMCImpl.onMessage, as the native side does. */
package com.uc.apollo.impl;

import android.os.SystemClock;

import com.uc.apollo.util.TimeFormat;

import java.lang.reflect.Method;

public final class DlnaNative {
    public static final String DEVICE_ID = "uuid:local-renderer";
    public static final String DEVICE_NAME = "Local renderer";

    private static boolean opened;
    private static boolean connected;
    private static String url;
    private static String headers;
    private static String state = "NO_MEDIA_PRESENT";
    private static int positionMs;
    private static long playingSince;

    private DlnaNative() {
    }

    public static synchronized int open() {
        opened = true;
        return 0;
    }

    public static synchronized int close() {
        opened = false;
        return 0;
    }

    public static synchronized int setNetworkConnected(int connectedFlag) {
        connected = connectedFlag == 1;
        return 0;
    }

    public static synchronized int sendAction(String devId, String action, int arg1, int arg2, Object obj) {
        if (!opened) {
            return -1;
        }
        switch (action) {
            case "search":
            case "refresh":
                post("", "devAdded", new Object[] {new Object[] {"name", DEVICE_NAME, "manufacturer", "MelvaLor", "advrTimeout", 1800}});
                break;
            case "setHttpHeaders":
                headers = (String) obj;
                break;
            case "setUrl":
                url = (String) obj;
                state = "STOPPED";
                positionMs = 0;
                result("SetAVTransportURI", 0);
                status("url", url);
                break;
            case "play":
                if (url == null) {
                    result("Play", 701);
                } else {
                    positionMs = position();
                    playingSince = SystemClock.uptimeMillis();
                    state = "PLAYING";
                    result("Play", 0);
                    status("state", state);
                }
                break;
            case "pause":
                positionMs = position();
                state = "PAUSED_PLAYBACK";
                result("Pause", 0);
                status("state", state);
                break;
            case "stop":
                positionMs = 0;
                state = "STOPPED";
                result("Stop", 0);
                status("state", state);
                break;
            case "seek":
                positionMs = arg1 * 1000;
                playingSince = SystemClock.uptimeMillis();
                result("Seek", 0);
                status("position", TimeFormat.format(positionMs, true));
                break;
            case "GetTransportInfo":
                status("state", state);
                break;
            case "GetPositionInfo":
                status("position", TimeFormat.format(position(), true));
                break;
            default:
                break;
        }
        return 0;
    }

    private static int position() {
        if ("PLAYING".equals(state)) {
            return positionMs + (int) (SystemClock.uptimeMillis() - playingSince);
        }
        return positionMs;
    }

    private static void result(String action, int code) {
        post(DEVICE_ID, "actionRes", code, action);
    }

    private static void status(String name, String value) {
        post(DEVICE_ID, "statusUpdate", new Object[] {name, value});
    }

    private static void post(String devId, String name, Object obj) {
        post(devId.isEmpty() ? DEVICE_ID : devId, name, 0, obj);
    }

    /** Calls the controller back as the native side does through JNI. */
    private static void post(String devId, String name, int arg1, Object obj) {
        try {
            Method onMessage = Class.forName("com.uc.apollo.media.dlna.privy.DMCImpl")
                    .getDeclaredMethod("onMessage", String.class, String.class, int.class, int.class, Object.class);
            onMessage.setAccessible(true);
            onMessage.invoke(null, devId, name, arg1, 0, obj);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
