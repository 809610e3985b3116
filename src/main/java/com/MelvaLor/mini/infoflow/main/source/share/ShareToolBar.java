/*
 * A vertical toolbar that turns a ChannelSection's item list into clickable bar item views and
 * forwards their clicks to an ItemClickListener. The layout is built only once setToolBarConfig
 * supplies a config. It has an empty top row, then an action row holding any comment-input item
 * plus a nested, centered row of icon and count items. The built item views are tracked through
 * weak references, so setCommentText can later find the comment-count item and update its text.
 */
package com.MelvaLor.mini.infoflow.main.source.share;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.mvp.BasePresenter;
import com.MelvaLor.mini.feature.comment.contract.CommentToolBarView;
import com.MelvaLor.mini.feature.comment.contract.ToolBarViewProvider;
import com.MelvaLor.mini.infoflow.main.cache.model.ChannelLink;
import com.MelvaLor.mini.infoflow.main.cache.model.ChannelSection;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class ShareToolBar extends LinearLayout implements View.OnClickListener, CommentToolBarView, ToolBarViewProvider {
    /**
     * Source of the item list. It is null until setToolBarConfig is called, and while it is null
     * buildLayout does nothing.
     */
    private ChannelSection toolBarConfig;
    private ItemClickListener itemClickListener;
    private LinearLayout actionRow;
    /**
     * Weak references to the item views from the last build, cleared on each rebuild.
     */
    public ArrayList<WeakReference<BarItemView>> itemViews;
    private LinearLayout topRow;

    public ShareToolBar(Context context) {
        super(context);
        setDividerDrawable(null);
        this.itemViews = new ArrayList<>(1);
        if (this.actionRow != null) {
            this.actionRow.setBackgroundColor(ThemeDrawables.colorByName("default_white"));
        }
        // toolBarConfig is still null here, so this call builds nothing. -1 is opaque white as an
        // ARGB int.
        buildLayout();
        setBackgroundColor(-1);
    }

    public final ChannelSection getToolBarConfig() {
        return this.toolBarConfig;
    }

    public final ItemClickListener getItemOnClickListener() {
        return this.itemClickListener;
    }

    public final void setItemOnClickListener(ItemClickListener picViewHandler) {
        this.itemClickListener = picViewHandler;
    }

    /**
     * Rebuilds the whole view tree from toolBarConfig. It is skipped entirely when the config or
     * its item list is null.
     */
    private void buildLayout() {
        if (this.toolBarConfig != null && this.toolBarConfig.items != null) {
            removeAllViewsInLayout();
            this.itemViews.clear();
            setOrientation(VERTICAL);
            this.topRow = new LinearLayout(getContext());
            // The top row is added first and gets no children here.
            addView(this.topRow, new LinearLayout.LayoutParams(-1, -2));
            this.actionRow = new LinearLayout(getContext());
            LinearLayout.LayoutParams actionLayoutParams = new LinearLayout.LayoutParams(-1, ThemeDrawables.themeDimenPixels(R.dimen.xk));
            actionLayoutParams.gravity = Gravity.CENTER;
            this.actionRow.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout itemsRow = new LinearLayout(getContext());
            LinearLayout.LayoutParams itemsLayoutParams = new LinearLayout.LayoutParams(-1, -1);
            itemsLayoutParams.gravity = Gravity.CENTER;
            itemsRow.setGravity(Gravity.CENTER_HORIZONTAL);
            // Each link's id chooses the view type, and null links or unknown ids are skipped. A
            // view already stored in the link's owner is reused instead of creating a new one.
            for (ChannelLink channelLink : this.toolBarConfig.items) {
                BarItemView view;
                if (channelLink == null) {
                    view = null;
                } else if ("share_item".equalsIgnoreCase(channelLink.id)) {
                    if (channelLink.owner == null) {
                        view = new TintedBarItem(getContext());
                    } else {
                        view = channelLink.owner;
                    }
                    view.setOnClickListener(this);
                    // A share link with no image gets a default icon name, written back into the
                    // link.
                    if (StringUtils.isEmpty(channelLink.image)) {
                        channelLink.image = "icon_share_s.svg";
                    }
                    view.setItem(channelLink);
                } else if ("add_comment_item".equalsIgnoreCase(channelLink.id)) {
                    if (channelLink.owner == null) {
                        view = new TextBarItem(getContext());
                    } else {
                        view = channelLink.owner;
                    }
                    view.setOnClickListener(this);
                    view.setItem(channelLink);
                } else if ("goto_comment_id".equalsIgnoreCase(channelLink.id)) {
                    if (channelLink.owner == null) {
                        view = new CommentCountBarItem(getContext());
                    } else {
                        view = channelLink.owner;
                    }
                    // Likewise, a comment-count link with no image gets its default icon name.
                    if (StringUtils.isEmpty(channelLink.image)) {
                        channelLink.image = "icon_comment_s.svg";
                    }
                    view.setOnClickListener(this);
                    view.setItem(channelLink);
                } else {
                    view = null;
                }
                if (view != null) {
                    view.refreshIcon();
                }
                if (view != null) {
                    if (view instanceof BarItemView) {
                        // Only weak references are kept, so this list does not keep views alive
                        // after they leave the layout.
                        this.itemViews.add(new WeakReference((BarItemView) view));
                    }
                    view.setOnClickListener(this);
                    // A text item goes straight into the action row with weight 1, so it takes the
                    // spare width. The shared items-row params switch from full width to wrapping
                    // content with margins. These params are applied only at the end, so the
                    // change holds whatever the item order.
                    if (view instanceof TextBarItem) {
                        itemsLayoutParams.width = -2;
                        itemsLayoutParams.leftMargin = ThemeDrawables.themeDimenPixels(R.dimen.y2);
                        itemsLayoutParams.rightMargin = ThemeDrawables.themeDimenPixels(R.dimen.y3);
                        LinearLayout.LayoutParams commentLayoutParams = new LinearLayout.LayoutParams(ThemeDrawables.themeDimenPixels(R.dimen.xm), ThemeDrawables.themeDimenPixels(R.dimen.xm));
                        commentLayoutParams.gravity = Gravity.CENTER;
                        commentLayoutParams.leftMargin = ThemeDrawables.themeDimenPixels(R.dimen.xn);
                        commentLayoutParams.weight = 1.0F;
                        this.actionRow.addView(view, commentLayoutParams);
                    } else if (view instanceof CommentCountBarItem) {
                        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ThemeDrawables.themeDimenPixels(R.dimen.y1), ThemeDrawables.themeDimenPixels(R.dimen.xy));
                        textParams.gravity = Gravity.CENTER;
                        textParams.leftMargin = ThemeDrawables.themeDimenPixels(R.dimen.xz);
                        textParams.rightMargin = ThemeDrawables.themeDimenPixels(R.dimen.y0);
                        itemsRow.addView(view, textParams);
                    } else {
                        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(ThemeDrawables.themeDimenPixels(R.dimen.xm), ThemeDrawables.themeDimenPixels(R.dimen.xm));
                        iconParams.gravity = Gravity.CENTER;
                        iconParams.leftMargin = ThemeDrawables.themeDimenPixels(R.dimen.xw);
                        iconParams.rightMargin = ThemeDrawables.themeDimenPixels(R.dimen.xx);
                        itemsRow.addView(view, iconParams);
                    }
                }
            }
            // The items row is attached last, after any text item, so it sits to the right of it.
            this.actionRow.addView(itemsRow, itemsLayoutParams);
            addView(this.actionRow, actionLayoutParams);
        }
    }

    /**
     * Replaces the config and rebuilds. With a null config, the views are removed and buildLayout
     * returns early, leaving the toolbar empty.
     */
    public final void setToolBarConfig(ChannelSection channelSection) {
        this.toolBarConfig = channelSection;
        removeAllViewsInLayout();
        buildLayout();
    }

    /**
     * Updates only the first CommentCountBarItem found; empty text is ignored.
     */
    public final void setCommentText(String str) {
        if (!StringUtils.isEmpty(str)) {
            // Cleared references return null, fail the instanceof check and are skipped.
            Iterator<WeakReference<BarItemView>> it = this.itemViews.iterator();
            while (it.hasNext()) {
                WeakReference<BarItemView> weakReference = it.next();
                if (weakReference.get() instanceof CommentCountBarItem) {
                    CommentCountBarItem commentCountBarItem = (CommentCountBarItem) weakReference.get();
                    if (!StringUtils.isEmpty(str)) {
                        // The text is stored on the item and updateCount refreshes its display.
                        commentCountBarItem.count = str;
                        commentCountBarItem.updateCount();
                        return;
                    }
                    return;
                }
            }
        }
    }

    @Override
    public final void setPresenter(BasePresenter presenter) {
    }

    @Override
    public final void onClick(View view) {
        // Only BarItemView views are forwarded, and only when a handler is set.
        if (view instanceof BarItemView && this.itemClickListener != null) {
            this.itemClickListener.onItemClick(view);
        }
    }

    @Override
    public final void setCommentText(int i) {
        // The int goes through the string overload. Its decimal text is never empty, so even 0
        // updates the count item.
        setCommentText(String.valueOf(i));
    }

    @Override
    public final View getToolBarView() {
        // The toolbar itself is the view handed to the comment feature.
        return this;
    }
}
