/*
 * Maps each FlowLayoutForce alignment, minus one, to the case number that FlowLayout.onLayout
 * switches on: left to 1, right to 2 and center to 3. A missing field is swallowed while the class
 * initializes, and any entry that is not set stays 0.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget;

final class AlignModeMap {
    static final int[] modeIndices = new int[FlowLayoutForce.values().length];
    static {
        try {
            modeIndices[FlowLayoutForce.LEFT - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            modeIndices[FlowLayoutForce.RIGHT - 1] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            modeIndices[FlowLayoutForce.CENTER - 1] = 3;
        } catch (NoSuchFieldError e3) {
        }
    }
}
