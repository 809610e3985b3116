/*
 * Bar item whose icons always come out white: setIconDrawable tints each drawable with the
 * "constant_white" theme color before setting it on the image view, and everything else is left to
 * the base item.
 */
package com.MelvaLor.mini.infoflow.main.business.picview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.infoflow.main.source.share.CommentCountBarItem;

public final class TintedImageLoader extends CommentCountBarItem {
    public TintedImageLoader(Context context) {
        super(context);
    }

    @Override
    public final void setIconDrawable(ImageView imageView, Drawable drawable) {
        imageView.setImageDrawable(DrawableUtil.tint(drawable, "constant_white"));
    }
}
