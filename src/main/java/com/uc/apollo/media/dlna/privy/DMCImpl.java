/*
 * Runs the DLNA controller. It keeps discovered renderers in a map keyed by their id's hash, turns
 * caller commands into pending state on DevPlaybackState, and sends ActionRequests to the native
 * library on a dedicated worker thread. Native events enter through onMessage and are re-posted to
 * the main looper, where device add, remove, status and result handling happens. Main-thread
 * timers drive a device search, a 2 s command and poll tick through checkDevices, and a 38 s
 * staleness check. open and close are reference counted, so only the first open and the last close
 * start or stop the native side.
 */
package com.uc.apollo.media.dlna.privy;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import com.uc.apollo.android.NetworkMonitor;
import com.uc.apollo.annotation.KeepForRuntime;
import com.uc.apollo.impl.DlnaNative;
import com.uc.apollo.impl.NativeLibrary;
import com.uc.apollo.media.dlna.DLNADevInfo.DevIcon;
import com.uc.apollo.media.dlna.DLNAMediaControllerListener;
import com.uc.apollo.util.TimeFormat;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

public class DMCImpl {
	/**
	 * Counts outstanding open calls. Going from 0 to 1 starts the native side and going from 1 to
	 * 0 stops it. Any count of 0 or below makes sendAction refuse requests.
	 */
	private static AtomicInteger openCount = new AtomicInteger();
	/**
	 * Created lazily by the first addListener. Each dispatch copies the set to an array first, so
	 * a listener may add or remove listeners while it is being notified.
	 */
	private static HashSet<DLNAMediaControllerListener> listeners;
	/**
	 * Keyed by devId.hashCode(). Lookup, add and removal all derive the key the same way.
	 */
	static SparseArray<DevPlaybackState> devices = new SparseArray<>();
	/**
	 * Both handlers are created together by ThreadStarter on the first open with a valid native
	 * library and stay null until then. close does not clear them.
	 */
	static Handler mainHandler;
	static Handler workerHandler;
	/**
	 * Registered with NetworkMonitor on the worker thread just before the native side opens, and
	 * removed before it closes.
	 */
	static NetworkMonitor.Listener networkListener = new EventForwarder();

	private DMCImpl() {
	}

	public static void addListener(final DLNAMediaControllerListener listener) {
		if (listeners == null) {
			listeners = new HashSet<>();
		}
		listeners.add((listener));
	}

	public static void removeListener(final DLNAMediaControllerListener listener) {
		if (listeners != null) {
			listeners.remove(listener);
		}
	}

	public static SparseArray<DevPlaybackState> getDevices() {
		return devices;
	}

	/**
	 * Copies the values in key order into a new array, so the caller's array does not change when
	 * devices does.
	 */
	public static DevPlaybackState[] getDeviceArray() {
		DevPlaybackState[] _devices = new DevPlaybackState[devices.size()];
		for (int i = 0, e = devices.size(); i != e; ++i) {
			_devices[i] = devices.valueAt(i);
		}
		return _devices;
	}

	public static boolean isEnabled() {
		return NativeLibrary.isValid();
	}

	/**
	 * Only the first open does any work. It starts the worker thread if needed, asks the worker to
	 * open the native side (message 1) and schedules the first search 6 s later. With an invalid
	 * native library the count still rises but no handler exists, so sendAction keeps rejecting.
	 */
	public static void open() {
		if (openCount.getAndIncrement() == 0) {
			if (NativeLibrary.isValid()) {
				ThreadStarter.startThread();
				workerHandler.sendEmptyMessage(1);
				mainHandler.sendMessageDelayed(mainHandler.obtainMessage(4), 6000L);
			}
		}
	}

	public static void close() {
		// Only the close that takes the count from 1 to 0 closes the native side and cancels every
		// pending main-thread timer. Requests already queued on the worker are left in place.
		if (openCount.getAndDecrement() == 1) {
			if (workerHandler != null && NativeLibrary.isValid()) {
				workerHandler.sendEmptyMessage(2);
				mainHandler.removeCallbacksAndMessages(null);
			}
		}
	}

