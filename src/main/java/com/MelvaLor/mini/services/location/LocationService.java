package com.MelvaLor.mini.services.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.MelvaLor.mini.services.location.probe.ProbeCallback;
import com.MelvaLor.mini.storage.preference.PreferenceStore;
import com.uc.common.util.app.AppContextProvider;
import com.uc.thread.TaskScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Answers location requests (message 0 with {"listener": LocationCallback}). Requests made before
 * the service is up wait in pendingMessages; the caller starts it by probing for the AMap SDK. That
 * SDK is not part of this build, so either outcome of the probe starts the platform's provider:
 * the last known position, named by the platform Geocoder.
 */
public final class LocationService {
    /**
     * Made on the first getInstance call and never replaced.
     */
    private static LocationService instance;
    /**
     * Null until startService runs. After that it is set once and kept.
     */
    public volatile Handler handler;
    /** The last place found in this run (see loadLastLocation for earlier runs). */
    public volatile UcLocation lastLocation;
    /** Names the places found; made on first use. */
    public Geocoder geocoder;
    /**
     * Take this list's lock when adding, as startService does when draining it.
     */
    public final List<Message> pendingMessages = new ArrayList<>();
    public final ProbeCallback probeCallback = new ProbeCallback() {
        @Override
        public void onFound() {
            startService();
        }

        @Override
        public void onMissing() {
            startService();
        }
    };

    public static synchronized LocationService getInstance() {
        if (instance == null) {
            instance = new LocationService();
        }
        return instance;
    }

    void startService() {
        synchronized (pendingMessages) {
            // Made only once, so a second start just flushes the queue.
            if (handler == null) {
                // Main looper: requests are served on the main thread, and answers are posted
                // there.
                handler = new Handler(Looper.getMainLooper(), this::handleMessage);
            }
            for (Message message : pendingMessages) {
                // Queued requests are sent in the order they arrived.
                handler.sendMessage(message);
            }
            // Cleared inside the same lock, so no message is sent twice.
            pendingMessages.clear();
        }
    }

    boolean handleMessage(Message message) {
        // Other messages are ignored but still reported as handled.
        if (message.what == 0 && message.obj instanceof Map) {
            Object listener = ((Map) message.obj).get("listener");
            if (listener instanceof LocationCallback) {
                locate((LocationCallback) listener);
            }
        }
        return true;
    }

    private void locate(final LocationCallback callback) {
        final Context context = AppContextProvider.getAppContext();
        final Location location = lastKnownLocation(context);
        // With no known position the request ends here, and the callback is never called.
        if (location == null) {
            return;
        }
        // The Geocoder lookup may block, so it runs off the main thread.
        TaskScheduler.execute(() -> {
            final UcLocation ucLocation = new UcLocation();
            ucLocation.latitude = location.getLatitude();
            ucLocation.longitude = location.getLongitude();
            try {
                if (geocoder == null) {
                    geocoder = new Geocoder(context);
                }
                List<Address> addresses = geocoder.getFromLocation(ucLocation.latitude, ucLocation.longitude, 1);
                // city stays null when no address is found or the lookup throws. The coordinates
                // are still delivered.
                if (addresses != null && !addresses.isEmpty()) {
                    ucLocation.city = addresses.get(0).getLocality();
                }
            } catch (Exception ignored) {
            }
            lastLocation = ucLocation;
            PreferenceStore store = PreferenceStore.getInstance();
            // A null city is stored as "". Coordinates are stored as text and parsed back in
            // loadLastLocation.
            store.put("last_location_city", ucLocation.city == null ? "" : ucLocation.city);
            store.put("last_location_lat", String.valueOf(ucLocation.latitude));
            store.put("last_location_lon", String.valueOf(ucLocation.longitude));
            // Back on the main thread for the callback.
            handler.post(() -> callback.onLocationReceived(ucLocation));
        });
    }

    /** The place found in an earlier run, kept in the preferences; null when none was found yet. */
    public static UcLocation loadLastLocation() {
        PreferenceStore store = PreferenceStore.getInstance();
        String lat = store.get("last_location_lat", null);
        // The stored latitude marks whether a place was ever saved.
        if (lat == null) {
            return null;
        }
        UcLocation location = new UcLocation();
        location.city = store.get("last_location_city", "");
        location.latitude = Double.parseDouble(lat);
        // Longitude falls back to 0 if only the latitude was stored.
        location.longitude = Double.parseDouble(store.get("last_location_lon", "0"));
        return location;
    }

    private static Location lastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // Of the three providers, the most recent fix wins.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (RuntimeException ignored) {
            }
        }
        return best;
    }
}
