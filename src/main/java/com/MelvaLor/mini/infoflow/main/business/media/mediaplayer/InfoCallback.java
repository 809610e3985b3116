/*
 * Receives the two info codes; the result goes back to VideoView.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

public interface InfoCallback {
    boolean onInfo(int i, int i2);
}
