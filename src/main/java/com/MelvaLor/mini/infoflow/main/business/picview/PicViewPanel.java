/*
 * Full-screen picture gallery page. A TabPager holds one view per picture, an info view shows the
 * caption and page counter, and a transition holder plays a zoom-in highlight over the bar layer.
 * The pager calls back into this panel on scroll, selection and page change, which drive a
 * switch-animation overlay, the counter's progress and reading statistics. Events 292 to 294
 * toggle the bars and start or clear the highlight, and actions share, toggle night mode or save
 * the current picture. Most methods read adapter, so it must be set before paging begins; a state
 * change to 13 reports statistics once and releases the pager.
 */
package com.MelvaLor.mini.infoflow.main.business.picview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.framework.PopupLayer;
import com.MelvaLor.mini.infoflow.framework.ui.animation.interpolator.QuarticInOutInterpolator;
import com.MelvaLor.mini.infoflow.framework.ui.animation.interpolator.QuarticOutInterpolator;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TabPager;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.business.picview.widget.ImageEntry;
import com.MelvaLor.mini.infoflow.main.business.picview.widget.TransitionEndListener;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.SwitchAnimationLayer;
import com.MelvaLor.mini.infoflow.main.source.share.ImageSaveTask;
import com.MelvaLor.mini.infoflow.main.source.share.CommentMenuView;
import com.MelvaLor.mini.infoflow.main.source.share.FeedState;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.base.wa.WaBodyBuilder;
import com.uc.base.wa.WaEntry;
import com.uc.thread.TaskScheduler;

import java.util.List;

public class PicViewPanel extends com.MelvaLor.mini.infoflow.main.business.picview.widget.GalleryPageBase implements com.MelvaLor.mini.infoflow.framework.ui.widget.ScrollListener, com.MelvaLor.mini.infoflow.framework.ui.widget.ActionListener, com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor, com.MelvaLor.mini.infoflow.main.business.picview.widget.TransitionCallback {
    /**
     * Static, so there is one value for every panel. The constructor sets it true and setNightMode
     * overwrites it; the bar toggle in onEntry passes true when the bars come back and false when
     * they hide.
     */
    public static boolean nightMode;
    /**
     * Pager scroll offset captured in onFinish; onPageSelected measures progress from it.
     */
    public int scrollX;
    public EntryVisitor eventListener;
    public com.MelvaLor.mini.infoflow.main.business.picview.widget.PicPagerAdapter adapter;
    public TabPager viewPager;
    public com.MelvaLor.mini.infoflow.main.business.picview.widget.PicInfoView titleBar3;
    protected boolean barHidden;
    private SwitchAnimationLayer shadowOverlay;
    /**
     * Opaque black (0xFF000000), used as the shadow overlay's background.
     */
    private int overlayColor = -16777216;
    public int picType = 0;
    /**
     * Highest position + 1 seen while scrolling, capped at the adapter count and reported as
     * pic_read.
     */
    public int pagesRead = 0;
    public boolean reachedLast = false;
    /**
     * Set when a scrolled position lies beyond the last picture index; reported as relate_show.
     */
    protected boolean relatedShown = false;
    /**
     * Keeps the two statistic events to one report per panel, even if state 13 recurs.
     */
    private boolean statsReported = false;
    private com.MelvaLor.mini.infoflow.main.business.picview.widget.TransitionHolder transitionHelper;
    /**
     * Replaces an animation's own interpolator in loadAnimation when overshoot is asked for.
     */
    private final Interpolator scrollInterpolator;

    /**
     * The pager sends both page and overscroll callbacks here. The info view is built now but
     * stays detached until setupTextContainer adds it, and the swipe controller forwards to the
     * window callbacks.
     */
    public PicViewPanel(Context context, com.MelvaLor.mini.infoflow.framework.InfoFlowPanel panel, EntryVisitor listener, com.MelvaLor.mini.infoflow.framework.WindowCallback windowCallback) {
        super(context, panel, windowCallback);
        scrollInterpolator = new OvershootInterpolator2(this);
        eventListener = listener;
        viewPager = new TabPager(getContext());
        viewPager.setListener(this);
        viewPager.setOverScrollListener(this);
        viewPager.setEdgeBouceDragger(3);
        viewPager.setShadowDrawables(ThemeDrawables.drawableByName("tab_shadow_left.png"), ThemeDrawables.drawableByName("tab_shadow_left.png"));
        viewPager.setTabMargin(ThemeDrawables.themeDimenPixels(R.dimen.sk));
        viewPager.shadowEnabled = true;
        viewPager.setOverScrolledStyle(0);
        viewPager.setScrollDuration(SwitchAnimationLayer.switchDuration);
        // onFinish later inserts the shadow overlay at child index 1 of this same layer.
        getBaseLayer().addView(viewPager, getBaseLayerLP());
        titleBar3 = new com.MelvaLor.mini.infoflow.main.business.picview.widget.PicInfoView(getContext());
        transitionHelper = new com.MelvaLor.mini.infoflow.main.business.picview.widget.TransitionHolder(this, getBarLayer());
        com.MelvaLor.mini.base.host.view.SwipeController swipeController = new PicView(this, this);
        swipeController.listener = getWindowCallBacks();
        setSwipeHelper(swipeController);
        nightMode = true;
    }

