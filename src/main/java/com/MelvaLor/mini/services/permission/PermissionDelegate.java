/*
 * Wraps a PermissionHelper for the registry and forwards finish and result events to an optional
 * listener. While no listener is set, events are dropped.
 */
package com.MelvaLor.mini.services.permission;

public final class PermissionDelegate implements PermissionResultListener, PermissionHelperProvider {
    /**
     * May be assigned or replaced after construction; null is allowed.
     */
    public PermissionResultListener listener;
    public PermissionHelper helper;

    public PermissionDelegate(PermissionHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onRequestFinished() {
        if (listener != null) {
            listener.onRequestFinished();
        }
    }

    @Override
    public final void onRequestResult(String[] permissions) {
        if (listener != null) {
            listener.onRequestResult(permissions);
        }
    }

    @Override
    public final PermissionHelper getHelper() {
        return helper;
    }
}