	/**
	 * True until a worker thread exists, and whenever no open is outstanding.
	 */
	private static boolean isStopped() {
		return openCount.get() <= 0 || workerHandler == null;
	}

	/**
	 * Logs the device, removes it, and reports any pending command as failed with code 1 before
	 * calling onDevRemoved. Failure comes first so listeners see it while the device is still
	 * known to them.
	 */
	private static void onDeviceRemoved(DevMessage msg) {
		DevPlaybackState device = getDevice(msg.devId);

		if (device != null) {
			StringBuilder log = new StringBuilder();
			log.append("name: ").append(device.name).append(", ");
			log.append("state: ").append(DevUtils.stateName(device.state)).append(", ");
			log.append("position: ").append(TimeFormat.format(device.currentPosition * 1000, true)).append("/").append(TimeFormat.format(device.duration * 1000, true)).append(", ");
			log.append("id: ").append(device.ID).append(", ");
			log.setLength(log.length() - 2); // remove last ", "
			Log.w("ucmedia.dmc[J]", "on device removed - " + log.toString());

			devices.remove(msg.devId.hashCode());

			if (listeners != null) {
				if (listeners.size() > 0) {
					String cmd = device.getPendingCommand();
					if (cmd != null) {
						DLNAMediaControllerListener[] _listeners = new DLNAMediaControllerListener[listeners.size()];
						listeners.toArray(_listeners);
						for (DLNAMediaControllerListener l : _listeners) {
							l.onDevExecuteActionFailure(device.ID, cmd, 1);
						}
					}
				}
				if (listeners.size() > 0) {
					DLNAMediaControllerListener[] _listeners = new DLNAMediaControllerListener[listeners.size()];
					listeners.toArray(_listeners);
					for (DLNAMediaControllerListener l : _listeners) {
						l.onDevRemoved(device);
					}
				}
			}
		}
		// This runs even when the id was unknown. So once no devices remain, the staleness check
		// is dropped and the search restarts on its 6 s interval, but only while still open.
		if (devices.size() == 0) {
			mainHandler.removeMessages(3);
			mainHandler.removeMessages(4);
			if (!isStopped()) {
				mainHandler.sendMessageDelayed(mainHandler.obtainMessage(4), 6000L);
			}
		}
	}

	/**
	 * Logs the fields that are set, stores the device, notifies listeners and marks a position
	 * request. scheduleCheck can then send the device's first request. The next search is pushed
	 * back to 15 s because a device is now present.
	 */
	private static void onDeviceAdded(DevPlaybackState device) {
		StringBuilder log = new StringBuilder("on device added - ");
		StringBuilder info = new StringBuilder();
		info.append("name: ").append(device.name).append(", ");
		if (DevUtils.isNotEmpty(device.manufacturer)) {
			info.append("manufacturer: ").append(device.manufacturer).append(", ");
		}
		if (DevUtils.isNotEmpty(device.modelDescription)) {
			info.append("modelDescription: ").append(device.modelDescription).append(", ");
		}
		if (DevUtils.isNotEmpty(device.modelName)) {
			info.append("modelName: ").append(device.modelName).append(", ");
		}
		if (DevUtils.isNotEmpty(device.modelNumber)) {
			info.append("modelNumber: ").append(device.modelNumber).append(", ");
		}
		info.append("state: ").append(DevUtils.stateName(device.state)).append(", ");
		info.append("position: ").append(TimeFormat.format(device.currentPosition, true)).append("/").append(TimeFormat.format(device.duration, true)).append(", ");
		if (DevUtils.isNotEmpty(device.url)) {
			info.append("url: ").append(device.url).append(", ");
		}
		info.append("id: ").append(device.ID).append(", ");
		info.append("advrTimeout: ").append(device.advrTimeout).append(", ");
		info.append("icon count: ").append(device.icons == null || device.icons.length == 0 ? 0 : device.icons.length).append(", ");
		info.setLength(info.length() - 2); // remove last ", "
		Log.w("ucmedia.dmc[J]", log.append(info.toString()).toString());

		// SparseArray.append falls back to a normal put when the key is not larger than the last
		// key, so a repeated id replaces the earlier entry.
		devices.append(device.ID.hashCode(), device);
		if (listeners != null && listeners.size() > 0) {
			DLNAMediaControllerListener[] _listeners = new DLNAMediaControllerListener[listeners.size()];
			listeners.toArray(_listeners);
			for (DLNAMediaControllerListener l : _listeners) {
				l.onDevAdded(device);
			}
		}

		device.markPositionRequest();

		scheduleCheck();
		mainHandler.removeMessages(4);
		mainHandler.sendMessageDelayed(mainHandler.obtainMessage(4), 15000L);
	}

