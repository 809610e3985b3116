/*
 * Value object for one menu cell: an action id that MenuPresenter.onItemClick switches on, an icon
 * file name, a title string resource and an enabled flag that starts true.
 */
package com.MelvaLor.mini.feature.menu;

import com.ucweb.download.util.Logger;

public final class MenuItem {
    int id;
    String iconName;
    boolean enabled;
    int titleRes;


    public MenuItem(int id, String iconName, int textRes) {
        this(id, iconName, textRes, (byte) 0);
    }

    private MenuItem(int id, String icon, int textRes, byte marker) {
        this.id = id;
        Logger.checkNotEmpty((CharSequence) icon);
        this.iconName = icon;
        this.titleRes = textRes;
        this.enabled = true;
    }

}
