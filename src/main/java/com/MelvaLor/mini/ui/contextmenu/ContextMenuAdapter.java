/*
 * Supplies the rows of a context menu list and works out how wide the menu must be. Callers add
 * items with addItem. ContextMenuDialog then calls getCount, getView and measureMaxWidth, and
 * reads the anchor point and the tag object from here when it lays out the menu and reports
 * clicks. Row views are built lazily in getView and cached in itemViews by position, so the
 * adapter owns them rather than the ListView's recycling. clear() drops the items, the cached
 * views and the tag together.
 */
package com.MelvaLor.mini.ui.contextmenu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.system.display.ScreenUtil;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.ucweb.download.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ContextMenuAdapter extends BaseAdapter {
    protected Context context;
    protected int iconWidth;
    protected int iconHeight;
    protected int iconPadding;
    protected int horizontalPadding;
    /**
     * Top-left point for the menu. ContextMenuManager.show copies its stored anchor here and
     * ContextMenuDialog.onStart reads it.
     */
    Point anchor;
    protected List<com.ui.edittext.ContextMenuItem> items;
    protected List<ContextMenuItemView> itemViews;
    /**
     * Caller-supplied object handed back with every item click through ContextMenuDialog; clear()
     * resets it.
     */
    protected Object tag;

    public ContextMenuAdapter(Context context) {
        iconWidth = 0;
        iconHeight = 0;
        iconPadding = 0;
        horizontalPadding = 0;
        this.context = context;
        anchor = new Point(0, 0);
        items = new ArrayList<com.ui.edittext.ContextMenuItem>();
        itemViews = new ArrayList<ContextMenuItemView>();
        // Padding and icon sizes are read only here, so they stay fixed for the adapter's life.
        Resources res = this.context.getResources();
        horizontalPadding = (int) res.getDimension(R.dimen.gm);
        iconWidth = (int) res.getDimension(R.dimen.gk);
        iconHeight = (int) res.getDimension(R.dimen.gi);
        iconPadding = (int) res.getDimension(R.dimen.gj);
        applyItemStyle();
    }

    /**
     * Applies the theme text color, toolbar background and horizontal padding to every cached row
     * view. The setPadding call sits in the for loop's update clause, so it runs after each body,
     * on the view that body fetched.
     */
    private void applyItemStyle() {
        ContextMenuItemView view;
        for (Iterator<ContextMenuItemView> iterator = itemViews.iterator(); iterator.hasNext(); view
            .setPadding(horizontalPadding, 0, horizontalPadding, 0)) {
            view = iterator.next();
            view.setTextColor(ThemeDrawables.themeValueById(R.color.default_maintext_gray));
            view.setBackgroundDrawable(ThemeDrawables.toolbarItemBackground());
        }
    }

    /**
     * Returns the width the widest row needs. Each item's text is set in a throwaway view at the
     * menu font size and measured unconstrained (spec mode 0 is UNSPECIFIED). That width is capped
     * at 80% of the display, then both horizontal paddings are added, plus the icon width and two
     * icon paddings when the item has an icon name. Example: text 120, display 1000 (cap 800),
     * padding 16, icon 24 with padding 8 gives 120 + 32 + 40 = 192. With no items the result is 0.
     */
    public final float measureMaxWidth() {
        Resources res = context.getResources();
        float maxWidth = (int) res.getDimension(R.dimen.go);
        float menuItemFontSize = (int) res.getDimension(R.dimen.gn);
        if (items != null) {
            maxWidth = 0.0F;
            for (Iterator<com.ui.edittext.ContextMenuItem> iterator = items.iterator(); iterator.hasNext(); ) {
                com.ui.edittext.ContextMenuItem item = iterator.next();
                boolean hasIcon = !TextUtils.isEmpty(item.iconName);
                ContextMenuItemView view = new ContextMenuItemView(context);
                view.setText(item.text);
                view.setTextSize(0, menuItemFontSize);
                view.measure(
                    android.view.View.MeasureSpec.makeMeasureSpec(0, 0),
                    android.view.View.MeasureSpec.makeMeasureSpec(0, 0)
                );
                float itemWidth = Math.min(
                    view.getMeasuredWidth(),
                    (int) ((float) ScreenUtil.getDisplayWidth() * 0.8F)
                );
                itemWidth += horizontalPadding * 2;
                if (hasIcon) {
                    itemWidth += iconWidth + iconPadding * 2;
                }
                maxWidth = Math.max(maxWidth, itemWidth);
            }
        }
        return ((float) (maxWidth));
    }

    public final void addItem(String title, int id) {
        addItem(title, id, null);
    }

    /**
     * When tag is null the item keeps whatever default tag ContextMenuItem has; ids are not
     * checked for duplicates.
     */
    public final void addItem(String title, int id, String tag) {
        com.ui.edittext.ContextMenuItem item = new com.ui.edittext.ContextMenuItem();
        item.text = title;
        item.id = id;
        if (tag != null) {
            item.tag = tag;
        }
        items.add(item);
    }

    public final void clear() {
        items.clear();
        itemViews.clear();
        tag = null;
    }

    public final Object getTag() {
        return tag;
    }

    public final void setTag(Object obj) {
        tag = obj;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Positions outside the list yield 0 instead of the exception getItem would throw.
     */
    @Override
    public final long getItemId(int position) {
        long itemId = 0L;
        if (position < items.size() && position >= 0) {
            itemId = items.get(position).id;
        }
        return itemId;
    }

    @Override
    public final android.view.View getView(int position, View view, ViewGroup viewGroup) {
        ContextMenuItemView convertView = null;
        if (position < itemViews.size()) {
            convertView = itemViews.get(position);
        }
        com.ui.edittext.ContextMenuItem item = (com.ui.edittext.ContextMenuItem) getItem(position);
        if (convertView == null) {
            Resources resources = context.getResources();
            int textPaddingLeft = (int) resources.getDimension(R.dimen.gm);
            int itemHeight = (int) resources.getDimension(R.dimen.gn);
            int itemIconSide = (int) resources.getDimension(R.dimen.gl);
            for (int i = 0; i <= 0; i++) {
                convertView = new ContextMenuItemView(context);
                convertView.setGravity(16);
                convertView.setTextSize(0, itemHeight);
                convertView.setSingleLine();
                convertView.setEllipsize(TextUtils.TruncateAt.END);
                convertView.setTextColor(ThemeDrawables.themeValueById(R.color.default_maintext_gray));
                convertView.setBackgroundDrawable(ThemeDrawables.toolbarItemBackground());
                convertView.setPadding(textPaddingLeft, 0, 0, 0);
                convertView.setLayoutParams(new android.widget.AbsListView.LayoutParams(-1, itemIconSide));
                itemViews.add(convertView);
            }
            // The item's tag is stored only when the row is created, so a reused row keeps the tag
            // it was built with.
            convertView.setTag(R.id.jb, item.tag);
        }
        Logger.log(convertView);
        if (item != null && convertView != null) {
            convertView.setText(item.text);
            if (item.iconName != null) {
                Drawable icon = ThemeDrawables.themeDrawable(item.iconName);
                if (icon != null) {
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to the icon size first. If the name resolves to no drawable, the row keeps
                    // whatever compound drawable it had.
                    icon.setBounds(0, 0, iconWidth, iconHeight);
                    convertView.setCompoundDrawables(icon, null, null, null);
                    convertView.setCompoundDrawablePadding(iconPadding);
                }
            } else {
                convertView.setCompoundDrawables(null, null, null, null);
            }
            convertView.setEnabled(item.enabled);
        }
        return convertView;
    }

    @Override
    public final int getItemViewType(int position) {
        return -1;
    }
}
