/*
 * Callbacks the card stack fires for drag progress, swipe release and committed page changes.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cardstack;

public interface OnPageChangeListener {
    void onPageScrolled(float position);

    void onPageSelected(int index);

    void onPageSwitching(int newIndex, int oldIndex);
}
