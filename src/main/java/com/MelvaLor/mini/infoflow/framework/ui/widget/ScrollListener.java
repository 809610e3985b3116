/*
 * Page callbacks that each receive a current and a previous value, plus a finish notification with
 * no arguments.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget;

public interface ScrollListener {
    void onFinish();

    void onPageChanged(int current, int previous);

    void onPageScrolled(int current, int previous);

    void onPageSelected(int current, int previous);
}
