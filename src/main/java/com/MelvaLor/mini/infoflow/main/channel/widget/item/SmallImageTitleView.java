/*
 * Smaller variant of the image-over-title tile in which title and image share one width, the su
 * dimension. setData loads the image from the address name and sets the code as the title. When
 * the code is wider than the image at the default size, the text size is shrunk. resetView clears
 * placeholders and sets the gray-blue title colour.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.PicViewHandler;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.CardImageLayout;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.PlaceholderDrawables;
import com.MelvaLor.mini.infoflow.main.channel.widget.citydata.CityAddress;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;

public final class SmallImageTitleView extends LinearLayout {
    private Context context;
    private CardImageLayout imageView;
    private TextView titleView;

    public SmallImageTitleView(Context ctx) {
        super(ctx);
        context = ctx;
        setOrientation(VERTICAL);
        imageView = new CardImageLayout(context);
        // One dimension gives the image's width and height, its load target and the title's width,
        // so the title box is exactly as wide as the image.
        int size = (int) ThemeDrawables.themeDimenFloat(R.dimen.su);
        addView(imageView, new LinearLayout.LayoutParams(size, size));
        imageView.setTargetSize(size, size);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeDrawables.themeDimenFloat(R.dimen.t4));
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleViewLP = new LinearLayout.LayoutParams(size, -2);
        titleViewLP.topMargin = (int) ThemeDrawables.themeDimenFloat(R.dimen.t3);
        titleViewLP.gravity = Gravity.CENTER;
        addView(titleView, titleViewLP);
    }

    public final void setData(CityAddress add) {
        // An empty name or code leaves the earlier image or title in place.
        if (!StringUtils.isEmpty(add.name)) {
            imageView.setImageUrl(add.name);
        }
        if (!StringUtils.isEmpty(add.code)) {
            float maxWidth = ThemeDrawables.themeDimenFloat(R.dimen.su);
            // Restores the full se size before measuring, so a size shrunk for an earlier, longer
            // title does not carry over to this one.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeDrawables.themeDimenFloat(R.dimen.se));
            // shrink the text when it does not fit the image width
            if (titleView.getPaint().measureText(add.code) > maxWidth) {
                // fitTextSize gets the text, the paint, the width limit and the sd and se
                // dimensions as bounds, and its result replaces the size set above.
                float textSize = PicViewHandler.fitTextSize(add.code, titleView.getPaint(), maxWidth, ThemeDrawables.themeDimenFloat(R.dimen.sd), ThemeDrawables.themeDimenFloat(R.dimen.se));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            titleView.setText(add.code);
        }
    }

    public final void resetView() {
        imageView.setPlaceholders((PlaceholderDrawables) null);
        titleView.setTextColor(ThemeDrawables.colorByName("default_grayblue"));
    }
}
