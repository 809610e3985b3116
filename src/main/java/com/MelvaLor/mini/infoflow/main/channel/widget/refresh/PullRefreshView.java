/*
 * Header above the pulled list: a vertical layout holding the ProgressView and, when one is set, a
 * banner view below it. onPullProgress passes the pull fraction on and turns continuous redrawing
 * on or off. getRefreshLevel reports how far the pull has gone, based on the current state. Banner
 * changes arrive through onContentScroll and are stored as a pending mode; they reach the layout
 * only in onContentReleased, except that a removed banner is hidden at once.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.MelvaLor.mini.infoflow.main.channel.widget.cards.refresh.HeaderLayout;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class PullRefreshView extends LinearLayout implements HeaderLayout {
    private View headerView;
    private int headerHeight;
    private int bannerHeight = 0;
    private boolean pendingChange = false;
    private int pendingMode = 0;
    private ProgressView progressView;

    public PullRefreshView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        this.progressView = new ProgressView(context);
        // Full width (-1) and the style provider's header height.
        this.progressView.setLayoutParams(new LinearLayout.LayoutParams(-1, this.progressView.getStyleProvider().getHeaderHeight()));
        addView(this.progressView);
        setBackgroundColor(ThemeDrawables.colorByName("default_background_gray"));
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final void resetHeader() {
        if (this.progressView.getCurrentState() != null) {
            this.progressView.getCurrentState().onReset();
        }
    }

    @Override
    public final void prepareRefresh() {
        this.progressView.setState(1, null);
    }

    @Override
    public final void onPullProgress(float progress) {
        ProgressView progressView = this.progressView;
        // A quarter of the visible height is compared with the spinner radius: height 300 at
        // progress 0.5 gives 150 / 4 = 37 with integer division. Continuous redrawing runs only
        // while this is at least the radius.
        float radius = (float) (Math.round(((float) progressView.getHeight()) * progress) / 4);
        if (radius < progressView.getRadius() && progressView.pendingRedraw) {
            progressView.stopRedraw();
        }
        if (radius >= progressView.getRadius() && !progressView.pendingRedraw) {
            progressView.pendingRedraw = true;
            progressView.invalidate();
        }
        this.progressView.setProgress(progress);
        // Without continuous redrawing, a single invalidate shows the new progress.
        if (!this.progressView.pendingRedraw) {
            this.progressView.invalidate();
        }
    }

    @Override
    public final int getRefreshAreaHeight() {
        return this.progressView.getRefreshAreaHeight() + this.bannerHeight;
    }

    @Override
    public final int getSize() {
        return this.progressView.getStyleProvider().getHeaderHeight() + this.bannerHeight;
    }

    @Override
    public final float getRefreshProgress() {
        return 0.3f;
    }

    @Override
    public final int getRefreshLevel() {
        // In continue-pull or release the level is 2 once that state's isFinished holds and 1
        // before. In any other state it is 1 from progress 0.3 and 0 below. For example, in
        // release a progress of 0.96 gives 2 and 0.8 gives 1.
        if (this.progressView.getCurrentState().getId() == 3 || this.progressView.getCurrentState().getId() == 5) {
            return !this.progressView.getCurrentState().isFinished(this.progressView.getProgress()) ? 1 : 2;
        } else {
            if (this.progressView.getCurrentState().getId() == 2) {
                return !this.progressView.getCurrentState().isFinished(this.progressView.getProgress()) ? 1 : 2;
            } else {
                if (this.progressView.getProgress() >= 0.3f) {
                    return 1;
                }
                return 0;
            }
        }
    }

    @Override
    public final void setRefreshing(boolean isRefreshing) {
        // Enters the refresh state (id 6) and passes the flag as extra; RefreshState.onEnter does
        // not read it.
        this.progressView.setState(6, Boolean.valueOf(isRefreshing));
    }

    public final ProgressView getProgressView() {
        return this.progressView;
    }

    @Override
    public final int getBannerHeight() {
        return this.bannerHeight;
    }

    @Override
    public final boolean isPullable() {
        // Pullable only while a banner height is set.
        return this.bannerHeight != 0;
    }

    @Override
    public final void onContentScroll(View headerView, int height) {
        // Changes from a banner to none are mode 2 and the old banner is hidden now; from none to
        // a banner is mode 1; from one banner to another is mode 3. If both are null nothing is
        // recorded.
        if (this.headerView != null || headerView != null) {
            if (this.headerView != null && headerView == null) {
                this.pendingMode = 2;
                // 8 is View.GONE.
                this.headerView.setVisibility(8);
                requestLayout();
                invalidate();
            } else if (this.headerView == null && headerView != null) {
                this.pendingMode = 1;
            } else if (this.headerView != null && headerView != null) {
                this.pendingMode = 3;
            }
            this.pendingChange = true;
            this.headerView = headerView;
            this.headerHeight = height;
        }
    }

    @Override
    public final boolean hasPendingReset() {
        return this.pendingChange;
    }

    @Override
    public final void onContentReleased() {
        // Mode 1 and mode 3 rebuild the children as the ProgressView followed by the banner, shown
        // (0 is View.VISIBLE) at the stored height. Mode 2 keeps only the ProgressView and sets
        // the banner height to 0. pendingMode keeps its value after this.
        this.pendingChange = false;
        LayoutParams layoutParams;
        switch (this.pendingMode) {
            case 1:
                if (this.headerView != null) {
                    removeAllViews();
                    addView(this.progressView);
                    this.bannerHeight = this.headerHeight;
                    layoutParams = new LayoutParams(-1, this.bannerHeight);
                    this.headerView.setVisibility(0);
                    addView(this.headerView, layoutParams);
                    requestLayout();
                    invalidate();
                }
                break;
            case 2:
                this.bannerHeight = 0;
                removeAllViews();
                addView(this.progressView);
                requestLayout();
                invalidate();
                break;
            case 3:
                removeAllViews();
                addView(this.progressView);
                this.bannerHeight = this.headerHeight;
                layoutParams = new LayoutParams(-1, this.bannerHeight);
                this.headerView.setVisibility(0);
                addView(this.headerView, layoutParams);
                requestLayout();
                invalidate();
                break;
            default:
                break;
        }
    }
}
