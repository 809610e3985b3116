package com.MelvaLor.mini.feature.webclient;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.feature.webclient.addressbar.AddressBar;
import com.MelvaLor.mini.feature.webclient.toolbar.WebToolBar;
import com.MelvaLor.mini.feature.webview.BrowserView;
import com.MelvaLor.mini.ui.contextmenu.ContextMenuManager;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import java.util.ArrayList;
import java.util.List;

/**
 * The web page layer of a browser window: the address bar and its shadow on top, the tool bar at
 * the bottom, the web view between them (or over the whole layer when it fills it), and the
 * business views over the page. state is 1 while shown and 0 while hidden.
 */
public final class WebPageLayer extends FrameLayout {
    /**
     * Starts hidden while the home page layer starts shown.
     */
    int state = 0;
    ValueAnimator fadeInAnimator;
    ValueAnimator fadeOutAnimator;
    /** A view shown over the page until the next load. */
    View tempView;
    /**
     * Handed out live by getLayerViews; they are measured and laid out with the page, ahead of the
     * web view.
     */
    private final List<View> layerViews = new ArrayList<>();
    private final View barShadowView;
    private BrowserView webView;
    private AddressBar addressBar;
    private View toolBar;
    private View videoWidget;
    private boolean fillParent;
    private boolean delegateTouch = true;
    private boolean scrollEnabled = true;

    public WebPageLayer(Context context) {
        super(context);
        barShadowView = new View(context);
        barShadowView.setBackgroundColor(0x22000000);
        // Added first, so bars added later draw above it; the web view goes in below it at index
        // 0.
        addView(barShadowView);
    }

    public List<View> getLayerViews() {
        return layerViews;
    }

    public void setWebView(BrowserView view) {
        webView = view;
        // Index 0 puts the page under the shadow and the bars.
        addView(view, 0);
    }

    public void setToolBar(WebToolBar bar) {
        toolBar = bar.getToolBarView();
        // measureBar forces this fixed height from the layout params.
        addView(toolBar, new LayoutParams(LayoutParams.MATCH_PARENT, ThemeDrawables.themeDimenPixels(R.dimen.cp)));
    }

    public void setAddressBar(AddressBar bar) {
        addressBar = bar;
        addView(bar);
    }

    public void setVideoWidget(View widget) {
        videoWidget = widget;
        addView(widget);
    }

    public AddressBar getAddressBar() {
        return addressBar;
    }

    public View getBarShadowView() {
        return barShadowView;
    }

    public void setWebViewFillParent(boolean fill) {
        fillParent = fill;
        // GONE bars count as 0 in visibleHeight; fillParent also drops them from the page's top
        // and bottom.
        int bars = fill ? GONE : VISIBLE;
        if (addressBar != null) {
            addressBar.setVisibility(bars);
        }
        if (toolBar != null) {
            toolBar.setVisibility(bars);
        }
        barShadowView.setVisibility(bars);
        requestLayout();
    }

    public void setEnableSourceDelegateDispatchTouchEvent(boolean enable) {
        delegateTouch = enable;
    }

    public void setEnableScroll(boolean enable) {
        scrollEnabled = enable;
    }

    void applyState() {
        setDescendantFocusability(state == 1 ? FOCUS_AFTER_DESCENDANTS : FOCUS_BLOCK_DESCENDANTS);
    }

    /** A press also places the context menu that a long press on the page opens. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ContextMenuManager.getInstance().setAnchor((int) event.getRawX(), (int) event.getRawY());
        }
        // && binds first: with delegation off every event is swallowed; with scroll off only moves
        // are, so presses and taps still reach the page. The anchor above is set even for a
        // swallowed press.
        if (!delegateTouch || !scrollEnabled && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int top = measureBar(addressBar, width);
        int bottom = measureBar(toolBar, width);
        // density is cut to an int before doubling: 2.75 gives 4 px, 3.0 gives 6.
        int shadow = (int) getResources().getDisplayMetrics().density * 2;
        barShadowView.measure(exactly(width), exactly(shadow));
        int video = measureBar(videoWidget, width);
        // The shadow does not push the page down; it lies over the page's top edge.
        int pageTop = fillParent ? 0 : top + video;
        // Example: height 1920, address bar 138, no video, tool bar 144 give a page 1638 high
        // starting at 138. It never goes below 0.
        int pageHeight = Math.max(0, height - pageTop - (fillParent ? 0 : bottom));
        for (View page : pageViews()) {
            page.measure(exactly(width), exactly(pageHeight));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        // Must agree with onMeasure's top: a GONE bar gives 0 here as well.
        int barHeight = visibleHeight(addressBar);
        if (addressBar != null) {
            addressBar.layout(0, 0, width, addressBar.getMeasuredHeight());
        }
        barShadowView.layout(0, barHeight, width, barHeight + barShadowView.getMeasuredHeight());
        int videoHeight = visibleHeight(videoWidget);
        if (videoWidget != null) {
            videoWidget.layout(0, barHeight, width, barHeight + videoHeight);
        }
        if (toolBar != null) {
            toolBar.layout(0, height - toolBar.getMeasuredHeight(), width, height);
        }
        int pageTop = fillParent ? 0 : barHeight + videoHeight;
        for (View page : pageViews()) {
            page.layout(0, pageTop, width, pageTop + page.getMeasuredHeight());
        }
    }

    private List<View> pageViews() {
        List<View> pages = new ArrayList<>(layerViews);
        if (webView != null) {
            pages.add(webView);
        }
        // A temp view already taken off this layer is left out.
        if (tempView != null && tempView.getParent() == this) {
            pages.add(tempView);
        }
        return pages;
    }

    private int measureBar(View bar, int width) {
        if (bar == null) {
            return 0;
        }
        // MATCH_PARENT and WRAP_CONTENT are negative, so only a fixed pixel height is forced;
        // otherwise the bar picks its own height.
        int fixed = bar.getLayoutParams() == null ? 0 : bar.getLayoutParams().height;
        bar.measure(exactly(width), fixed > 0 ? exactly(fixed) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return visibleHeight(bar);
    }

    private static int visibleHeight(View bar) {
        return bar == null || bar.getVisibility() == GONE ? 0 : bar.getMeasuredHeight();
    }

    private static int exactly(int size) {
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    }
}
