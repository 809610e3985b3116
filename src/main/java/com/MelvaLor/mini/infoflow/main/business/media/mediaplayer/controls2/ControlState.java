/*
 * Holds one rule result for PlayerOverlay: whether a view should be shown, and an optional icon
 * name for it.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls2;

/**
 * 控制状态
 */
public final class ControlState
{
    public String iconName;
    public boolean visible;

    public ControlState( boolean visible, String iconName )
    {
        this.iconName = iconName;
        this.visible = visible;
    }
}
