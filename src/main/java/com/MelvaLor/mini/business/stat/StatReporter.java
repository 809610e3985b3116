package com.MelvaLor.mini.business.stat;

import com.uc.base.wa.WaBodyBuilder;
import com.uc.base.wa.WaEntry;

/**
 * Sends one user-action event to the statistics service: its category, action and label, then
 * the extra key/value pairs (key, value, key, value ...).
 */
public final class StatReporter {
    public static void onEvent(String category, String action, String label, String[] pairs) {
        WaBodyBuilder body = new WaBodyBuilder();
        body.put("ev_ct", category);
        body.put("ev_ac", action);
        body.put("ev_lb", label);
        // Pairs are read two at a time; a key with no value after it is dropped, and null pairs
        // add nothing.
        for (int i = 0; pairs != null && i + 1 < pairs.length; i += 2) {
            body.put(pairs[i], pairs[i + 1]);
        }
        // The category names the event and also goes in its body.
        WaEntry.stat(category, body);
    }
}
