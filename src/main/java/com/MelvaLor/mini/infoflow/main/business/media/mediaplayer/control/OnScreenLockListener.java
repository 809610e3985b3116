/*
 * Callback that reports whether screen locking is currently available.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control;

public interface OnScreenLockListener {
    void onLockChanged(boolean locked);
}
