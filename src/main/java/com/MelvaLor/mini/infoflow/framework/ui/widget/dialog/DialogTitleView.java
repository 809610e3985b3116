/*
 * Title bar that shows an optional icon and a weighted title TextView. The type decides the icon
 * and the indent. The margin, icon size and text size fields are static and read from resources on
 * each construction. The icon and close-button setters store the name and update a view only if
 * that view exists.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.widget.Button;

public final class DialogTitleView extends DialogTitleBase {
    private static int iconSize;
    private static int leftMargin;
    private static int rightMargin;
    private static int titleTextSize;
    private Button closeButton;
    private ImageView iconView;
    private String iconName = null;
    private String closeButtonName = "dialog_close_btn_selector.xml";
    private TextView titleText;

    public DialogTitleView(Context context, int type, CharSequence title) {
        super(context);
        String iconName;
        Resources resources = context.getResources();
        // These are static fields, so each new title view overwrites values shared by all
        // instances.
        leftMargin = (int) resources.getDimension(R.dimen.jb);
        rightMargin = (int) resources.getDimension(R.dimen.jc);
        titleTextSize = (int) resources.getDimension(R.dimen.je);
        iconSize = (int) resources.getDimension(R.dimen.j_);
        setGravity(16);
        setPadding(0, 0, 0, 0);
        setBackgroundDrawable(ThemeDrawables.drawableByName("dialog_title_background.9.png"));
        // type must be at least 1 and no larger than typeMap's length. Result 1 uses the confirm
        // icon and replaces the passed title with theme string R.string.em, result 2 shows no
        // icon, and any other result uses the default icon.
        switch (PathProperty.typeMap[type - 1]) {
            case 1:
                iconName = "dialog_title_confirm_icon.png";
                title = ThemeDrawables.themeStringById(R.string.em);
                break;
            case 2:
                iconName = null;
                break;
            default:
                iconName = "dialog_title_default_icon.png";
                break;
        }
        this.iconName = iconName;
        TextView textView = new TextView(getContext());
        textView.setText(title);
        textView.setTextSize(0, titleTextSize);
        textView.setTextColor(ThemeDrawables.colorByName("default_gray50"));
        this.titleText = textView;
        // With an icon, the icon takes the left and right margins and the text follows with none.
        // Without an icon, NO_INDENT puts the text flush left, and every other type gives the text
        // leftMargin, the same offset an icon would start at.
        if (this.iconName != null) {
            String iconName2 = this.iconName;
            ImageView imageView = new ImageView(getContext());
            imageView.setPadding(0, 0, 0, 0);
            imageView.setBackgroundDrawable(ThemeDrawables.drawableByName(iconName2));
            this.iconView = imageView;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.setMargins(leftMargin, 0, rightMargin, 0);
            addView(this.iconView, layoutParams);
            addTitleTextView(false);
        } else if (type == DialogTitleType.NO_INDENT) {
            addTitleTextView(false);
        } else {
            addTitleTextView(true);
        }
    }

    private void addTitleTextView(boolean hasMargin) {
        // Zero width with weight 1 makes the title take all horizontal space left after the icon.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2);
        layoutParams.weight = 1.0f;
        if (hasMargin) {
            layoutParams.setMargins(leftMargin, 0, 0, 0);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        addView(this.titleText, layoutParams);
    }

    public final void setTitleTextSize(float textSize) {
        if (this.titleText != null) {
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so textSize is in pixels.
            this.titleText.setTextSize(0, textSize);
        }
    }

    @Override // com.MelvaLor.mini.infoflow.framework.ui.widget.dialog.DialogTitleBase
    public final void setTitleText(String title) {
        if (this.titleText != null) {
            this.titleText.setText(title);
        }
    }

    @Override // com.MelvaLor.mini.infoflow.framework.ui.widget.dialog.DialogTitleBase
    public final void setTitleIconName(String iconName) {
        this.iconName = iconName;
        // Only types that created an icon in the constructor show the change. Otherwise the name
        // is stored with no visible effect.
        if (this.iconView != null) {
            this.iconView.setBackgroundDrawable(ThemeDrawables.drawableByName(this.iconName));
        }
    }

    @Override // com.MelvaLor.mini.infoflow.framework.ui.widget.dialog.DialogTitleBase
    public final void setCloseButtonBackgroundName(String closeButtonName) {
        this.closeButtonName = closeButtonName;
        if (this.closeButton != null) {
            this.closeButton.setBackgroundDrawable(ThemeDrawables.drawableByName(this.closeButtonName));
        }
    }
}
