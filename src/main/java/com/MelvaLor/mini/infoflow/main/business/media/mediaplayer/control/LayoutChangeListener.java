package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control;

/**
 * 定义播放器尺寸变化监听回调接口
 */
public interface LayoutChangeListener {
    /**
     * 播放器尺寸变化回调。
     *
     * @param isFullScreen 当前是否为全屏模式
     * @param isLandscape  当前是否为横屏方向
     * @param availableWidth 可用宽度
     * @param availableHeight 可用高度
     */
    void onSizeChanged(boolean isFullScreen, boolean isLandscape, int availableWidth, int availableHeight);
}
