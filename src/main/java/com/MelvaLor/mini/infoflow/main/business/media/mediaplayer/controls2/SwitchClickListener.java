/*
 * Sends event 10045, with no data, to the MicroControlBar's parent when the top-left switch button
 * is clicked.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls2;

import android.view.View;

/**
 * 切换点击监听器
 */

final class SwitchClickListener implements View.OnClickListener
{
    final MicroControlBar owner;

    SwitchClickListener( MicroControlBar owner )
    {
        this.owner = owner;
    }

    @Override
    public final void onClick( View view )
    {
        // The event goes straight to the parent, bypassing the owner's sendEvent, which forwards
        // nothing.
        this.owner.parent.sendEvent( 10045, null, null );
    }
}
