/*
 * Turns the stack's scroll-state constants into the case numbers used in setState's switch;
 * entries left unassigned stay 0 and fall to its default branch.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cardstack;

//状态值到 setState 中 switch 分支的映射
final class ScrollStateMap {
    /**
     * Indexed by state value minus one, so mapped state values must start at 1.
     */
    static final int[] switchIndex = new int[ScrollState.values().length];

    static {
        try {
            switchIndex[ScrollState.IDLE - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchIndex[ScrollState.SWIPE_NEXT - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchIndex[ScrollState.SWIPE_PREVIOUS - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchIndex[ScrollState.OVERSCROLL - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
