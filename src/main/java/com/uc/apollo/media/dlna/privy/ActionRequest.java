/*
 * Builds the commands that DMCImpl queues to its worker thread for the native DLNA layer. They
 * reuse DevMessage fields: devName holds the action name, arg1 a numeric argument and obj a string
 * payload. Every factory creates its request with an 800 ms send delay.
 */
package com.uc.apollo.media.dlna.privy;

final class ActionRequest extends DevMessage {
	/**
	 * Milliseconds that sendAction waits before handing the request to the worker. A value of 0 or
	 * below would send it at once.
	 */
	int delayMillis;
	/**
	 * Optional action sent just before this one on the worker thread. Only setUrl sets it, to pass
	 * the header string.
	 */
	ActionRequest headerAction;

	static ActionRequest createSearch() {
		return createAction("", "search", 0, null);
	}

	static ActionRequest createRefresh() {
		return createAction("", "refresh", 0, null);
	}

	static ActionRequest createTransportInfo(String devId) {
		return createAction(devId, "GetTransportInfo", 0, null);
	}

	static ActionRequest createPositionInfo(String devId) {
		return createAction(devId, "GetPositionInfo", 0, null);
	}

	static ActionRequest createSetUrl(String devId, String url, String headers) {
		ActionRequest res = createAction(devId, "setUrl", 0, url);
		res.headerAction = createAction(devId, "setHttpHeaders", 0, headers);
		return res;
	}

	static ActionRequest createTimeout(String devId) {
		return createAction(devId, "devTimeout", 0, null);
	}

	static ActionRequest createPlay(String devId) {
		return createAction(devId, "play", 0, null);
	}

	static ActionRequest createPause(String devId) {
		return createAction(devId, "pause", 0, null);
	}

	static ActionRequest createStop(String devId) {
		return createAction(devId, "stop", 0, null);
	}

	// the native side takes the seek target in seconds
	static ActionRequest createSeek(String devId, int timeInMillis) {
		// Integer division truncates, so 2500 ms becomes 2 s and anything under 1000 ms seeks to
		// 0.
		return createAction(devId, "seek", timeInMillis / 1000, null);
	}

	private static ActionRequest createAction(String devId, String action, int arg1, Object obj) {
		ActionRequest res = new ActionRequest();
		res.devId = devId;
		res.devName = action;
		res.arg1 = arg1;
		res.arg2 = 0;
		res.obj = obj;
		res.delayMillis = 800;
		return res;
	}
}