    /**
     * Reads the pager directly; getCurTabIndex is the variant that yields -1 once clearBars has
     * dropped it.
     */
    public int getCurrentTab() {
        return viewPager.getCurrentTab();
    }

    private View getTabView(int index) {
        return viewPager != null ? viewPager.getTabViewAt(index) : null;
    }

    public int getCurTabIndex() {
        return viewPager != null ? viewPager.getCurrentTab() : -1;
    }

    public View getCurrentTabView() {
        if (viewPager == null) return null;
        return viewPager.getCurrentTabView();
    }

    /**
     * The info view is first detached from any current parent, since Android refuses to add a view
     * that already has one. The non-compact layout keeps it above the bottom by a themed margin.
     */
    public void setupTextContainer(boolean compact) {
        if (titleBar3.getParent() != null) {
            ((ViewGroup) titleBar3.getParent()).removeView(titleBar3);
        }
        com.MelvaLor.mini.infoflow.framework.BaseLayerLayoutParams params = new com.MelvaLor.mini.infoflow.framework.BaseLayerLayoutParams(-1);
        if (!compact) {
            params.bottomMargin = (int) ThemeDrawables.themeDimenFloat(R.dimen.aar);
        }
        params.slot = 0;
        getBaseLayer().addView(titleBar3, params);
    }

    @Override
    public void setTitle(String title) {
        titleBar3.setTitle(title);
    }

    /**
     * Page numbers are 1-based: with currentIndex 4 and five pictures the counter reads 5 of 5 and
     * the guide bar is offered. The info view shows only while the bars report visibility 0 and
     * there is more than one picture, and its text scrolls back to the top each time.
     */
    public final void updatePageInfo(String html, int currentIndex) {
        titleBar3.setContent(Html.fromHtml(html));
        com.MelvaLor.mini.infoflow.main.business.picview.widget.PicInfoView titleBar3 = this.titleBar3;
        int page = currentIndex + 1;
        int pageCount = adapter.getCount();
        titleBar3.progressView.setCurrentPage(page);
        titleBar3.progressView.setTotalPage(pageCount);
        if (page == pageCount) {
            titleBar3.guideBar.showIfNeeded();
        }
        if (getToolbarAndTitleBarVisibility() == 0 && adapter.getCount() > 1) {
            titleBar3.setVisibility(VISIBLE);
            titleBar3.scrollView.scrollTo(0, 0);
        } else {
            titleBar3.setVisibility(GONE);
        }
    }

    /**
     * Needs at least two pages. Uses style 4 when the flag is true and 0 otherwise; onPageChanged
     * passes true when the new tab index is not above the old one.
     */
    public final void updateOverScrollStyle(boolean forward) {
        if (viewPager == null || viewPager.getChildCount() <= 1) return;
        int i2 = forward ? 4 : 0;
        viewPager.setOverScrolledStyle(i2);
    }

