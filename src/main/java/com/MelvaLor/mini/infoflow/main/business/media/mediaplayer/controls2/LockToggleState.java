/*
 * Decides visibility for the MicroControlBar switch button from the AutoPlayState singleton's
 * enabled value, and notifies the parent each time it is asked.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls2;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.adapter.AutoPlayState;

/**
 * 切换按钮的状态，由自动播放设置决定
 */
final class LockToggleState extends StateInfo
{
    final MicroControlBar owner;

    LockToggleState( MicroControlBar owner )
    {
        super( true );
        this.owner = owner;
    }

    @Override
    public final boolean isVisible()
    {
        // Every visibility query sends event 10046 to the parent first. The true value passed to
        // super is never read, because this override replaces isVisible.
        this.owner.parent.sendEvent( 10046, null, null );
        return AutoPlayState.getInstance().enabled;
    }

}
