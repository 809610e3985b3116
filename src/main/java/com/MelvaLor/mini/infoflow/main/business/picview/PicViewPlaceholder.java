package com.MelvaLor.mini.infoflow.main.business.picview;

import android.content.Context;

import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.infoflow.main.widget.image.ImageHolderView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class PicViewPlaceholder extends ImageHolderView {

    public PicViewPlaceholder(Context context) {
        super(context);
    }

    @Override
    public final void applyPlaceholder() {
        // The placeholder is the style's resource tinted with the constant white theme colour.
        imageView.setImageDrawable(DrawableUtil.tint(ThemeDrawables.themeDimen(style.resourceId), "constant_white"));
    }

}
