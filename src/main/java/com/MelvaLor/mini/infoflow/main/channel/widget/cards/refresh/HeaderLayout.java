/*
 * Contract the pull-to-refresh layout uses to drive its header: the header supplies sizes, refresh
 * level and progress, and is told about pull progress, release, content scroll and refreshing
 * state.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards.refresh;

import android.view.View;

/**
 * 下拉刷新头部布局的数据源抽象。
 * 提供下拉过程中的状态与数值信息，用于更新头部视图（文案/高度/进度）。
 */
public interface HeaderLayout {
    void resetHeader();
    int getBannerHeight();
    boolean isPullable();
    void onPullProgress(float progress);
    int getSize();
    View getView();
    int getRefreshAreaHeight();
    float getRefreshProgress();
    boolean hasPendingReset();
    void onContentReleased();
    void onContentScroll(View refresh, int scroll);
    /**获取当前需要触发的刷新级别*/
    int getRefreshLevel();
    void prepareRefresh();
    void setRefreshing(boolean doRefresh);
}
