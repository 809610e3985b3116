/*
 * Receives a MediaSize carrying a video's width and height.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

public interface VideoInfoCallback {

    void onInfoReady(MediaSize info);

}
