/*
 * Callback pair told when playback starts and when it stops.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

public interface PlayStateListener {

    void onStart();

    void onStop();

}
