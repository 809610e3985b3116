/*
 * Applies resolved StateInfo values to MicroControlBar views, treating the event id as the view id
 * inside the bar's container: it sets VISIBLE or GONE from isVisible and, when an icon name is
 * given, sets the background.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls2;

import android.view.View;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.ControlEventListener;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

final class ViewStateListener implements ControlEventListener {

    final MicroControlBar owner;

    ViewStateListener(MicroControlBar microcontrolbar) {
        super();
        owner = microcontrolbar;
    }

    @Override
    public final void onEvent(int i, Object obj) {
        StateInfo stateinfo = (StateInfo)obj;
        View target = owner.container.findViewById(i);
        // Ids with no matching view, or a null state, are skipped.
        if(target != null && stateinfo != null) {
            byte visibility;
            if(stateinfo.isVisible()) {
                visibility = 0;
            }else {
                visibility = 8;
            }
            target.setVisibility(visibility);
            if(stateinfo.iconName != null) {
                // For id 51, the icon name is also kept as the owner's defaultIcon.
                if(i == 51) {
                    owner.defaultIcon = stateinfo.iconName;
                }
                target.setBackgroundDrawable(ThemeDrawables.drawableByName(stateinfo.iconName));
            }
        }
    }
}