    /**
     * The duration is forced to 400 ms whatever the resource says; without overshoot, the
     * resource's own interpolator stays.
     */
    public final Animation loadAnimation(int animId, boolean useOvershoot) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), animId);
        animation.setDuration(400);
        if (useOvershoot) {
            animation.setInterpolator(scrollInterpolator);
        }
        return animation;
    }

    /**
     * Reuses the host's popup layer for this id or asks the host to create one, and stops unless
     * the layer is a CommentMenuView. Subclasses adjust it in onMenuCreated before it is shown;
     * the backdrop color is applied after showing.
     */
    public final void showMenuItem(int i) {
        PopupLayer popupLayer = this.host.getPopupLayer(i);
        if (popupLayer == null) {
            popupLayer = this.host.createPopupLayer(i);
        }
        if (popupLayer == null || !(popupLayer instanceof CommentMenuView)) return;
        CommentMenuView menuImpl = (CommentMenuView) popupLayer;
        menuImpl.setPreCreate(false);
        menuImpl.setMenuItemOnclickListener(new TabClickListener(this, (byte) 0));
        onMenuCreated(menuImpl);
        this.host.showPopupLayer(i);
        menuImpl.setWrapperBackColor(ThemeDrawables.colorByName("constant_black50"));
    }

    public void onMenuCreated(CommentMenuView menuImpl) {
    }

    public void onAction(String actionName, Object args) {
        if ("sys_share".equalsIgnoreCase(actionName)) {
            View tabView = getCurrentTabView();
            ImageEntry imageEntry = adapter.getEntry(getCurTabIndex());
            if (imageEntry != null) {
                // The bundle goes back to its pool right after onEntry returns. The cast requires
                // the current tab view to be a PicViewPanel2; any other view throws
                // ClassCastException.
                com.MelvaLor.mini.infoflow.main.base.event.PooledBundle bundle = com.MelvaLor.mini.infoflow.main.base.event.PooledBundle.obtain();
                bundle.put(EventKeys.KEY_PRIMARY, imageEntry);
                bundle.put(EventKeys.KEY_SECONDARY, "more_share_platform");
                bundle.put(EventKeys.KEY_BITMAP, ((PicViewPanel2) tabView).getImageDrawableBitmap());
                if (args != null) {
                    bundle.put(EventKeys.KEY_EXTRA, args);
                }
                eventListener.onEntry(312, bundle, null);
                bundle.recycle();
            }
        } else if ("nightmode".equalsIgnoreCase(actionName)) {
            eventListener.onEntry(306, null, null);
        } else if ("save_pic".equalsIgnoreCase(actionName)) {
            // Saving goes through onTransitionEnd, which posts the current picture's bitmap to an
            // ImageSaveTask.
            onTransitionEnd();
        }
    }

    /**
     * The current tab gets setPhotoVisible(night, true) unless the adapter marks it special. Every
     * other PicViewPanel2 child gets (night, false), and the identity check keeps the current one
     * from being updated twice.
     */
    public final void setNightMode(boolean night) {
        nightMode = night;
        View tabView = getCurrentTabView();
        if (!adapter.isSpecialPage(getCurTabIndex()) && (tabView instanceof PicViewPanel2)) {
            ((PicViewPanel2) tabView).setPhotoVisible(night, true);
        }
        for (int index = 0; index < viewPager.getChildCount(); ++index) {
            View childAt = viewPager.getChildAt(index);
            if (childAt instanceof PicViewPanel2 && childAt != tabView) {
                ((PicViewPanel2) childAt).setPhotoVisible(night, false);
            }
        }
    }

    /**
     * This method and showBars both drop the animated flag and call the base class's no-argument
     * version.
     */
    public void hideBars(boolean animated) {
        super.hideBars();
    }

    public void showBars(boolean animated) {
        super.showBars();
    }

    @Override
    public boolean onEntry(int eventId, com.MelvaLor.mini.infoflow.main.base.event.PooledBundle input, com.MelvaLor.mini.infoflow.main.base.event.PooledBundle output) {
        // Returns true for ids 292, 293 and 294, even when 293 arrives without input, and false
        // for every other id.
        boolean handled = false;
        switch (eventId) {
            case 292:
                // Bars reporting visibility 0 are hidden and night mode is turned off; otherwise
                // the bars are shown and night mode is turned on.
                if (getToolbarAndTitleBarVisibility() == 0) {
                    hideBars(true);
                    barHidden = true;
                    setNightMode(false);
                } else {
                    showBars(true);
                    barHidden = false;
                    setNightMode(true);
                }
                handled = true;
                break;
            case 293:
                if (input != null) {
                    // Both coordinates must be Integer values in the bundle; a missing one makes
                    // unboxing throw NullPointerException.
                    int x = (Integer) input.get(EventKeys.KEY_PRIMARY);
                    int y = (Integer) input.get(EventKeys.KEY_SECONDARY);
                    View tabView = (View) input.get(EventKeys.KEY_VIEW);
                    if (adapter.getEntry(getCurTabIndex()) != null) {
                        com.MelvaLor.mini.infoflow.main.business.picview.widget.TransitionHolder transitionHelper = this.transitionHelper;
                        // Builds a square of side margin centred on the point. With margin 200 and
                        // point (500, 800), it starts at left 400 and top 700.
                        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(transitionHelper.margin, transitionHelper.margin);
                        params.leftMargin = x - transitionHelper.margin / 2;
                        params.topMargin = y - transitionHelper.margin / 2;
                        // Detached before being added again, so a second 293 can reuse the same
                        // image view.
                        if (transitionHelper.imageView.getParent() != null) {
                            transitionHelper.container.removeView(transitionHelper.imageView);
                        }
                        transitionHelper.container.addView(transitionHelper.imageView, params);
                        transitionHelper.container.setBackgroundColor(ThemeDrawables.colorByName("constant_black50"));
                        // The dim container fades in over 200 ms while the image scales from
                        // nothing to full size over 300 ms. The fade-in value runs from 0 to 1
                        // over 1000 ms, feeding the holder and then the end listener with the tab
                        // view. The overlay fade-out waits 1000 ms and lasts 500 ms, so the effect
                        // ends near 1500 ms with the cleanup listener.
                        ObjectAnimator containerAlpha = ObjectAnimator.ofFloat(transitionHelper.container, "alpha", new float[]{0, 1});
                        containerAlpha.setDuration(200);
                        containerAlpha.start();
                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(transitionHelper.imageView, "scaleX", new float[]{0, 1});
                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(transitionHelper.imageView, "scaleY", new float[]{0, 1});
                        AnimatorSet scaleSet = new AnimatorSet();
                        scaleSet.setDuration(300);
                        scaleSet.setInterpolator(new QuarticOutInterpolator());
                        scaleSet.playTogether(scaleX, scaleY);
                        scaleSet.start();
                        transitionHelper.fadeInAnimator = ValueAnimator.ofFloat(new float[]{0, 1});
                        transitionHelper.fadeInAnimator.setInterpolator(new QuarticInOutInterpolator());
                        transitionHelper.fadeInAnimator.setDuration(1000);
                        transitionHelper.fadeInAnimator.addUpdateListener(new com.MelvaLor.mini.infoflow.main.business.picview.widget.FactorUpdateListener(transitionHelper));
                        transitionHelper.fadeInAnimator.addListener(new TransitionEndListener(transitionHelper, tabView));
                        transitionHelper.fadeOutAnimator = ObjectAnimator.ofFloat(transitionHelper.overlay, "alpha", new float[]{1, 0});
                        transitionHelper.fadeOutAnimator.setDuration(500);
                        transitionHelper.fadeOutAnimator.addListener(new com.MelvaLor.mini.infoflow.main.business.picview.widget.TransitionCleanupListener(transitionHelper));
                        transitionHelper.fadeInAnimator.start();
                        transitionHelper.fadeOutAnimator.setStartDelay(1000);
                        transitionHelper.fadeOutAnimator.start();
                    }
                }
                handled = true;
                break;
            case 294:
                com.MelvaLor.mini.infoflow.main.business.picview.widget.TransitionHolder transitionHelper2 = this.transitionHelper;
                // Clears only once a highlight has been built and its fade-out is not running.
                // isRunning is also false during the 1000 ms start delay, so a 294 in that window
                // clears as well.
                if (transitionHelper2.fadeOutAnimator != null && !transitionHelper2.fadeOutAnimator.isRunning()) {
                    transitionHelper2.clearTransition();
                }
                handled = true;
                break;
        }
        return handled;
    }

    /**
     * Builds the black shadow overlay on the first call and reuses it; while it is mid-switch,
     * nothing changes. Otherwise the pager's scroll offset is stored, and the overlay gets the
     * views left of, at and right of the current tab.
     */
    @Override
    public void onFinish() {
        int current = getCurrentTab();
        int left = current - 1;
        int right = current + 1;
        if (shadowOverlay == null) {
            shadowOverlay = new SwitchAnimationLayer(getContext());
            shadowOverlay.setBackgroundColor(overlayColor);
            com.MelvaLor.mini.infoflow.framework.BaseLayerLayoutParams overlayLP = new com.MelvaLor.mini.infoflow.framework.BaseLayerLayoutParams(-1);
            getBaseLayer().addView(shadowOverlay, 1, overlayLP);
        }
        if (shadowOverlay.switching) return;
        if (viewPager != null) {
            scrollX = viewPager.getScrollX();
        }
        shadowOverlay.setPages(getTabView(left), getTabView(current), getTabView(right));
    }

    @Override
    public final void onPageChanged(int oldTab, int newTab) {
        updateOverScrollStyle(oldTab >= newTab);
    }

    @Override
    public void onPageScrolled(int position, int offset) {
        if (shadowOverlay != null) {
            shadowOverlay.reset();
        }
        if (position + 1 > pagesRead) {
            pagesRead = position + 1;
        }
        if (pagesRead > adapter.getCount()) {
            pagesRead = adapter.getCount();
        }
        if (adapter.getCount() <= position + 1) {
            reachedLast = true;
        }
        if (adapter.getCount() < position + 1) {
            relatedShown = true;
        }
    }

    @Override
    public void onPageSelected(int position, int offset) {
        // Progress is the distance from the offset stored in onFinish, measured in page widths:
        // width 1080, scrollX 2160 and position 2700 give 0.5. A negative position or an
        // unmeasured width returns early, which also avoids dividing by zero; the overlay is
        // driven only while its switch is enabled.
        int width = getMeasuredWidth();
        if (position < 0 || width == 0) return;
        float progress;
        if (shadowOverlay != null && shadowOverlay.switchEnabled && width > 0 && shadowOverlay != null) {
            progress = (float) (position - scrollX) / width;
            shadowOverlay.setAnimationPercent(progress);
        }
        progress = (float) (position - scrollX) / width;
        titleBar3.progressView.setFactor(progress);
    }

    @Override
    public void onAction() {
    }

    @Override
    public final void onTransitionEnd() {
        // Acts only on a normal picture page whose view is a PicViewPanel2 and that has an adapter
        // entry. The file name is the MD5 digest of the entry's URL, so one URL always maps to one
        // name. The shared FeedState is created on first use and its count set to 1; then the save
        // task is posted to the scheduler and the use is reported.
        View tabView = getCurrentTabView();
        if (!adapter.isSpecialPage(getCurTabIndex()) && (tabView instanceof PicViewPanel2)) {
            Bitmap bitmap = ((PicViewPanel2) tabView).getImageDrawableBitmap();
            ImageEntry imageEntry = adapter.getEntry(getCurTabIndex());
            if (imageEntry != null) {
                String url = imageEntry.url;
                String fileName = com.uc.util.digest.Md5Digest.md5(url);
                if (FeedState.instance == null) {
                    FeedState.instance = new FeedState();
                }
                FeedState share = FeedState.instance;
                share.count = 1;
                TaskScheduler.post(1, new ImageSaveTask(share, bitmap, fileName));
                com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics.getInstance();
                com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics.reportArticleFunction(1, 4);
            }
        }
    }

    /**
     * Stored in articleId and sent as the exit field of the pic_mode statistic; onViewClicked
     * resets it to "0".
     */
    public void setExitType(String type) {
        articleId = type;
    }

    public void onDataUpdated(List<ImageEntry> imageList, Article article) {
    }

    public com.MelvaLor.mini.infoflow.main.business.picview.widget.PicPagerAdapter getAdapter() {
        return adapter;
    }

    public TabPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onViewClicked(android.view.View view) {
        super.onViewClicked(view);
        articleId = "0";
    }

    /**
     * State 13 sends the pic_mode and pic_relate events once per panel, then releases the pager on
     * every such transition. to_last is "0" when the last picture was reached and "1" otherwise.
     */
    @Override
    protected void onStateChanged(byte transition) {
        super.onStateChanged(transition);
        if (transition == 13) {
            if (!statsReported) {
                WaEntry.stat("hometab", new WaBodyBuilder()
                        .put("ev_ct", "article").put("ev_ac", "pic_mode")
                        .put("pic_num", String.valueOf(adapter.getCount()))
                        .put("pic_read", String.valueOf(pagesRead))
                        .put("to_last", reachedLast ? "0" : "1")
                        .put("pic_type", String.valueOf(picType))
                        .put("exit", articleId)
                        .build(), new String[0]);
                WaEntry.stat("hometab", new WaBodyBuilder()
                        .put("ev_ct", "article").put("ev_ac", "pic_relate")
                        .put("relate_show", relatedShown ? "1" : "0")
                        .build(), new String[0]);
                statsReported = true;
            }
            clearBars();
        }
    }

    /**
     * Afterwards the pager reference is null: getCurTabIndex returns -1 and getCurrentTabView
     * returns null.
     */
    @Override
    public final void clearBars() {
        super.clearBars();
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager = null;
        }
    }
}