	private static DevPlaybackState getDevice(String devId) {
		return devices.get(devId.hashCode());
	}

	/**
	 * obj must be a two-String array of status name and value; anything else leaves the type
	 * UNKNOWN and nothing is reported. scheduleCheck is reached only when at least one listener
	 * was notified.
	 */
	private static void onStatusUpdate(DevMessage msg) {
		DevPlaybackState device = getDevice(msg.devId);
		if (device != null) {
			DLNAMediaControllerListener.StatusType type = DLNAMediaControllerListener.StatusType.UNKNOWN;
			if (msg.obj instanceof Object[]) {
				Object[] arr = (Object[]) msg.obj;
				if (arr.length == 2 && arr[0] instanceof String && arr[1] instanceof String) {
					String name = (String) arr[0];
					String status = (String) arr[1];
					type = device.applyStatus(name, status);
				}
			}

			if (type != DLNAMediaControllerListener.StatusType.UNKNOWN) {
				if (listeners != null && listeners.size() > 0) {
					DLNAMediaControllerListener[] _listeners = new DLNAMediaControllerListener[listeners.size()];
					listeners.toArray(_listeners);
					for (DLNAMediaControllerListener l : _listeners) {
						l.onDevStatusUpdate(device, type);
					}
					scheduleCheck();
				}
			}
		}
	}

	/**
	 * arg1 of 0 means success, and any other value is passed on as the failure code. The native
	 * names SetAVTransportURI and Play become SetUrl and Start before DevPlaybackState and
	 * listeners see them. For example, obj "Play" with arg1 0 gives onDevExecuteActionSuccess(id,
	 * "Start").
	 */
	private static void onActionResult(DevMessage msg) {
		boolean res = msg.arg1 == 0;
		String act = (String) msg.obj;
		if ("SetAVTransportURI".equals(act)) {
			act = "SetUrl";
		} else if ("Play".equals(act)) {
			act = "Start";
		}
		DevPlaybackState device = getDevice(msg.devId);
		if (device != null) {
			device.onActionResult(res, act);
			if (listeners != null) {
				// Unlike the other dispatches, this one runs even when the set is empty; the
				// copied array is then empty.
				DLNAMediaControllerListener[] _listeners = new DLNAMediaControllerListener[listeners.size()];
				listeners.toArray(_listeners);
				if (res) {
					for (DLNAMediaControllerListener l : _listeners) {
						l.onDevExecuteActionSuccess(device.ID, act);
					}
				} else {
					for (DLNAMediaControllerListener l : _listeners) {
						l.onDevExecuteActionFailure(device.ID, act, msg.arg1);
					}
				}
			}
			scheduleCheck();
		}
	}

	public static void refresh() {
		sendAction(ActionRequest.createRefresh());
	}

	/**
	 * Caller commands only change the device's pending state. Nothing is sent unless that update
	 * returns true, and then scheduleCheck issues the requests on the calling thread.
	 */
	public static void setUrl(final String devId, final String url, final String headers) {
		DevPlaybackState device = getDevice(devId);
		if (device != null) {
			if (device.updatePendingUrl(url, headers)) {
				scheduleCheck();
			}
		}
	}

	public static void start(final String devId) {
		DevPlaybackState device = getDevice(devId);
		if (device != null && device.requestPlay()) {
			scheduleCheck();
		}
	}

