/*
 * Toolbar item used by the channel tab view. It keeps a reference to that view and loads its icons
 * from the theme by name instead of using the default drawable loading.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.MelvaLor.mini.infoflow.framework.ui.widget.toolbar.ToolbarItem;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

final class IconTextButton extends ToolbarItem {
    final AddChannelTabView button;

    IconTextButton(AddChannelTabView button, Context ctx, String text, String icon) {
        super(ctx, text, icon);
        this.button = button;
    }

    @Override
    public final Drawable loadDrawable(String imageName) {
        return ThemeDrawables.drawableByName(imageName);
    }
}
