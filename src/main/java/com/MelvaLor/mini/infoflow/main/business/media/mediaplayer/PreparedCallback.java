package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

/**
 * Callback fired when the player is ready.
 */
public interface PreparedCallback {

    void onReady();

}
