/*
 * Callbacks for binding a TabPager, scrolling by position and offset, resetting, and releasing.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget;

public interface TabPagerListener {
    void onBind(TabPager tabPager);

    boolean onReset();

    void onScrolled(TabPager tabPager, int position, int offset);

    void onRelease();
}
