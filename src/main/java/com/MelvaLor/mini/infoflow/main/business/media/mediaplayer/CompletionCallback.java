/*
 * Notified with no arguments when a video plays to its end; PlaybackCompletionListener invokes it.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

public interface CompletionCallback {

    /**
     * 视频播放完成
     */
    void onCompleted();

}
