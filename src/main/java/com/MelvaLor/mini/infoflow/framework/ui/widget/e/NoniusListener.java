/*
 * Callbacks from NoniusListView: index strip moves and list item clicks.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.e;

public interface NoniusListener {
    // 手指在索引条上移动到某一项时回调，参数为该项的 tag
    void onNoniusMoved(int position);

    // 列表项被点击时回调
    void onItemSelected(int position);
}
