/*
 * Changes only how a bar item's icon is refreshed; every other behaviour comes from BarItemView.
 */
package com.MelvaLor.mini.infoflow.main.business.picview;

import android.content.Context;

import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.infoflow.main.source.share.BarItemView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/** The picture viewer's share button: the item's icon tinted with the constant white. */
public final class PicViewPlaceholder extends BarItemView {

    public PicViewPlaceholder(Context context) {
        super(context);
    }

    @Override
    public final void refreshIcon() {
        // Leaves the current icon unchanged while the icon view, the item or its image is missing.
        if (icon != null && item != null && item.image != null) {
            icon.setImageDrawable(DrawableUtil.tint(ThemeDrawables.themeDrawable(item.image), "constant_white"));
        }
    }
}