	public static void pause(final String devId) {
		DevPlaybackState device = getDevice(devId);
		if (device != null && device.requestPause()) {
			scheduleCheck();
		}
	}

	public static void seek(final String devId, final int toMs) {
		DevPlaybackState device = getDevice(devId);
		if (device != null && device.updateSeekPosition(toMs)) {
			scheduleCheck();
		}
	}

	public static void stop(final String devId) {
		DevPlaybackState device = getDevice(devId);
		if (device != null && device.requestStop()) {
			scheduleCheck();
		}
	}

	public static void updateDuration(final String devId) {
		DevPlaybackState device = getDevice(devId);
		if (device != null && device.shouldRequestPosition()) {
			scheduleCheck();
		}
	}

	public static void updateCurrentPosition(final String devId) {
		DevPlaybackState device = getDevice(devId);
		if (device != null && device.tryRequestPosition()) {
			scheduleCheck();
		}
	}

	/**
	 * Sends whatever each device needs now. While any device still needs updates, it keeps one 2 s
	 * tick (main message 2) queued, and otherwise cancels it. The hasMessages check stops a second
	 * tick loop from starting.
	 */
	private static void scheduleCheck() {
		if (checkDevices()) {
			if (!mainHandler.hasMessages(2)) {
				mainHandler.sendMessageDelayed(mainHandler.obtainMessage(2), 2000L);
			}
		} else {
			mainHandler.removeMessages(2);
		}
	}

	/**
	 * Visits every device. A device with 4 or more timeouts has its pending command failed with
	 * code 2, its counter reset and a devTimeout request sent. Other devices send their next
	 * request, if any. needsUpdate stops being asked once one device returns true, but requests
	 * still go out for every device. The result is whether polling should continue.
	 */
	static boolean checkDevices() {
		boolean isPollingRequired = false;
		for (int i = 0, e = devices.size(); i != e; ++i) {
			DevPlaybackState device = devices.valueAt(i);
			if (!isPollingRequired) {
				isPollingRequired = device.needsUpdate();
			}

			if (device.timeoutCount >= 4) {
				Log.w("ucmedia.dmc[J]", "communication with \"" + device.name + "\" timeout");
				if (listeners != null && listeners.size() > 0) {
					String cmd = device.getPendingCommand();
					if (cmd != null) {
						DLNAMediaControllerListener[] _listeners = new DLNAMediaControllerListener[listeners.size()];
						listeners.toArray(_listeners);
						for (DLNAMediaControllerListener l : _listeners) {
							l.onDevExecuteActionFailure(device.ID, cmd, 2);
						}
					}
				}
				device.timeoutCount = 0;
				sendAction(ActionRequest.createTimeout(device.ID));
			} else {
				ActionRequest request = device.nextRequest();
				if (request != null) {
					sendAction(request);
				}
			}
		}
		return isPollingRequired;
	}

	/**
	 * Returns false and sends nothing while stopped or when the native library is invalid.
	 * Otherwise the request goes to the worker as message 3, delayed by its delayMillis, which is
	 * 800 ms from every ActionRequest factory.
	 */
	private static boolean sendAction(ActionRequest action) {
		boolean sent = !isStopped();
		if (sent) {
			if (NativeLibrary.isValid()) {
				if (action.delayMillis <= 0) {
					workerHandler.obtainMessage(3, action).sendToTarget();
				} else {
					workerHandler.sendMessageDelayed(workerHandler.obtainMessage(3, action), action.delayMillis);
				}
			} else {
				Log.e("ucmedia.dmc[J]", "libucmedia.so invalid!");
				sent = false;
			}
		} else {
			Log.e("ucmedia.dmc[J]", "reject to send action \"" + action.devName + "\" to " + action.devId + ", DLNAMediaController had not open!");
		}
		return sent;
	}

	@KeepForRuntime
	private static void onMessage(String devId, String devName, int arg1, int arg2, Object obj) {
		DevMessage ev = new DevMessage();
		ev.devId = devId;
		ev.devName = devName;
		ev.arg1 = arg1;
		ev.arg2 = arg2;
		ev.obj = obj;

		mainHandler.obtainMessage(1, ev).sendToTarget();
	}

