/*
 * An ImageView that stretches its image with FIT_XY. It registers an ImageLoadController whose
 * initial, loading and error placeholders are all the theme colour default_gray10. Every drawable
 * set on it is passed through ThemeDrawables.tintDrawable first.
 */
package com.MelvaLor.mini.infoflow.main.business.picview.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.ImageLoadController;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.ImageLoadTarget;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.PlaceholderDrawables;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class PlaceholderImageView extends ImageView {
    /**
     * Field initializers run before the constructor body, so imageRequest exists when
     * setPlaceholders is called.
     */
    ImageLoadTarget imageRequest = new ImageLoadController(this);

    public PlaceholderImageView(Context paramContext) {
        super(paramContext);
        setScaleType(ScaleType.FIT_XY);
        PlaceholderDrawables localPlaceholderDrawables = new PlaceholderDrawables();
        // Each state gets its own ColorDrawable instance, even though all three share one colour.
        localPlaceholderDrawables.initDrawable = new ColorDrawable(ThemeDrawables.colorByName("default_gray10"));
        localPlaceholderDrawables.loadingDrawable = new ColorDrawable(ThemeDrawables.colorByName("default_gray10"));
        localPlaceholderDrawables.errorDrawable = new ColorDrawable(ThemeDrawables.colorByName("default_gray10"));
        this.imageRequest.setPlaceholders(localPlaceholderDrawables);
    }

    @Override
    public final void setImageDrawable(Drawable paramDrawable) {
        // Tinting happens before the drawable reaches the view.
        ThemeDrawables.tintDrawable(paramDrawable);
        super.setImageDrawable(paramDrawable);
    }
}
