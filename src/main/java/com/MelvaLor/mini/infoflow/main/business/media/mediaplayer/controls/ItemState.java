/*
 * Mutable holder pairing a visibility flag with an icon name. TitleEventHandler reads both fields
 * to update the overlay's resume icon.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls;

public final class ItemState {
    public boolean visible;
    public String iconName;

    ItemState(boolean visible, String iconName) {
        this.visible = visible;
        this.iconName = iconName;
    }
}
