/*
 * Last position, current position and tag stored by ImmerseController.setPositionInfo.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

public final class PositionInfo {
    public int curPos;
    public int lastPos;
    public String tag;
}
