/*
 * A horizontally scrolling row of share actions, built from a list of ShareItemConfig.
 * setArrayList rebuilds the row as a leading spacer followed by one IconTitleView per entry. Each
 * view gets a title chosen by its type, its config as the tag and a MenuClickHandler bound to this
 * view. The listener set through setMenuItemOnclickListener is kept in a package-private field.
 * applyTheme reapplies only the background color.
 */
package com.MelvaLor.mini.infoflow.main.source.share;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import java.util.ArrayList;

public final class ShareMenuView extends HorizontalScrollView {
    ItemClickListener itemClickListener;
    private ArrayList<ShareItemConfig> items;
    private LinearLayout container;

    public ShareMenuView(Context context) {
        super(context);
        // All item views go into this one horizontal container, which fills the scroll view.
        this.container = new LinearLayout(context);
        this.container.setOrientation(LinearLayout.HORIZONTAL);
        addView(this.container, new LinearLayout.LayoutParams(-1, -1));
        setBackgroundColor(ThemeDrawables.colorByName("default_white"));
        setHorizontalScrollBarEnabled(false);
    }

    public final ItemClickListener getMenuItemOnclickListener() {
        return this.itemClickListener;
    }

    public final void setMenuItemOnclickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public final ArrayList<ShareItemConfig> getArrayList() {
        return this.items;
    }

    /**
     * A null list only stores null and leaves the current views in place.
     */
    public final void setArrayList(ArrayList<ShareItemConfig> arrayList) {
        this.items = arrayList;
        if (this.items != null) {
            // Old views are removed and the scroll is reset to the start before the row is
            // rebuilt.
            this.container.removeAllViews();
            scrollTo(0, 0);
            int i = 0;
            while (i < this.items.size()) {
                // A square spacer is inserted once, before the first item, as left padding.
                if (i == 0) {
                    View view = new View(getContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ThemeDrawables.themeDimenPixels(R.dimen.v8), ThemeDrawables.themeDimenPixels(R.dimen.v8));
                    this.container.addView(view, layoutParams);
                }
                // A view is added for every position. A null entry still gets one, left untitled
                // and without a click handler.
                IconTitleView iconTitleView = new IconTitleView(getContext());
                ShareItemConfig shareItemConfig = this.items.get(i);
                if (shareItemConfig != null) {
                    // Types match case-insensitively. An unknown type still gets an icon and a
                    // click handler, but no title.
                    if ("copy".equalsIgnoreCase(shareItemConfig.type)) {
                        iconTitleView.setTitle(ThemeDrawables.themeStringById(R.string.le));
                    } else if ("sys_share".equalsIgnoreCase(shareItemConfig.type)) {
                        iconTitleView.setTitle(ThemeDrawables.themeStringById(R.string.w6));
                    } else if ("favo".equalsIgnoreCase(shareItemConfig.type)) {
                        iconTitleView.setTitle(ThemeDrawables.themeStringById(R.string.lh));
                    } else if ("nightmode".equalsIgnoreCase(shareItemConfig.type)) {
                        iconTitleView.setTitle(ThemeDrawables.themeStringById(R.string.lg));
                    } else if ("save_pic".equalsIgnoreCase(shareItemConfig.type)) {
                        iconTitleView.setTitle(ThemeDrawables.themeStringById(R.string.k9));
                    } else if ("nointereset".equalsIgnoreCase(shareItemConfig.type)) {
                        iconTitleView.setTitle(ThemeDrawables.themeStringById(R.string.lk));
                    }
                    iconTitleView.setImage(DrawableUtil.getThemedDrawable(shareItemConfig.imageUrl, "default_dark"));
                    // Tagging each view with its config links a clicked view back to its entry.
                    iconTitleView.setTag(shareItemConfig);
                    iconTitleView.setOnClickListener(new MenuClickHandler(this));
                }
                this.container.addView(iconTitleView);
                i++;
            }
        }
    }

    /**
     * Item icons and titles keep their old theme until setArrayList runs again.
     */
    public final void applyTheme() {
        setBackgroundColor(ThemeDrawables.colorByName("default_white"));
    }
}
