/*
 * Applies an ItemState delivered with event 5 to the overlay's resume icon. It stores and draws
 * the icon name, shows or removes the icon, then reports the visibility to the parent as command
 * 10062 in a pooled bundle. A null state or any other event id does nothing.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls;

import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PlayerIds;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.ControlEventListener;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

final class TitleEventHandler implements ControlEventListener {
    final MiniPlayerOverlay owner;

    TitleEventHandler(MiniPlayerOverlay owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onEvent(int eventId, Object value) {
        // The cast happens before any check, so a value that is not an ItemState throws
        // ClassCastException even for ignored event ids.
        ItemState itemState = (ItemState) value;
        if (itemState != null) {
            switch (eventId) {
                case 5:
                    // The icon name is stored on the owner as well as drawn, so later code can
                    // read which icon is showing.
                    this.owner.resumeIconName = itemState.iconName;
                    this.owner.resumeIcon.setImageDrawable(ThemeDrawables.drawableByName(this.owner.resumeIconName));
                    // Hidden uses GONE (8), so the icon gives up its layout space.
                    this.owner.resumeIcon.setVisibility(itemState.visible ? 0 : 8);
                    // PooledBundle is obtained from a pool and recycled after the synchronous call,
                    // so the parent must not keep a reference to it.
                    PooledBundle params = PooledBundle.obtain();
                    params.put(PlayerIds.KEY_ICON_VISIBLE, Boolean.valueOf(itemState.visible));
                    // Command 10062 carries only the visibility flag under KEY_ICON_VISIBLE, and
                    // the parent's return value is ignored.
                    this.owner.parent.isSameItem(10062, params, null);
                    params.recycle();
                    break;
                default:
                    break;
            }
        }
    }
}
