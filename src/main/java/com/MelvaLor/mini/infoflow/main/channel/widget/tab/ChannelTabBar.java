/*
 * Builds a horizontal channel tab bar: a weighted TabStrip of channel tabs, followed by a
 * fixed-width container holding an add icon and a hidden update-tip dot. Taps on the icon or its
 * container, and any event this bar does not consume, go to the parent EntryVisitor; event 222 is
 * consumed here to rotate the icon. Setting tab data updates each tab's tip badge from
 * TipChannelManager. getStatus and setStatus save and restore the strip's scroll offset and
 * selected index.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.channel.TipChannelManager;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.ChannelMarker;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.ChannelTipsView;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.TabCursorView;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.strip.TabStrip;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.strip.TipsCheckTask;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.ucweb.download.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ChannelTabBar extends LinearLayout implements View.OnClickListener, EntryVisitor {

    protected TabStrip tabBar;
    protected EntryVisitor parentListener;

    private TabBarContainer titleContainer;
    private ImageView titleAddIcon;
    ImageView updateTipView;
    /**
     * Last rotation progress applied to the add icon; onEntry compares against it to skip repeated
     * values.
     */
    private float lastIconRotation = 0f;

    public ChannelTabBar(Context context, List<Channel> channels, int currentTab, EntryVisitor listener) {
        super(context);
        parentListener = listener;
        setOrientation(HORIZONTAL);
        // Adds 6dp of horizontal padding on both sides and none vertically.
        int padding = ThemeDrawables.dpToPxRounded(6.0f);
        setPadding(padding, 0, padding, 0);
        // The order matters: initTitleViews calls tabBar.setFadeEdgeListener, so the strip must
        // exist first, and refreshIcons needs both the strip and the icon views.
        this.addTabBar(context, channels, currentTab);
        this.initTitleViews();
        this.refreshIcons();
    }

    protected void addTabBar(Context context, List<Channel> channels, int currentTab) {
        tabBar = new TabStrip(context, channels, this);
        tabBar.setSelectedTabIndex(currentTab);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Weight 1 lets the strip take all the width left over after the fixed-width title
        // container.
        lp.weight = 1.0f;
        this.addView(tabBar, lp);
    }

    public void initTitleViews() {
        titleContainer = new TabBarContainer(this, getContext());
        int btnSize = ThemeDrawables.dpToPxRounded(24.0f);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(btnSize, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        lp.rightMargin = ThemeDrawables.themeDimenPixels(R.dimen.o5);

        titleAddIcon = new ImageView(getContext());
        // Id 1 is the anchor that the tip view's ALIGN_TOP and ALIGN_RIGHT rules point to, so
        // changing it means changing those rules too.
        titleAddIcon.setId(1);
        titleAddIcon.setOnClickListener(this);
        // The icon and its container share this listener, so a tap anywhere on the container does
        // the same as a tap on the icon.
        titleContainer.setOnClickListener(this);
        this.tabBar.setFadeEdgeListener(titleContainer);
        RelativeLayout.LayoutParams lpIcon = new RelativeLayout.LayoutParams(btnSize, btnSize);
        lpIcon.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleContainer.addView(titleAddIcon, lpIcon);

        updateTipView = new ImageView(getContext());
        int tipSize = (int) ThemeDrawables.themeDimenFloat(R.dimen.ol);

        RelativeLayout.LayoutParams lpTip = new RelativeLayout.LayoutParams(tipSize, tipSize);
        lpTip.addRule(RelativeLayout.ALIGN_TOP, 1);
        lpTip.addRule(RelativeLayout.ALIGN_RIGHT, 1);
        // With ALIGN_RIGHT and ALIGN_TOP, these margins move the tip left and down from the icon's
        // top-right corner, each by the tip's own size.
        lpTip.rightMargin = tipSize;
        lpTip.topMargin = tipSize;
        // Starts INVISIBLE, which still reserves its space; hideUpdateTip later sets it to GONE.
        updateTipView.setVisibility(INVISIBLE);
        titleContainer.addView(updateTipView, lpTip);

        this.addView(titleContainer, lp);
    }

    public Rect getAddChannelContainorRect() {
        int[] xy = new int[2];
        titleContainer.getLocationInWindow(xy);
        // Gives window coordinates: the left and top come from getLocationInWindow, and the right
        // and bottom add the current width and height. Before layout the size is 0, so the rect is
        // empty.
        return new Rect(xy[0], xy[1], xy[0]+titleContainer.getWidth(), xy[1] + titleContainer.getHeight());
    }

    public List<Rect> getTabViewRectList() {
        List<Rect> rectList = new ArrayList<Rect>();
        int itemCount = tabBar.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View tabView = tabBar.getChildAt(i);
            // Each strip child is asserted to be a ChannelTipsView. The rect is computed the same
            // way as in getAddChannelContainorRect.
            Logger.assertTrue(tabView instanceof ChannelTipsView);
            int[] xy = new int[2];
            tabView.getLocationInWindow(xy);
            rectList.add(new Rect(xy[0], xy[1], xy[0] + tabView.getWidth(), xy[1] + tabView.getHeight()));
        }
        return rectList;
    }

    public void setData(List<Channel> channels) {
        // Selects the first tab and refreshes tips with channel id 0, so the only badge cleared is
        // on a tab whose channel id is 0.
        this.tabBar.setTabs(channels, 0);
        this.updateTipVisibility(0);
    }

    public int getItemCount() {
        return this.tabBar.getChildCount();
    }

    /**
     * currentItem is a tab position; the channel id of the tab at that position is passed to
     * updateTipVisibility.
     */
    public final void setTabData(List<Channel> contents, int currentItem) {
        tabBar.setTabs(contents, currentItem);
        View currentTab = getTabViewAt(currentItem);
        // When the position is invalid or the view is not a ChannelTipsView, Long.MIN_VALUE is
        // passed instead, which is meant to match no tab's channel id.
        this.updateTipVisibility(currentTab instanceof ChannelTipsView
                ? ((ChannelTipsView) currentTab).getChannelId() : Long.MIN_VALUE);
    }

    /**
     * Sets the badge for each ChannelTipsView tab. A channel that has a tip and is the current
     * channel has its badge hidden and is removed from TipChannelManager under "n". Any other
     * channel with a tip shows its badge, and a channel with no tip hides it.
     */
    private void updateTipVisibility(long currentChannelId) {
        final TabStrip currentBar = this.tabBar;
        List<View> tabViews = currentBar.getAllTabs();
        if (tabViews != null) {
            for (View tab : tabViews) {
                if (tab instanceof ChannelTipsView) {
                    long id = ((ChannelTipsView) tab).getChannelId();
                    if (TipChannelManager.containsChannel(id)) {
                        if (id == currentChannelId) {
                            ((ChannelTipsView) tab).setTipsEnable(false);
                            TipChannelManager.removeChannels("n", id);
                        } else {
                            ((ChannelTipsView) tab).setTipsEnable(true);
                        }
                    } else {
                        ((ChannelTipsView) tab).setTipsEnable(false);
                    }
                    // Every call builds a new TipsCheckTask for each tab, stores it as the tab's
                    // tag and registers it with TipChannelManager.
                    TipsCheckTask listener = new TipsCheckTask(currentBar, id, tab);
                    tab.setTag(listener);
                    TipChannelManager.addListener(listener);
                }
            }
        }
    }

    public final void hideUpdateTip() {
        updateTipView.setVisibility(GONE);
    }

    public void refreshIcons() {
        // The strip's cursor is refreshed even when the icon views are null. A null themed
        // drawable leaves the add icon's current image in place.
        this.tabBar.refreshCursor();
        if (titleAddIcon != null) {
            titleAddIcon.setBackgroundColor(Color.TRANSPARENT);
            BitmapDrawable addDrawable = (BitmapDrawable) ThemeDrawables.themeDrawable("channel_manager_icon.svg");
            if (addDrawable != null) {
                titleAddIcon.setImageDrawable(addDrawable);
            }
        }
        if (updateTipView != null) {
            Drawable drawable = ThemeDrawables.drawableByName("update_tip.png");
            updateTipView.setImageDrawable(drawable);
        }
    }

    public View getTitleAddIconView() {
        return titleAddIcon;
    }

    public View getLeftScollView() {
        return this.tabBar;
    }


    public final void ensureTabsLoaded() {
        TabCursorView currentBar = this.tabBar;
        // When needsLayout is set, as setStatus does after restoring an offset, the strip's scroll
        // is not cancelled.
        if (!currentBar.needsLayout) {
            currentBar.cancelScroll();
        }
    }

    public final void scrollToTab(int position) {
        tabBar.onPageWidthChanged(position);
    }

    public final View getTabViewAt(int position) {
        TabStrip currentBar = this.tabBar;
        // Returns null for any position the strip does not accept as valid.
        return currentBar.isValidIndex(position) ? currentBar.getChildAt(position) : null;
    }

    public void setCurrentTab(int currentPosition) {
        tabBar.setSelectedTabIndex(currentPosition);
    }

    public final void scrollByOffset(int itemPosition, int stripOffset) {
        tabBar.isGreater(itemPosition, stripOffset);
    }

    public final void scrollByPixels(int offsetX, int offsetY) {
        tabBar.findChildAt(offsetX, offsetY);
    }

    public int getCurrentTab() {
        return tabBar.getSelectedTabIndex();
    }

    @Override
    public void onClick(final View v) {
        if (v == titleAddIcon || v == titleContainer) {
            // Sends event 201 with no arguments, whichever of the two views was tapped.
            this.parentListener.onEntry(201, null, null);
        }
    }

    public void setContentAlpha(float alpha) {
        if (tabBar != null) {
            tabBar.setAlpha(alpha);
        }
        if (this.titleContainer != null) {
            this.titleContainer.setAlpha(alpha);
        }
    }

    public void setCursorAlpha(float alpha) {
        if (tabBar != null) {
            tabBar.setCursorAlpha(alpha);
        }
    }

    /**
     * offsetX holds the strip's horizontal list offset. offsetY holds the selected tab index, not
     * a vertical position.
     */
    public TabPosition getStatus() {
        TabPosition position = new TabPosition();
        position.offsetX = tabBar.getListOffsetX();
        position.offsetY = tabBar.getSelectedTabIndex();
        return position;
    }

    public void setStatus(TabPosition position) {
        if (position != null) {
            TabStrip currentBar = this.tabBar;
            int offsetX = position.offsetX;
            int selectedIndex = position.offsetY;
            // Only a saved, non-zero scroll offset is restored
            if (offsetX != 0) {
                // A saved offset of 0 restores nothing, not even the selection; for example,
                // offsetX 0 with index 3 leaves the strip as it is. With a non-zero offset, the
                // selection is applied only if the index is still valid, but the offset is always
                // applied.
                if (currentBar.isValidIndex(selectedIndex)) {
                    currentBar.setSelectedTabIndex(selectedIndex);
                }
                currentBar.setListOffsetX(offsetX);
                // Marks the restore as pending so ensureTabsLoaded skips cancelScroll.
                currentBar.needsLayout = true;
            }
        }
    }

    public final void setTabSelected(int index, boolean selected) {
        tabBar.selectTab(index, selected);
    }

    public List<View> getAllTabs() {
        return tabBar.getAllTabs();
    }

    public void setEnableFadeEdge(boolean enable) {
        tabBar.setEnableFadeEdge(enable);
    }

    @Override
    public final boolean onEntry(int event, PooledBundle args, PooledBundle result) {
        boolean handled = false;
        switch (event) {
            case 222:
                // Event 222 requires args holding a Float under ROTATION_PROGRESS; a null bundle
                // or a missing value throws when unboxed.
                float progress = ((Float) args.get(EventKeys.ROTATION_PROGRESS));
                // Skips the icon before it has been laid out (width 0) and skips progress equal to
                // the last applied value.
                if (titleAddIcon != null && titleAddIcon.getWidth() > 0 && progress != lastIconRotation) {
                    // Rotate the add icon counter-clockwise with the progress
                    int rotation = -Math.round(380.0f * progress);
                    // Worked examples: progress 0.5 gives -190 degrees, and progress 1 gives -380,
                    // just over one full turn.
                    titleAddIcon.setRotation(rotation);
                    lastIconRotation = progress;
                }
                // Event 222 always counts as handled, even when no rotation happened, so it never
                // reaches the parent. Every other event returns the parent's result.
                handled = true;
                break;
        }
        return handled || parentListener.onEntry(event, args, result);
    }

    public static int getDefaultHeight() {
        return ThemeDrawables.themeDimenPixels(R.dimen.aa8);
    }

    public static int getDefaultBackgroundColor() {
        return ThemeDrawables.colorByName("default_gray10");
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The page width is taken from the measured width only while it is still 0, so later size
        // changes do not update it here.
        if (this.tabBar.getPageWidth() == 0) {
            this.tabBar.setPageWidth(getMeasuredWidth());
        }
    }

    public void setOnScrollListener(ChannelMarker onScrollListener) {
        this.tabBar.setOnScrollListener(onScrollListener);
    }
}
