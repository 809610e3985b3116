/*
 * Holds one rule result for MicroControlBar: visibility plus an optional icon name. Subclasses
 * override isVisible to compute visibility at the time it is asked.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls2;

/**
 * 控件状态
 */
public class StateInfo
{
    private boolean visible;
    public String iconName;

    public StateInfo( boolean visible )
    {
        this.visible = visible;
        this.iconName = null;
    }

    /**
     * visible is a boxed Boolean that is unboxed on assignment, so passing null throws
     * NullPointerException.
     */
    public StateInfo( Boolean visible, String iconName )
    {
        this.visible = visible;
        this.iconName = iconName;
    }

    /**
     * Returns the stored flag. LockToggleState overrides this and ignores the stored value.
     */
    public boolean isVisible()
    {
        return this.visible;
    }
}
