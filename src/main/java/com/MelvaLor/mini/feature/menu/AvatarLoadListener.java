/*
 * Callback that MenuPanelView.setAvatar(String) hands out; its a override puts the bitmap it
 * receives onto the panel's avatar view, and does nothing while that view has not been built yet.
 */
package com.MelvaLor.mini.feature.menu;

import android.graphics.Bitmap;
import android.view.View;

final class AvatarLoadListener extends com.d.a.a.a.h {
    final MenuPanelView menuView;

    AvatarLoadListener(MenuPanelView menuView) {
        super();
        this.menuView = menuView;
    }

    @Override
    public final void a(String imageUri, View view, Bitmap loadedImage) {
        if (this.menuView.avatarView != null) {
            this.menuView.avatarView.setImageBitmap(loadedImage);
        }
    }

}
