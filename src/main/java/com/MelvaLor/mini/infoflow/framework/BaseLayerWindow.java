/*
 * Builds a screen window from two stacked layers: a base layer holding a title bar, a toolbar and
 * a content view, and a full-width bar layer added on top of it. The constructor creates these
 * pieces in a fixed order, because each create method adds its view to baseLayer and the content's
 * margins depend on whether the title bar and toolbar already exist. Subclasses can override the
 * create and layout-params methods to replace single pieces. Touch, scroll, size changes and
 * drawing go to a SwipeController unless swipe is locked or disabled, and toolbar refresh clicks
 * are passed on to the WindowCallback.
 */
package com.MelvaLor.mini.infoflow.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.base.host.view.SwipeController;
import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.infoflow.framework.ui.widget.titlebar.DefaultTitleBarView;
import com.MelvaLor.mini.infoflow.framework.ui.widget.titlebar.TitleBarListener;
import com.MelvaLor.mini.infoflow.framework.ui.widget.titlebar.TitleBarView;
import com.MelvaLor.mini.infoflow.framework.ui.widget.toolbar.OnToolbarItemClickListener;
import com.MelvaLor.mini.infoflow.framework.ui.widget.toolbar.ToolbarItem;
import com.MelvaLor.mini.infoflow.framework.ui.widget.toolbar.ToolbarItemManager;
import com.MelvaLor.mini.infoflow.framework.ui.widget.toolbar.ToolbarView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public class BaseLayerWindow extends HistoryEntry implements TitleBarListener, OnToolbarItemClickListener {

    private ViewGroup baseLayer;
    private RelativeLayout barLayer;
    private ToolbarView toolBar;
    private View content;
    private TitleBarView titleBar;
    private WindowCallback callback;
    /**
     * Rebuilt by updateShadow, once in the constructor and again on each refreshWindow.
     */
    protected Drawable shadowDrawable;
    private boolean titleBarShadowEnabled;
    private boolean editMode;
    private boolean needsShadow;
    /**
     * draw uses this on every call without checking swipe state, so it must be non-null whenever
     * the window is drawn; setSwipeHelper can replace it.
     */
    private SwipeController swipeHelper;
    
    public BaseLayerWindow(Context context, WindowCallback windowcallback) {
        super(context);
        titleBarShadowEnabled = true;
        editMode = false;
        needsShadow = true;
        setWindowCallBacks(windowcallback);
        callback = windowcallback;
        swipeHelper = getWindowSwipeHelper();
        // baseLayer must exist before the create calls below, because each of them adds its view
        // to it.
        baseLayer = createBaseLayer();
        addLayer(baseLayer);
        RelativeLayout relativelayout = new RelativeLayout(getContext());
        // -1 and -2 mean match-parent width and wrap-content height.
        relativelayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        barLayer = relativelayout;
        addLayer(barLayer);
        // Overrides of these create methods run from this constructor, before a subclass's own
        // fields are initialised.
        titleBar = createTitleBar();
        toolBar = createToolBar();
        // Created last so that getContentLPForBaseLayer sees the title bar and toolbar and
        // reserves their heights as margins.
        content = createContentView();
        updateShadow();
    }

    public BaseLayerWindow(Context context) {
        this(context, null);
    }

    public ViewGroup getBaseLayer() {
        return baseLayer;
    }

    public RelativeLayout getBarLayer() {
        return barLayer;
    }

    /**
     * Refreshes the title bar if one exists, rebuilds the shadow and redraws the base layer.
     */
    public void refreshWindow() {
        if (getTitleBarInner() != null)
            getTitleBarInner().refresh();
        updateShadow();
        baseLayer.invalidate();
    }

    private void updateShadow() {
        shadowDrawable = getShadowDrawable();
    }

    public void setTitleBarShadowEnabled(boolean flag) {
        // Invalidates only when the value actually changes, so repeated calls with the same flag
        // cost nothing.
        if (titleBarShadowEnabled != flag) {
            titleBarShadowEnabled = flag;
            baseLayer.invalidate();
        }
    }

    private Drawable getShadowDrawable() {
        // Red, green and blue of 0xff000000 are all 0, so this is black at alpha 19 out of 255;
        // the 48 is passed straight to DrawableUtil.createShadow.
        return DrawableUtil.createShadow(Color.argb(19, Color.red(0xff000000), Color.green(0xff000000), Color.blue(0xff000000)), 48);
    }

    public TitleBarView getTitleBarInner() {
        // Gives null when no title bar exists, for example when an override of createTitleBar
        // returns null.
        return (titleBar != null) && (titleBar instanceof TitleBarView) ? titleBar : null;
    }

    protected TitleBarView createTitleBar() {
        TitleBarView titlebarview = new DefaultTitleBarView(getContext(), this);
        titlebarview.setLayoutParams(getTitleBarLPForBaseLayer());
        // The fixed ids 4096 here and 4097 on the toolbar let getContentLP anchor the content by
        // id.
        titlebarview.setId(4096);
        baseLayer.addView(titlebarview);
        return titlebarview;
    }

    protected View createContentView() {
        View view = new View(getContext());
        view.setBackgroundColor(0);
        baseLayer.addView(view, getContentLPForBaseLayer());
        return view;
    }

    public void setTitle(String s) {
        if (getTitleBarInner() != null)
            getTitleBarInner().setTitle(s);
    }

    public void setTitle(int resId) {
        if (getTitleBarInner() != null)
            getTitleBarInner().setTitle(resId);
    }

    public String getTitle() {
        return getTitleBarInner() != null ? getTitleBarInner().getTitle() : null;
    }

    public View getContent() {
        return content;
    }

    protected ToolbarView createToolBar() {
        ToolbarView toolbarview = new ToolbarView(getContext());
        toolbarview.setInfo(new ToolbarItemManager());
        toolbarview.setListener(this);
        toolbarview.setId(4097);
        baseLayer.addView(toolbarview, getToolBarLPForBaseLayer());
        return toolbarview;
    }

    public View getToolBar() {
        return toolBar;
    }

    public View getTitleBar() {
        return titleBar;
    }

    protected ViewGroup createBaseLayer() {
        return new BaseLayer(getContext());
    }

    protected RelativeLayout.LayoutParams getTitleBarLP() {
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(-1, (int) ThemeDrawables.themeDimenFloat(R.dimen.aa8));
        // Rule 10 is ALIGN_PARENT_TOP, and the height comes from the same theme dimension as the
        // base-layer title slot.
        layoutparams.addRule(10);
        return layoutparams;
    }

    public RelativeLayout.LayoutParams getToolBarLP() {
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(-1, (int) ThemeDrawables.themeDimenFloat(R.dimen.xk));
        // Rule 12 is ALIGN_PARENT_BOTTOM.
        layoutparams.addRule(12);
        return layoutparams;
    }

    protected ViewGroup.LayoutParams getContentLP() {
        // Rules 3 (BELOW) and 2 (ABOVE) are added only for bars that exist, so without a toolbar
        // the content reaches the parent's bottom edge.
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(-1, -1);
        if (titleBar != null)
            layoutparams.addRule(3, titleBar.getId());
        if (toolBar != null)
            layoutparams.addRule(2, toolBar.getId());
        return layoutparams;
    }

    public BaseLayerLayoutParams getTitleBarLPForBaseLayer() {
        BaseLayerLayoutParams baselayerlayoutparams = new BaseLayerLayoutParams((int) ThemeDrawables.themeDimenFloat(R.dimen.aa8));
        // Slots tag each child for the base layer: 1 for content, 2 for the title bar and 3 for
        // the toolbar.
        baselayerlayoutparams.slot = 2;
        return baselayerlayoutparams;
    }

    public BaseLayerLayoutParams getToolBarLPForBaseLayer() {
        BaseLayerLayoutParams baselayerlayoutparams = new BaseLayerLayoutParams((int) ThemeDrawables.themeDimenFloat(R.dimen.xk));
        baselayerlayoutparams.slot = 3;
        return baselayerlayoutparams;
    }

    public BaseLayerLayoutParams getContentLPForBaseLayer() {
        BaseLayerLayoutParams baselayerlayoutparams = new BaseLayerLayoutParams(-1);
        baselayerlayoutparams.slot = 1;
        // Margins equal the bar heights. For example, a 48 px title bar and a 56 px toolbar give
        // topMargin 48 and bottomMargin 56, and a missing bar leaves its margin at 0.
        if (titleBar != null)
            baselayerlayoutparams.topMargin = (int) ThemeDrawables.themeDimenFloat(R.dimen.aa8);
        if (toolBar != null)
            baselayerlayoutparams.bottomMargin = (int) ThemeDrawables.themeDimenFloat(R.dimen.xk);
        return baselayerlayoutparams;
    }

    @Override
    public void onItemClick(ToolbarItem toolbaritem) {
        switch (toolbaritem.getItemId()) {
            // 30002 is the toolbar's refresh item. It does nothing when no callback is set.
            case 30002:
                if (callback != null)
                    callback.refresh();
            break;

            default:
            break;
        }
    }

    @Override
    public void onItemClicked(int itemId) {
        // A second click path: item id 90001 also triggers refresh, but only when a callback is
        // set.
        if (itemId == 90001 && callback != null)
            callback.refresh();
    }

    public boolean isInEditMode() {
        return editMode;
    }

    public BaseLayerLayoutParams getBaseLayerLP() {
        return new BaseLayerLayoutParams(-1);
    }

    public void draw(Canvas canvas) {
        try {
            getDrawingRect(drawingRect);
            // The swipe shadow is drawn before the clip, so it may fall outside the measured
            // bounds, while the window's own drawing is clipped to them.
            swipeHelper.drawShadow(canvas, drawingRect);
            canvas.save();
            canvas.clipRect(0, 0, getMeasuredWidth(), getMeasuredHeight());
            super.draw(canvas);
            canvas.restore();
        } catch (Throwable e) {
            com.google.a.a.a.a.a.a_2.a();
            // Any throwable thrown while drawing is rethrown with the concrete class name, so the
            // crash points to the subclass.
            throw new RuntimeException("Crash by " + getClass().getName(), e);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionevent) {
        // These overrides share one rule: when swipe is locked or disabled the default view
        // behaviour runs, otherwise the swipe helper takes over.
        return isSwipeLocked()  || !isSwipeEnabled() ? super.onInterceptTouchEvent(motionevent) : swipeHelper.onInterceptTouch(motionevent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent) {
        return isSwipeLocked()  || !isSwipeEnabled() ? super.onTouchEvent(motionevent) : swipeHelper.onTouch(motionevent);
    }

    @Override
    public void computeScroll() {
        if (isSwipeLocked()  || !isSwipeEnabled()) {
            super.computeScroll();
        } else {
            swipeHelper.computeScroll();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (isSwipeLocked()  || !isSwipeEnabled())
            super.onScrollChanged(l, t, oldl, oldt);
        else
            swipeHelper.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // With swipe active, super is skipped and the helper lays out the content for the new
        // size.
        if (isSwipeLocked() || !isSwipeEnabled())
            super.onSizeChanged(w, h, oldw, oldh);
        else
            swipeHelper.layoutContent(w, h);
    }

    public void setSwipeHelper(SwipeController swipehelper) {
        swipeHelper = swipehelper;
    }
}
