/*
 * Applies each ControlState that PlayerOverlay's rules select to the matching view in its
 * container. It sets visibility and, for the lock button, the icon.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls2;

import android.text.TextUtils;
import android.view.View;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.ControlEventListener;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/**
 * 视图状态监听器
 */

final class ViewStateListener2 implements ControlEventListener
{
    final PlayerOverlay owner;

    ViewStateListener2( PlayerOverlay owner )
    {
        this.owner = owner;
    }

    @Override
    public final void applyState( int controlCode, Object value )
    {
        ControlState controlState = (ControlState) value;
        if ( controlState != null )
        {
            // A null state, or an id with no matching view, changes nothing.
            View found = this.owner.container.findViewById( controlCode );
            if ( found != null )
            {
                // A hidden view is set to GONE rather than INVISIBLE, so it takes up no layout
                // space.
                found.setVisibility( controlState.visible ? View.VISIBLE : View.GONE );
                // Only view 24 gets a new background, and only when it is being shown with a
                // non-empty icon name. When it is hidden, its last icon is kept. Visible
                // ControlStates for views 20, 21, 22 and 23 have null icon names, so those views
                // keep their own backgrounds.
                if ( controlCode == 24 && controlState.visible
                        && !TextUtils.isEmpty( controlState.iconName ) )
                {
                    found.setBackgroundDrawable( ThemeDrawables.drawableByName( controlState.iconName ) );
                }
            }
        }
    }
}
