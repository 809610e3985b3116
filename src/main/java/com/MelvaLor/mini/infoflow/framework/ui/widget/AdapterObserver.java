package com.MelvaLor.mini.infoflow.framework.ui.widget;

/**
 * Told by a TabPagerAdapter that its pages changed.
 */
public interface AdapterObserver {
    /**
     * TabPager answers by rebuilding stale pages and pulling its current tab back into range.
     */
    void onChanged();
}
