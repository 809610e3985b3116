/*
 * Mutable holder for an x and a y offset, with no behaviour.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

public final class TabPosition {
    public int offsetX;
    public int offsetY;
}
