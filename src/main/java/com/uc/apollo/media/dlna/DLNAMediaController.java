/*
 * Static entry point for finding DLNA renderers and controlling their playback. Every method
 * forwards to DMCImpl, which keeps the device state and talks to the native library. Callers open
 * before use and close afterwards. Device commands take the id that listeners received.
 */
package com.uc.apollo.media.dlna;

import com.uc.apollo.annotation.KeepForRuntime;
import com.uc.apollo.media.dlna.privy.DMCImpl;

@KeepForRuntime
public class DLNAMediaController {
	public static void addListener(final DLNAMediaControllerListener listener) {
		DMCImpl.addListener(listener);
	}

	public static void removeListener(final DLNAMediaControllerListener listener) {
		DMCImpl.removeListener(listener);
	}

	public static DLNADevInfo[] getDLNADevInfos() {
		return DMCImpl.getDeviceArray();
	}

	public static int getDLNADevInfoCount() {
		return DMCImpl.getDevices().size();
	}

	public static boolean enable() {
		return DMCImpl.isEnabled();
	}

	/**
	 * This is an alias of open, and each call needs one matching release or close because opening
	 * is reference counted.
	 */
	public static void acquire() {
		open();
	}

	public static void release() {
		close();
	}

	public static void open() {
		DMCImpl.open();
	}

	public static void close() {
		DMCImpl.close();
	}

	public static void refresh() {
		DMCImpl.refresh();
	}

	public static void setUrl(final String devId, final String url) {
		setUrl(devId, url, null);
	}

	/**
	 * Headers may be null. The URL is stored only for a device that is already known, so an
	 * unknown id does nothing.
	 */
	public static void setUrl(final String devId, final String url, final String headers) {
		DMCImpl.setUrl(devId, url, headers);
	}

	public static void start(final String devId) {
		DMCImpl.start(devId);
	}

	public static void seek(final String devId, final int toMs) {
		DMCImpl.seek(devId, toMs);
	}

	public static void pause(final String devId) {
		DMCImpl.pause(devId);
	}

	public static void stop(final String devId) {
		DMCImpl.stop(devId);
	}

	public static void updateDuration(final String devId) {
		DMCImpl.updateDuration(devId);
	}

	public static void updateCurrentPosition(final String devId) {
		DMCImpl.updateCurrentPosition(devId);
	}

	public static void start(final String devId, final String url, final int toMs) {
		start(devId, url, toMs, null);
	}

	/**
	 * Records the URL, then asks for play. A seek is added only when toMs is positive, so 0 or a
	 * negative value sends no seek. Each step only updates pending device state, which DMCImpl
	 * then turns into requests in order.
	 */
	public static void start(final String devId, final String url, final int toMs, String headers) {
		setUrl(devId, url, headers);
		start(devId);
		if (toMs > 0) {
			seek(devId, toMs);
		}
	}
}
