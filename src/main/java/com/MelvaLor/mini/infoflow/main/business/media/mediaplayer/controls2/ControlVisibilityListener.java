/*
 * Applies rule results to views found by id inside an OverlayPanel. Each state is a BooleanFlag
 * that shows the view or hides it with GONE.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls2;

import android.view.View;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.ControlEventListener;

/**
 * 控件的可见性监听器
 */
final class ControlVisibilityListener implements ControlEventListener
{
    final OverlayPanel owner;

    ControlVisibilityListener( OverlayPanel owner )
    {
        this.owner = owner;
    }

    @Override
    public final void applyState( int code, Object state )
    {
        BooleanFlag booleanFlag = (BooleanFlag) state;
        View found = this.owner.contentFrame.findViewById( code );
        // A missing view or a null state is ignored. View 17 can only be made visible while
        // owner.shareVisible is true, but it can always be hidden. For example, with shareVisible
        // false, an enabled flag for code 17 does nothing.
        if ( found != null && booleanFlag != null
                && ( this.owner.shareVisible
                        || code != 17 || !booleanFlag
                                .isEnabled() ) )
        {
            found.setVisibility( booleanFlag.isEnabled() ? View.VISIBLE
                    : View.GONE );
            // When view 10 becomes visible, the parent is also sent event 10007.
            if ( code == 10
                    && booleanFlag.isEnabled() )
            {
                this.owner.parent.sendEvent( 10007, null,
                        null );
            }
        }
    }
}
