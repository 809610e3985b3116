package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

/**
 * Receives playback position updates.
 */
public interface ProgressListener {

    void onProgress(int position);
}
