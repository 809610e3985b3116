/*
 * Vertical tile of a square image above a one-line centred title, sized from theme dimensions.
 * setData loads the image from a CityAddress's name and shows its code as the title. resetView
 * clears the image placeholders and applies the gray title colour.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.CardImageLayout;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.PlaceholderDrawables;
import com.MelvaLor.mini.infoflow.main.channel.widget.citydata.CityAddress;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;

public final class ImageTitleView extends LinearLayout {
    private Context context;
    private CardImageLayout imageView;
    private TextView titleView;

    public ImageTitleView(Context ctx) {
        super(ctx);
        context = ctx;
        setOrientation(VERTICAL);
        imageView = new CardImageLayout(context);
        // The image is square with parentSize on each side, and the same size is passed to
        // setTargetSize for loading.
        int parentSize = (int) ThemeDrawables.themeDimenFloat(R.dimen.s9);
        // parentWidth is used only as the title's width, which can differ from the image side.
        int parentWidth = (int) ThemeDrawables.themeDimenFloat(R.dimen.sf);
        LinearLayout.LayoutParams parentLP = new LinearLayout.LayoutParams(parentSize, parentSize);
        parentLP.gravity = Gravity.CENTER;
        addView(imageView, parentLP);
        imageView.setTargetSize(parentSize, parentSize);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeDrawables.themeDimenFloat(R.dimen.se));
        // Long titles are cut to one line with an ellipsis at the end.
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleViewLP = new LinearLayout.LayoutParams(parentWidth, (int) ThemeDrawables.themeDimenFloat(R.dimen.sa));
        titleViewLP.topMargin = (int) ThemeDrawables.themeDimenFloat(R.dimen.sc);
        titleViewLP.gravity = Gravity.CENTER;
        addView(titleView, titleViewLP);
    }

    public final void setData(CityAddress add) {
        // Empty fields are skipped, so a reused view keeps the previous image or title instead of
        // clearing it.
        if (!StringUtils.isEmpty(add.name)) {
            imageView.setImageUrl(add.name);
        }
        if (!StringUtils.isEmpty(add.code)) {
            titleView.setText(add.code);
        }
    }

    public final void resetView() {
        imageView.setPlaceholders((PlaceholderDrawables) null);
        titleView.setTextColor(ThemeDrawables.colorByName("default_gray50"));
    }
}
