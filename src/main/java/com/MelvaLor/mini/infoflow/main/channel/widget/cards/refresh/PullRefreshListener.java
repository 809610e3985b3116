/*
 * onRefresh comes after the header opens; onPrepareRefresh comes for level 2.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards.refresh;

/**
 * 下拉刷新回调接口。
 * 当用户完成下拉并释放手指时触发刷新请求。
 */
public interface PullRefreshListener {
    void onRefresh();
    void onPrepareRefresh();
}
