/*
 * Sends event 10054, with no data, to the owning OverlayPanel's parent when the progress area is
 * clicked.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls2;

import android.view.View;

/**
 * 进度栏点击监听器
 */

final class ProgressClickListener implements View.OnClickListener
{
    final OverlayPanel owner;

    ProgressClickListener( OverlayPanel owner )
    {
        this.owner = owner;
    }

    @Override
    public final void onClick( View view )
    {
        // The event goes directly to the parent, and the click's view argument is not used.
        owner.parent.sendEvent( 10054, null, null );
    }
}
