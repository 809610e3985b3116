/*
 * Title bar that overlays the picture viewer, built entirely in code. A close button sits on the
 * left, a more button on the right and a single-line title in the centre. Both buttons use one
 * shared half-transparent black circle as background. Clicks go to the callback, told apart by
 * view id. setTitleBarStyle chooses which pieces are visible, and updateIcons applies themed
 * colours and images.
 */
package com.MelvaLor.mini.infoflow.main.business.picview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/**
 * 通用标题栏(返回+标题)
 */
public final class PicViewTitleBar extends FrameLayout implements View.OnClickListener {
    private PicViewCallback2 listener;
    private final ImageView closeButton;
    public ImageView moreButton;
    private TextView titleView;
    /**
     * The close button's id, compared in onClick. The more button has id 1, so every other click
     * goes to onPageChanged with the id 1.
     */
    private final int closeButtonId = 1001;
    /**
     * Starts at 0. A first call of setTitleBarStyle(0) is therefore ignored, and the more button
     * stays visible.
     */
    private int titleBarStyle = 0;

    public PicViewTitleBar(Context context, PicViewCallback2 listener) {
        super(context);
        this.listener = listener;

        titleView = new TextView(context);
        // Unit 0 is pixels, so the dimension the resources already converted is used as it stands.
        titleView.setTextSize(0, (int) context.getResources().getDimension(R.dimen.a3l));
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setText(ThemeDrawables.themeStringById(R.string.pf));

        // The circle's radius is half of 35dp, so its diameter is 35dp. The one Drawable instance
        // and its alpha of 128 (about half opacity) are shared by both buttons.
        Drawable maskBackground = DrawableUtil.createRoundDrawable(ThemeDrawables.dpToPxRounded(35.0f) / 2, 0xFF000000);
        maskBackground.setAlpha(128);

        closeButton = new ImageView(getContext());
        closeButton.setId(closeButtonId);
        closeButton.setBackgroundDrawable(maskBackground);
        closeButton.setOnClickListener(this);

        moreButton = new ImageView(getContext());
        moreButton.setId(1);
        moreButton.setBackgroundDrawable(maskBackground);
        moreButton.setOnClickListener(this);

        int padding = ThemeDrawables.dpToPxRounded(5f);

        closeButton.setPadding(padding, padding, padding, padding);
        // Each side is 5dp of padding, twice, plus 25dp for the icon, which comes to 35dp and
        // matches the background circle's diameter.
        LayoutParams leftLayoutParams = new LayoutParams(
                padding * 2 + ThemeDrawables.dpToPxRounded(25f),
                padding * 2 + ThemeDrawables.dpToPxRounded(25f));
        leftLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        leftLayoutParams.leftMargin = ThemeDrawables.themeDimenPixels(R.dimen.xi);
        addView(closeButton, leftLayoutParams);

        LayoutParams rightLayoutParams = new LayoutParams(ThemeDrawables.themeDimenPixels(R.dimen.xh),
                ThemeDrawables.themeDimenPixels(R.dimen.xf));
        rightLayoutParams.rightMargin = ThemeDrawables.themeDimenPixels(R.dimen.xj);
        rightLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        addView(moreButton, rightLayoutParams);

        LayoutParams centerLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerLayoutParams.gravity = Gravity.CENTER;
        // Only the title is pushed down from the centre, by this theme dimension.
        centerLayoutParams.topMargin = ThemeDrawables.themeDimenPixels(R.dimen.a3n);
        addView(titleView, centerLayoutParams);

        // Images and text colour are set after the views exist.
        updateIcons();
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            if (view.getId() == closeButtonId) {
                listener.onViewClicked(view);
            } else {
                listener.onPageChanged(view.getId());
            }
        }
    }

    public void setTitleBarStyle(int i) {
        // A value equal to the current style changes nothing. Styles 1 and 3 hide the title and
        // show the more button. Style 2 shows the title and hides the more button. Only style 3
        // touches the close button, hiding it. Any other value hides the more button and leaves
        // the title as it is.
        if (this.titleBarStyle != i) {
            titleBarStyle = i;
            switch (i) {
            case 1: {
                this.titleView.setVisibility(View.GONE);
                this.moreButton.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                this.titleView.setVisibility(View.VISIBLE);
                this.moreButton.setVisibility(View.GONE);
                break;
            }
            case 3: {
                this.titleView.setVisibility(View.GONE);
                this.moreButton.setVisibility(View.VISIBLE);
                this.closeButton.setVisibility(View.GONE);
                break;
            }
            default:
                this.moreButton.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * Reads the title colour, the more image and the close image from the theme again. The
     * constructor calls it once.
     */
    public void updateIcons() {
        this.titleView.setTextColor(ThemeDrawables.colorByName("constant_white"));
        this.moreButton.setImageDrawable(ThemeDrawables.drawableByName("infoflow_menu_more_press.png"));
        this.closeButton.setImageDrawable(ThemeDrawables.themeDrawable("toolbar_jumpback_white.svg"));
    }
}
