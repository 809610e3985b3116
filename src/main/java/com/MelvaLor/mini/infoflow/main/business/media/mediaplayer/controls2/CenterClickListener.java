/*
 * Sends event 10026, with no data, to the parent of the owning MicroControlBar when the play
 * button in the centre is clicked.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls2;

import android.view.View;

/**
 * 中点击监听器
 */

final class CenterClickListener implements View.OnClickListener
{
    final MicroControlBar owner;

    CenterClickListener( MicroControlBar owner )
    {
        this.owner = owner;
    }

    @Override
    public final void onClick( View view )
    {
        // The click skips the owner's own sendEvent, which returns false and forwards nothing, and
        // goes straight to the parent controller.
        this.owner.parent.sendEvent( 10026, null, null );
    }
}
