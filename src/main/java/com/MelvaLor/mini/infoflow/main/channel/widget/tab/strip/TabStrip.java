/*
 * Horizontal channel tab bar built on TabCursorView. setTabs turns channel names into ItemInfo
 * entries and sets the selected index, and createTabView and onTabAdded build and style one
 * TextTab per entry. onLayout then shifts the children so the selected tab is fully visible with
 * no empty space at either end. Selecting a tab reports the index to the EntryVisitor and uses the
 * shared ScrollAnimator to center that tab, and list offset changes report a spring ratio the same
 * way. The fade edges are drawn only while enabled, and refreshCursor refreshes their colors.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab.strip;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.system.display.ScreenUtil;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.ChannelTipsView;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.ItemInfo;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.TabCursorView;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelTabBar;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.EdgeMaskDrawer;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.FadeEdgeListener;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;
import com.ucweb.download.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class TabStrip extends TabCursorView {

    /**
     * Receives the strip's events through onEntry: code 200 for a tab selection and 222 for the
     * spring ratio. Each event comes in a pooled bundle that is recycled right after the call, so
     * the handler must not keep the bundle.
     */
    private EntryVisitor actionHandler;

    private FadeEdgeListener fadeEdgeListener;
    private EdgeMaskDrawer rightFadeEdge;
    private EdgeMaskDrawer leftFadeEdge;
    /**
     * When false, drawOverlay draws neither edge; the edge drawers are created lazily on first
     * use.
     */
    private boolean fadeEdgeEnabled;

    private final int animDuration = 200;

    /**
     * Set by setTabs and cleared by the next onLayout, so the visibility shift runs once for each
     * new tab set.
     */
    public boolean needsScroll;
    /**
     * A single animator is reused for every centering scroll; centerSelectedTab cancels it before
     * each restart.
     */
    private ScrollAnimator scrollAnimator;

    public TabStrip(Context context, List<Channel> channels, EntryVisitor actionHandler) {
        super(context);

        this.actionHandler = actionHandler;

        setEnableFadeEdge(false);

        // Uses the shorter screen side so the spring-back extra does not depend on orientation,
        // e.g. 1080x1920 gives 1080 / 2 = 540.
        int screenSize = 0;
        if (ScreenUtil.getScreenWidth() < ScreenUtil.getScreenHeight()) {
            screenSize = ScreenUtil.getScreenWidth();
        } else {
            screenSize = ScreenUtil.getScreenHeight();
        }
        this.setSpringBackExtra(screenSize / 2);

        // Starts with the first tab selected.
        setTabs(channels, 0);

        scrollAnimator = new ScrollAnimator(this);

        // Applies tab styling to the tabs just built, through onTabAdded.
        refreshCursor();
    }


    @Override
    public final void drawOverlay(Canvas canvas) {
        if (fadeEdgeEnabled) {
            canvas.save();
            // Translating by the scroll position keeps the edges on the visible bounds instead of
            // letting them move with the scrolled content.
            canvas.translate(getScrollX(), getScrollY());
            getLeftFadeEdge().drawEdge(canvas, getWidth(), getHeight());
            getRightFadeEdge().drawEdge(canvas, getWidth(), getHeight());
            canvas.restore();
        }
    }

    protected EdgeMaskDrawer getLeftFadeEdge() {
        if (leftFadeEdge == null) {
            leftFadeEdge = new EdgeMaskDrawer(this);
            // The left edge uses mode 0. Its width is twice the truncated half of R.dimen.ou and
            // its extent is that half, e.g. 25 px gives a half of 12.5, truncated to 12, so the
            // width is 24.
            leftFadeEdge.mode = 0;
            leftFadeEdge.offset = ChannelTabBar.getDefaultBackgroundColor();

            double offsetHalfWidth = ThemeDrawables.themeDimenPixels(R.dimen.ou) * 0.5;
            int shadowWidth = (int) ( offsetHalfWidth );
            leftFadeEdge.shadowWidth = shadowWidth + shadowWidth;
            leftFadeEdge.extent = shadowWidth;
        }

        return leftFadeEdge;
    }


    protected EdgeMaskDrawer getRightFadeEdge() {
        if (rightFadeEdge == null) {
            rightFadeEdge = new EdgeMaskDrawer(this);
            rightFadeEdge.offset = ChannelTabBar.getDefaultBackgroundColor();
            // The right edge width is 1.5 times R.dimen.p6, truncated, e.g. 10 px gives 15.
            double shadowWidth = ThemeDrawables.themeDimenPixels(R.dimen.p6) * 1.5;
            rightFadeEdge.shadowWidth = (int)shadowWidth;
        }

        return rightFadeEdge;
    }


    public void setEnableFadeEdge(boolean enable) {
        fadeEdgeEnabled = enable;

        // The listener, if one is set, hears about every call, including calls that keep the same
        // value.
        if (fadeEdgeListener != null) {
            fadeEdgeListener.onFadeEdgeEnabled(enable);
        }
    }

    public final void setTabs(List<Channel> channels, int index) {
        // tabs must be set on the main thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Logger.report((Object) null);
        }

        // A null list leaves the current tabs and needsScroll unchanged.
        if (channels != null) {
            ArrayList<ItemInfo> list = new ArrayList<ItemInfo>();

            for (Channel channelInfo : channels) {
                String name = channelInfo.name;
                // Channels with empty names get no tab, so tab positions can differ from list
                // positions, and index applies to the filtered tabs.
                if (!StringUtils.isEmpty(name)) {
                    ItemInfo adapter = new ItemInfo();
                    adapter.text = name;
                    // The channel id is carried in timeMillis and later handed to
                    // setTipsClickListener by createTabView.
                    adapter.timeMillis = channelInfo.id;
                    list.add(adapter);
                }
            }

            setData(list);

            setSelectedTabIndex(index);
            setLeftTabIndex(index);
            setRightTabIndex(index);

            // The shift waits for onLayout, when the children have positions.
            needsScroll = true;
        }
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (!needsScroll) {
            return;
        }
        needsScroll = false;

        View selectedTabView = getSelectedTabView();

        if (selectedTabView == null) {
            return;
        }

        // The cursor is pinned to the selected tab even when no shift follows.
        setCursorPinLeft(selectedTabView.getLeft());

        // Nothing is shifted when there is one tab or fewer, or when canScroll returns false.
        if (getChildCount() <= 1 || !canScroll()) {
            return;
        }

        int selectedLeft = selectedTabView.getLeft();
        int selectedRight = selectedTabView.getRight();
        int viewPaddingLeft = getCustomPaddingLeft();
        int viewPaddingRight = getWidth() - getCustomPaddingRight();

        // A positive shift moves the content right. Example: left padding 20 and width 400 with
        // right padding 20 give edges 20 and 380, so a tab spanning 350..420 gives a shift of 380
        // - 420 = -40.
        int shift = 0;

        // make sure the selected channel will be fully visible
        if (selectedLeft < viewPaddingLeft) {
            shift = viewPaddingLeft - selectedLeft;
        } else if (selectedRight > viewPaddingRight) {
            shift = viewPaddingRight - selectedRight;
        }

        // The end clamp can override the visibility shift: if -40 would pull the last tab's right
        // edge from 400 to 360, past 380, the shift becomes 380 - 400 = -20. The strip end stays
        // flush even if the selected tab stays partly hidden.
        View firstChild = getChildAt(0);
        View lastChild = getChildAt(getChildCount() - 1);
        if (firstChild == null || lastChild == null) {
            return;
        }

        // make sure there's no empty space on tabstrip
        if (firstChild.getLeft() + shift > viewPaddingLeft) {
            shift = viewPaddingLeft - firstChild.getLeft();
        } else if (lastChild.getRight() + shift < viewPaddingRight) {
            shift = viewPaddingRight - lastChild.getRight();
        }

        // The cursor, the children and the list offset all move by the same shift so they stay
        // aligned, and needsLayout is cleared before setListOffsetX.
        if (shift != 0) {
            setCursorPinLeft(selectedLeft + shift);
            offsetChildren(shift);
            int newOffset = shift + getListOffsetX();
            needsLayout = false;
            setListOffsetX(newOffset);
        }
    }


    @Override
    public final void rebuildTabs() {
        super.rebuildTabs();
    }

    private View getSelectedTabView() {
        int index = getSelectedTabIndex();
        // Returns null for any index that isValidIndex rejects, and onLayout then skips the shift.
        return isValidIndex(index) ? getChildAt(index) : null;
    }


    @Override
    public void onTabAdded(ChannelTipsView channelTipsView) {
        // Only TextTab views are styled. The size and padding come from theme dimensions and the
        // colors from named theme colors, so a later call reads the current theme again.
        if (channelTipsView instanceof TextTab) {
            int fontSize = ThemeDrawables.themeDimenPixels(R.dimen.p3);
            int xPadding = ThemeDrawables.themeDimenPixels(R.dimen.p5);

            ((TextTab) channelTipsView).setSize(fontSize);
            channelTipsView.setPadding(xPadding, 0, xPadding, 0);

            int normalColor = ThemeDrawables.colorByName("default_gray50");
            int selectedColor = ThemeDrawables.colorByName("default_grayblue");

            ((TextTab) channelTipsView).setColors(normalColor, selectedColor);
        }
    }


    @Override
    public final void refreshCursor() {
        super.refreshCursor();

        int childCount = getChildCount();
        // Runs onTabAdded again on each existing tab so fonts, padding and colors follow the
        // current theme.
        for (int i = 0; i < childCount; i++) {
            View childTab = getChildAt(i);
            if (childTab instanceof ChannelTipsView) {
                onTabAdded((ChannelTipsView) childTab);
            }
        }

        // Only drawers that already exist are updated; a drawer created later reads the color
        // itself.
        if (rightFadeEdge != null) {
            rightFadeEdge.offset = ChannelTabBar.getDefaultBackgroundColor();
        }
        if (leftFadeEdge != null) {
            leftFadeEdge.offset = ChannelTabBar.getDefaultBackgroundColor();
        }
    }

    @Override
    public final void onListOffsetChanged() {
        // Returns early when the strip has no width, no spring-back extra (which also avoids
        // dividing by zero), one tab or fewer, or no way to scroll.
        if (getWidth() <= 0 || getSpringBackExtra() <= 0 || getChildCount() <= 1 || !canScroll()) {
            return;
        }

        View lastChild = getChildAt(getChildCount() - 1);

        int offsetRight = getWidth() - getCustomPaddingRight();

        float ratio = 0.0F;
        // The ratio is how far the last tab's right edge sits inside the content edge, as a share
        // of the spring-back extra: edge 380, last right 110 and extra 540 give 270 / 540 = 0.5.
        // It stays 0 while the last tab reaches the edge.
        if (lastChild.getRight() < offsetRight) {
            ratio = (offsetRight - lastChild.getRight()) / (float) getSpringBackExtra();
        }

        PooledBundle bundle = PooledBundle.obtain();
        bundle.put(EventKeys.SPRING_RATIO, ratio);
        actionHandler.onEntry(222, bundle, null);
        bundle.recycle();
    }

    @Override
    public final void onTabSelected(int index, int oldIndex) {
        super.onTabSelected(index, oldIndex);

        PooledBundle pooledBundle = PooledBundle.obtain();
        pooledBundle.put(EventKeys.SELECTED_INDEX, index);
        // INDEX_CHANGED is false when the current tab is selected again.
        pooledBundle.put(EventKeys.INDEX_CHANGED, index != oldIndex);
        actionHandler.onEntry(200, pooledBundle, null);
        pooledBundle.recycle();

        // Centering runs on every selection, including a repeat selection of the same tab.
        centerSelectedTab(index);
    }

    @Override
    public ChannelTipsView createTabView(ItemInfo channel, int i) {
        // A null entry gets a tab with no text, no styling and no tips id, only the click
        // listener.
        String textString = "";

        ChannelTipsView channelTipsView = new TextTab(getContext());
        if (channel != null) {
            if (!TextUtils.isEmpty(channel.text)) {
                textString = channel.text;
            }

            ((TextTab) channelTipsView).setText(textString);
        }

        // The strip itself handles clicks on each tab.
        channelTipsView.setOnClickListener(this);

        if (channel != null) {
            onTabAdded(channelTipsView);
            channelTipsView.setTipsClickListener(channel.timeMillis);
        }

        return channelTipsView;

    }

    @Override
    public final void findChildAt(int x, int y) {
        super.findChildAt(x, y);
        // centerSelectedTab centers on the selected index; the value passed here only decides
        // whether the animation starts.
        centerSelectedTab(x);

        cancelScroll();
    }

    public void setFadeEdgeListener(FadeEdgeListener listener){
        fadeEdgeListener=listener;
    }

    private void centerSelectedTab(int index) {
        // Centers the selected tab rather than the tab at index; index only decides whether the
        // animation starts.
        int selectedIndex = getSelectedTabIndex();

        if (selectedIndex >= getChildCount()) {
            return;
        }

        View selectedChild = getChildAt(selectedIndex);
        // The first and last children set how far the strip may move.
        View lastChild = getChildAt(0);
        View lastChild2 = getChildAt(getChildCount()-1);

        if (selectedChild == null || lastChild == null || lastChild2 == null) {
            return;
        }

        // The offset moves the selected tab's midpoint to half the page width, e.g. page 400 and a
        // tab spanning 500..600 give 200 - 550 = -350.
        int offset = (getPageWidth() / 2) - (selectedChild.getRight() + selectedChild.getLeft()) / 2;

        int left = getCustomPaddingLeft();
        int right = getWidth() - getCustomPaddingRight();

        // Animates only when the content extends past either padding edge and the two end edges
        // are not both 0. Otherwise a RelayoutTask calls cancelScroll after 100 ms.
        if ((lastChild.getLeft() < left || lastChild2.getRight() > right) && !(lastChild.getLeft() == 0 && lastChild2.getRight() == 0)) {
            // Clamps like onLayout so neither end leaves a gap, e.g. first left -100 with padding
            // 20 and offset 150 becomes 20 - (-100) = 120.
            if (lastChild.getLeft() + offset > left) {
                offset = left - lastChild.getLeft();
            }
            if (lastChild2.getRight() + offset < right) {
                offset = right - lastChild2.getRight();
            }

            if (offset != 0) {
                // Only indices up to childCount - 3 start the scroll, so with 6 tabs, indices 0 to
                // 3 animate.
                if (index <= getChildCount()-3) {
                    // Cancelling stops any running scroll before both counters are reset, so the
                    // steps are measured from the new target.
                    scrollAnimator.cancel();
                    scrollAnimator.targetOffset = offset;
                    scrollAnimator.scrolledSoFar = 0;
                    scrollAnimator.start();
                }
            }
        } else {
            postDelayed(new RelayoutTask(this), 100L);
        }

    }

}
