/*
 * On event id 32, the action button's id, stores the String value as the TitleBarPanel's colorKey
 * and recolors that button with it.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.ControlEventListener;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

final class ColorChangeListener implements ControlEventListener {

    final TitleBarPanel owner;

    ColorChangeListener(TitleBarPanel titlebarpanel) {
        super();
        owner = titlebarpanel;
    }

    @Override
    public final void onEvent(int i, Object obj) {
        // The cast comes before the id check, so the value of any event must be a String or null.
        String s = (String)obj;
        if(i == 32) {
            owner.colorKey = s;
            owner.actionButton.setTextColor(ThemeDrawables.colorByName(owner.colorKey));
        }
    }
}
