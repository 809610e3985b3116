package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control;

/**
 * 播放状态监听接口
 */
public interface PlaybackStateListener {
    /**
     * 播放状态发生变化时回调，通知播放器的状态信息。
     * @param isPrepared 是否播放器已准备
     * @param isLocked 是否播放器被锁定
     * @param isPlaying 是否正在播放
     * @param playbackPosition 当前播放位置
     * @param totalDuration 总时长
     * @param isFullScreen 是否全屏
     */
    void onStateChanged(boolean isPrepared, boolean isLocked, boolean isPlaying,
                        int playbackPosition, int totalDuration, boolean isFullScreen);
}
