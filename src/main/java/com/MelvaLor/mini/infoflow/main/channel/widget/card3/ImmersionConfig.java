/*
 * Mutable holder of immersion settings. Fields start at defaults, with lastIndex at -1 and
 * defaultType at ImmersionConstants.INITIAL.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card3;

public final class ImmersionConfig {
    public int index = 0;
    int lastIndex = -1;
    boolean loaded = false;
    public String text = "";
    public boolean visible = false;
    public int defaultType = ImmersionConstants.INITIAL;
    public boolean enabled = false;
}
