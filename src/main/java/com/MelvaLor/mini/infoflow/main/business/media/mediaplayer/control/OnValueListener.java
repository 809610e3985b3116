/*
 * Callback that receives a single integer value from PlaybackState.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control;

public interface OnValueListener {
    void onValueChanged(int value);
}
