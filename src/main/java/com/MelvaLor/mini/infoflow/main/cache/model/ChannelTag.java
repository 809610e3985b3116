/*
 * Holds a background colour value and a style string for a status bar.
 */
package com.MelvaLor.mini.infoflow.main.cache.model;

public final class ChannelTag {
    public int bgColor;
    public String style;
}
