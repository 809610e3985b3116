/*
 * Process-wide registry that maps request codes to permission handlers, reached through the
 * holder's single instance. PermissionHelper scans these handlers to find requests that are
 * already running, and removeHandler takes a finished request out. Request codes come from a
 * synchronized counter.
 */
package com.MelvaLor.mini.services.permission;

import android.util.SparseArray;

import java.util.Iterator;
import java.util.List;

public final class PermissionRequestRegistry {
    private static int requestCounter = 0;
    /**
     * Keyed by request code; a grouped handler may appear under several codes.
     */
    public SparseArray<PermissionHelperProvider> handlers;
    public SparseArray<Long> timestamps;

    PermissionRequestRegistry(byte ignored) {
        this();
    }

    /**
     * Yields 0..65534 and then wraps; the call after 65534 returns 0.
     */
    public static synchronized int generateRequestCode() {
        return requestCounter++ % 65535;
    }

    private PermissionRequestRegistry() {this.handlers = new SparseArray<PermissionHelperProvider>();this.timestamps = new SparseArray<Long>();}

    public static PermissionRequestRegistry getInstance() {return com.MelvaLor.mini.services.permission.PermissionRegistryHolder.instance;}

    /**
     * A code with no registered handler is ignored.
     */
    public final void removeHandler(int i) {
        PermissionHelperProvider provider = PermissionRequestRegistry.this.handlers.get(i);
        if (provider != null) {
            // Removes every code the group lists, whether or not it includes i, and then empties
            // the list so later removals find nothing to remove.
            if (provider instanceof GroupedRequestHandler) {
                List<Integer> list = ((GroupedRequestHandler) provider).requestCodes;
                Iterator<Integer> iterator = list.iterator();
                while (iterator.hasNext()) {
                    int intValue = iterator.next().intValue();
                    PermissionRequestRegistry.this.handlers.remove(intValue);
                }
                list.clear();
            } else {
                PermissionRequestRegistry.this.handlers.remove(i);
            }
        }
    }
}
