/*
 * Reads the battery charge on a background thread and, back on the UI thread, maps it to a
 * BatteryLevel bucket shown by both the overlay's title bar and its info bar. The overlay is held
 * weakly, so a finished task does not keep it alive, and the update is dropped if the overlay was
 * collected.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.widget.BatteryLevel;

import java.lang.ref.WeakReference;

public final class BatteryLevelTask extends AsyncTask {

    private Context context;
    private WeakReference<PlayerOverlay> panelRef;

    public BatteryLevelTask(Context context, PlayerOverlay panel) {
        super();
        this.context = context;
        panelRef = new WeakReference<>(panel);
    }

    // Returns the battery percentage, -1 while charging, or 50 when it cannot be read.
    private Integer readBatteryLevel() {
        Integer result;
        try {
            // A null receiver just returns the last sticky battery broadcast; if there is none,
            // the null Intent throws and the catch falls back to 50.
            Intent i = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            // Status 2 is BatteryManager's charging status.
            if(i.getIntExtra("status", -1) == 2){
                result = Integer.valueOf(-1);
            } else
            {
                int j = i.getIntExtra("level", -1);
                int k = i.getIntExtra("scale", -1);
                if(j == -1 || k == -1){
                    result = Integer.valueOf(50);
                } else {
                    // Level is scaled to a percentage: level 45 with scale 50 gives 90.
                    result = Integer.valueOf((int)((float)j * 100F / (float)k));
                }
            }
        }
        catch(Exception e) {
            com.google.a.a.a.a.a.a_2.a();
            result = Integer.valueOf(50);
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return readBatteryLevel();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Integer level = (Integer)obj;
        if(level != null) {
            int battery;
            // Buckets: 71 to 100 is FULL, 31 to 70 is MEDIUM, 1 to 30 is LOW, and 0 or below,
            // including the -1 used for charging, is CHARGING.
            if(level.intValue() > 70) {
                battery = BatteryLevel.FULL;
            } else
            if(level.intValue() > 30) {
                battery = BatteryLevel.MEDIUM;
            } else
            if(level.intValue() > 0) {
                battery = BatteryLevel.LOW;
            } else
            {
                battery = BatteryLevel.CHARGING;
            }
            PlayerOverlay overlay = panelRef.get();
            if(overlay != null) {
                overlay.microBar.batteryView.setLevel(battery);
                overlay.infoBar.setBatteryStatus(battery);
            }
        }
    }
}