	static int nativeOpen() {
		return DlnaNative.open();
	}

	static int nativeClose() {
		return DlnaNative.close();
	}

	static int nativeSetNetworkConnected(int dt) {
		return DlnaNative.setNetworkConnected(dt);
	}

	static int nativeSendAction(String devId, String devName, int a1, int a2, Object obj) {
		return DlnaNative.sendAction(devId, devName, a1, a2, obj);
	}

	/**
	 * Creates the worker HandlerThread and both handlers once. Later calls do nothing because
	 * workerHandler stays set, and close does not quit the thread.
	 */
	static final class ThreadStarter {
		private static HandlerThread thread;

		static void startThread() {
			if (NativeLibrary.isValid()) {
				if (workerHandler == null) {
					thread = new HandlerThread("ucmedia.dmc[J]");
					thread.start();

					workerHandler = new WorkerHandler(thread.getLooper());
					mainHandler = new MainHandler();
				}
			}
		}
	}

	static final class MainHandler extends Handler {
		MainHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
				// events reported by the native side
				case 1: {
					// A devAdded payload is either a bare name String or an array. The array's
					// first item is a name or a key/value list, and its optional second item lists
					// icons. The do/while(false) lets an unexpected first item break out with only
					// default fields set.
					DevMessage ev = (DevMessage) msg.obj;
					if ("devAdded".equals(ev.devName)) {
						DevPlaybackState device = new DevPlaybackState();
						do {
							if (ev.obj instanceof String) {
								device.name = (String) ev.obj;
							} else if (ev.obj instanceof Object[]) {
								Object[] arr = (Object[]) ev.obj;
								if (arr.length > 0) {
									if (arr[0] instanceof String) {
										device.name = (String) arr[0];
									} else if (arr[0] instanceof Object[]) {
										// key/value pairs describing the device
										Object[] props = (Object[]) arr[0];
										// Stops at length - 1 so a trailing key without a value is
										// ignored. For example, 5 items read the pairs (0,1) and
										// (2,3). Empty string values are skipped, and advrTimeout
										// is the only Integer value read.
										for (int i = 0; i < props.length - 1; i += 2) {
											final String key = (String) props[i];
											if (props[i + 1] instanceof String) {
												String value = (String) props[i + 1];
												if (DevUtils.isNotEmpty(value)) {
													if ("name".equals(key)) {
														device.name = value;
													}
													if ("manufacturer".equals(key)) {
														device.manufacturer = value;
													}
													if ("modelDescription".equals(key)) {
														device.modelDescription = value;
													}
													if ("modelName".equals(key)) {
														device.modelName = value;
													}
													if ("modelNumber".equals(key)) {
														device.modelNumber = value;
													}
												}
											}
											if (props[i + 1] instanceof Integer) {
												int value = (Integer) props[i + 1];
												if ("advrTimeout".equals(key)) {
													device.advrTimeout = value;
												}
											}
										}
									} else {
										break;
									}

									if (arr.length != 1) {
										if (arr[1] instanceof Object[]) {
											HashSet<DevIcon> icons = new HashSet<>();
											for (Object object : (Object[]) arr[1]) {
												// Each icon must be a 3-item array of width, height
												// and URL. The first entry that is not a 3-item
												// array ends the scan, while a 3-item entry with
												// wrong types is only skipped.
												if (!(object instanceof Object[])) {
													break;
												}
												Object[] iconInfo = (Object[]) object;
												if (iconInfo.length != 3) {
													break;
												}

												if (iconInfo[0] instanceof Integer && iconInfo[1] instanceof Integer && iconInfo[2] instanceof String) {
													DevIcon icon = new DevIcon();
													icon.width = (Integer) iconInfo[0];
													icon.height = (Integer) iconInfo[1];
													icon.url = (String) iconInfo[2];
													icons.add(icon);
												}
											}

											if (icons.size() > 0) {
												device.icons = new DevIcon[icons.size()];
												icons.toArray(device.icons);
											}
										}
									}
								}
							}
						} while (false);

						// A device without a usable name is still added, under the name unknown.
						if (!DevUtils.isNotEmpty(device.name)) {
							device.name = "unknown";
						}
						device.ID = ev.devId;
						onDeviceAdded(device);

						// The first device added starts the 38 s staleness loop, and that loop
						// keeps rescheduling itself while any device remains.
						if (!mainHandler.hasMessages(3)) {
							mainHandler.sendMessageDelayed(mainHandler.obtainMessage(3), 38000L);
						}
					} else if ("devRemoved".equals(ev.devName)) {
						onDeviceRemoved(ev);
					} else if ("statusUpdate".equals(ev.devName)) {
						onStatusUpdate(ev);
					} else if ("actionRes".equals(ev.devName)) {
						onActionResult(ev);
					} else {
						Log.w("ucmedia.dmc[J]", "on unsupport msg - " + ev);
					}
				}
				break;

