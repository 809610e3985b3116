package com.MelvaLor.mini.infoflow.framework.ui.widget;

/**
 * Gives PressMaskLayout the colour of its mask while pressed.
 */
public interface MaskColorProvider {
    int getMaskColor();
}
