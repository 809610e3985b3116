/*
 * Builds the rows of the city list as linear layouts wrapping one text view. The row kind comes
 * from ContentKey.position: bind styles kinds 0 and 1 as labels with an icon, kind 2 as a section
 * title and kind 3 as a city name, and it leaves any other kind as it is. createHeader builds a
 * separate centered header with a divider under it, and updateSelectedState reapplies the theme
 * icon and colors to that header.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.citylist;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.feed.key.ContentKey;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import android.graphics.drawable.StateListDrawable;

public final class CityItemView extends LinearLayout {
    private String iconName;
    private TextView textView;
    private View divider = null;
    /**
     * itemType starts equal to headerType (-1) and only bind changes it, so views from
     * createHeader keep -1 and are the ones updateSelectedState restyles.
     */
    private int headerType = -1;
    private int itemType = this.headerType;

    /**
     * The text view is only created here; the factories add it to the layout.
     */
    private CityItemView(Context context) {
        super(context);
        this.textView = new TextView(context);
        this.textView.setGravity(Gravity.CENTER_VERTICAL);
    }

    public static CityItemView createItem(Context context, ContentKey contentKey) {
        CityItemView cityItemView = new CityItemView(context);
        cityItemView.bind(contentKey);
        return cityItemView;
    }

    public static CityItemView createHeader(Context context) {
        CityItemView cityItemView = new CityItemView(context);
        cityItemView.textView.setText(ThemeDrawables.getString(R.string.la));
        cityItemView.textView.setGravity(Gravity.CENTER);
        // Unit 0 means the dimension is applied as raw pixels.
        cityItemView.textView.setTextSize(0, ThemeDrawables.getDimension(R.dimen.v4));
        Drawable drawable = ThemeDrawables.getDrawable("infoflow_city_selected_header.png");
        if (drawable != null) {
            ThemeDrawables.getDimension(R.dimen.v4);
            // Both sides use the intrinsic width, so the icon is square.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicWidth());
        }
        cityItemView.textView.setCompoundDrawables(drawable, null, null, null);
        cityItemView.textView.setCompoundDrawablePadding((int) ThemeDrawables.getDimension(R.dimen.v3));
        cityItemView.textView.setTextColor(ThemeDrawables.getColor("default_gray50"));
        cityItemView.textView.setGravity(Gravity.CENTER);
        LayoutParams layoutParams = new LayoutParams(-2, (int) ThemeDrawables.getDimension(R.dimen.v2));
        cityItemView.setGravity(Gravity.CENTER);
        // Vertical orientation stacks the divider under the text.
        cityItemView.setOrientation(1);
        cityItemView.addView(cityItemView.textView, layoutParams);
        cityItemView.divider = new View(cityItemView.getContext());
        cityItemView.divider.setBackgroundColor(ThemeDrawables.getColor("default_gray10"));
        // Full width, one pixel tall.
        cityItemView.addView(cityItemView.divider,
                new LayoutParams(-1, 1));
        StateListDrawable stateListDrawable = new StateListDrawable();
        // A state list uses its first matching entry, and the empty state set matches anything, so
        // the transparent fallback must be added last.
        stateListDrawable.addState(new int[]{16842919}, new ColorDrawable(ThemeDrawables.getColor("default_gray10")));
        stateListDrawable.addState(new int[0], new ColorDrawable(0));
        cityItemView.setBackgroundDrawable(stateListDrawable);
        return cityItemView;
    }

    /**
     * Every styled branch removes all children before adding the text view, so a reused view never
     * keeps an old divider or a second copy of the text.
     */
    public final void bind(ContentKey contentKey) {
        this.itemType = contentKey.position;
        switch (this.itemType) {
            case 0:
                bindText(ThemeDrawables.getString(R.string.ld), "infoflow_located_city_icon.png");
                return;
            case 1:
                bindText(ThemeDrawables.getString(R.string.lw), "infoflow_selected_city_icon.png");
                return;
            case 2:
                bindText(contentKey.title, null);
                return;
            case 3:
                String contentId = contentKey.contentId;
                // For city rows, contentId carries the city name shown.
                this.textView.setText(contentId);
                this.textView.setTextColor(ThemeDrawables.getColor("default_grayblue"));
                this.textView.setTextSize(0, ThemeDrawables.getDimension(R.dimen.ws));
                LayoutParams layoutParams = new LayoutParams(-2, (int) ThemeDrawables.getDimension(R.dimen.wq));
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                layoutParams.leftMargin = (int) ThemeDrawables.getDimension(R.dimen.wr);
                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{16842919}, new ColorDrawable(ThemeDrawables.getColor("default_gray10")));
                stateListDrawable.addState(new int[0], new ColorDrawable(0));
                setBackgroundDrawable(stateListDrawable);
                removeAllViews();
                addView(this.textView, layoutParams);
                // Label rows set clickable to true and city rows set it to false, so a city row
                // does not handle its own taps.
                setClickable(false);
                return;
            default:
                return;
        }
    }

    /**
     * Shared styling for kinds 0 to 2: gray text on a gray10 background, with the icon sized by
     * the same dimension as the text.
     */
    private void bindText(String text, String icon) {
        this.iconName = icon;
        LayoutParams layoutParams = new LayoutParams(-2, (int) ThemeDrawables.getDimension(R.dimen.wu));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.leftMargin = (int) ThemeDrawables.getDimension(R.dimen.wr);
        if (!TextUtils.isEmpty(icon)) {
            Drawable drawable = ThemeDrawables.getDrawable(this.iconName);
            if (drawable != null) {
                int iconSize = (int) ThemeDrawables.getDimension(R.dimen.wv);
                drawable.setBounds(0, 0, iconSize, iconSize);
                this.textView.setCompoundDrawables(drawable, null, null, null);
                int padding = (int) ThemeDrawables.getDimension(R.dimen.wt);
                this.textView.setCompoundDrawablePadding(padding);
                // Shifting left by icon plus padding keeps the text where it starts without an
                // icon. With a 40px margin, a 24px icon and 8px padding, the margin becomes 8 and
                // the text still begins 40px in.
                layoutParams.leftMargin -= padding + iconSize;
            }
        }
        this.textView.setText(text);
        this.textView.setTextColor(ThemeDrawables.getColor("default_gray50"));
        this.textView.setTextSize(0, ThemeDrawables.getDimension(R.dimen.wv));
        setBackgroundColor(ThemeDrawables.getColor("default_gray10"));
        removeAllViews();
        addView(this.textView, layoutParams);
        setClickable(true);
    }

    public final void updateSelectedState() {
        if (this.itemType == this.headerType) {
            Drawable drawable = ThemeDrawables.getDrawable("infoflow_city_selected_header.png");
            if (drawable != null) {
                // Here the bounds come from the v4 dimension, not from the intrinsic width used in
                // createHeader.
                drawable.setBounds(0, 0, (int) ThemeDrawables.getDimension(R.dimen.v4), (int) ThemeDrawables.getDimension(R.dimen.v4));
            }
            this.textView.setCompoundDrawables(drawable, null, null, null);
            this.textView.setCompoundDrawablePadding((int) ThemeDrawables.getDimension(R.dimen.v3));
            this.textView.setTextColor(ThemeDrawables.getColor("default_gray50"));
            // Only views from createHeader have a divider.
            if (this.divider != null) {
                this.divider.setBackgroundColor(ThemeDrawables.getColor("default_gray10"));
            }
        }
    }
}