				// Poll tick: it reschedules itself every 2 s for as long as checkDevices reports
				// that some device needs updates.
				case 2: {
					if (checkDevices()) {
						sendMessageDelayed(obtainMessage(2), 2000L);
					}
				}
				break;

				// time out devices that have gone quiet
				case 3: {
					// containsDevice is true whenever the map is non-empty, so the loop ends once
					// every device is gone. Each stale device gets a devTimeout request.
					boolean containsDevice = false;
					if (devices.size() != 0) {
						long date = System.currentTimeMillis();
						for (int i = 0, e = devices.size(); i != e; ++i) {
							DevPlaybackState device = devices.valueAt(i);

							if (device.isStale(date)) {
								new StringBuilder().append(device.name).append(" timeout");
								sendAction(ActionRequest.createTimeout(device.ID));
							}
							containsDevice = true;
						}
					}
					if (containsDevice) {
						sendMessageDelayed(obtainMessage(3), 38000L);
					}
				}
				break;

				// periodic device search
				case 4: {
					// The search stops rescheduling once sendAction refuses, as after close. It
					// repeats every 6 s with no devices and every 15 s otherwise.
					if (sendAction(ActionRequest.createSearch())) {
						sendMessageDelayed(obtainMessage(4), devices.size() == 0 ? 6000L : 15000L);
					}
				}
				break;
			}
		}
	}

	/**
	 * Runs all native calls on the worker thread. Message 1 opens, 2 unregisters and closes, 3
	 * sends an action, and 4 passes arg1 on as the connectivity value. Any Throwable is caught, so
	 * one failing call does not end the thread.
	 */
	static final class WorkerHandler extends Handler {
		WorkerHandler(Looper looper) {
			super(looper);
		}

		@Override
		public final void handleMessage(final Message msg) {
			try {
				switch (msg.what) {
					case 1: {
						// Connectivity is reported as 1 for CONNECTED and 0 for any other state.
						// It is set before nativeOpen so the native side starts with it.
						int type = NetworkMonitor.getNetworkState() == NetworkMonitor.NetworkState.CONNECTED ? 1 : 0;
						nativeSetNetworkConnected(type);
						NetworkMonitor.getInstance().addListener(networkListener);
						nativeOpen();
					}
					break;

					case 2: {
						NetworkMonitor.getInstance().removeListener(networkListener);
						nativeClose();
					}
					break;

					case 3: {
						ActionRequest request = (ActionRequest) msg.obj;
						try {
							// the header action goes out before the main action
							if (request.headerAction != null) {
								// For setUrl this sends setHttpHeaders with the header string,
								// which may be null, ahead of setUrl.
								nativeSendAction(request.headerAction.devId, request.headerAction.devName, request.headerAction.arg1, request.headerAction.arg2, request.headerAction.obj);
							}
							nativeSendAction(request.devId, request.devName, request.arg1, request.arg2, request.obj);
						} catch (Throwable error) {
							com.google.a.a.a.a.a.a_2.a();
						}
					}
					break;

					case 4: {
						nativeSetNetworkConnected(msg.arg1);
					}
					break;
				}
			} catch (Throwable error) {
				com.google.a.a.a.a.a.a_2.a();
			}
		}
	}
}
