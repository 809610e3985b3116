/*
 * Stacks the player view, an error panel and a loading spinner in one frame, and switches which of
 * them are visible according to a show type. The player is always inserted at index 0, so the
 * panel and the spinner draw above it. Before playback is prepared, the player is kept attached at
 * a tiny centered size; attachPlayer later stretches it to fill the frame. Events from the error
 * panel pass through this class's isSameItem to the outer controller.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control;

import android.content.Context;
import android.graphics.SweepGradient;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.framework.ui.widget.LoadingSpinner;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PairPredicate;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class PlayerLayout extends FrameLayout implements PairPredicate {
    public VideoPlayerView player;
    /**
     * Stores the raw value passed to setShowType, not the ordinal that the switch uses.
     */
    private int showType;
    private Context context;
    private PairPredicate controller;
    private NetErrorView errorView;
    private LoadingSpinner loadingView;

    public PlayerLayout(Context context, PairPredicate pairPredicate) {
        super(context);
        this.context = context;
        this.controller = pairPredicate;
        FrameLayout.LayoutParams layoutParams;
        // The panel's controller is this layout, so its events reach the outer controller through
        // isSameItem.
        this.errorView = new NetErrorView(this.context, this);
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(this.errorView, layoutParams);
        this.loadingView = new LoadingSpinner(getContext());
        this.loadingView.setStokeWidth(2.0f);
        this.loadingView.setRotateRate(10);
        // The spinner is a centered square 35 dp on each side.
        int spinnerSize = ThemeDrawables.dpToPxRounded(35.0f);
        layoutParams = new FrameLayout.LayoutParams(spinnerSize, spinnerSize, Gravity.CENTER);
        addView(this.loadingView, layoutParams);
        // At this point the player is still null, so setShowType only changes the panel and the
        // spinner.
        setShowType(ContainerState.IDLE);
        this.errorView.titleView.setTextColor(ThemeDrawables.colorByName("constant_white"));
        this.errorView.actionButton.setTextColor(ThemeDrawables.colorByName("constant_blue"));
        this.errorView.actionButton.setBackgroundDrawable(this.errorView.getGradientDrawable());
        this.errorView.setBackgroundColor(ThemeDrawables.colorByName("constant_black75"));
        LoadingSpinner spinner = this.loadingView;
        // The stops 0, 1, 1 fade the arc from transparent at the start of the sweep to solid white
        // at its end. The third color shares the last position, so it only closes the circle.
        int[] colors = new int[]{ThemeDrawables.colorByName("constant_white_transparent"), ThemeDrawables.colorByName("constant_white"), ThemeDrawables.colorByName("constant_white_transparent")};
        float[] positions = new float[]{0.0f, 1.0f, 1.0f};
        spinner.paint.setShader(new SweepGradient(0.0f, 0.0f, colors, positions));
    }

    @Override
    public final boolean isSameItem(int i, PooledBundle eventData, PooledBundle eventData2) {
        // Forwards the event unchanged and returns the controller's answer.
        return this.controller.isSameItem(i, eventData, eventData2);
    }

    public final void attachPlayer() {
        if (this.player != null) {
            // Resizes the player to fill the frame. A player that already has a parent only gets
            // new layout params; otherwise it is added at index 0.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            if (this.player.getParent() != null) {
                this.player.setLayoutParams(layoutParams);
            } else {
                addView(this.player, 0, layoutParams);
            }
        }
    }

    /**
     * Despite the name, this method only resets the angle, and only while the spinner is not
     * visible, so a newly shown spinner starts from 0. Both callers make the spinner visible right
     * after calling it.
     */
    private void hideLoading() {
        if (this.loadingView != null && this.loadingView.getVisibility() != VISIBLE) {
            this.loadingView.angle = 0.0f;
        }
    }

    public final void setShowType(int i) {
        this.showType = i;
        // ModeOrdinalMap translates the value to a case number. A value below 1 or beyond the
        // table throws an ArrayIndexOutOfBoundsException. Case 1 hides everything, 2 shows only
        // the spinner, 3 only the player, 4 only the error panel, and 5 the player with the
        // spinner over it. A value whose entry maps to no case only updates showType.
        switch (ModeOrdinalMap.modeOrdinalMap[i - 1]) {
            case 1:
                if (this.player != null) {
                    this.player.setVisibility(View.GONE);
                }
                this.errorView.setVisibility(View.GONE);
                this.loadingView.setVisibility(View.GONE);
                return;
            case 2:
                if (this.player != null) {
                    this.player.setVisibility(View.GONE);
                }
                this.errorView.setVisibility(View.GONE);
                hideLoading();
                this.loadingView.setVisibility(View.VISIBLE);
                return;
            case 3:
                if (this.player != null) {
                    this.player.setVisibility(View.VISIBLE);
                }
                this.errorView.setVisibility(View.GONE);
                this.loadingView.setVisibility(View.GONE);
                return;
            case 4:
                if (this.player != null) {
                    this.player.setVisibility(View.GONE);
                }
                this.errorView.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.GONE);
                return;
            case 5:
                if (this.player != null) {
                    this.player.setVisibility(View.VISIBLE);
                }
                this.errorView.setVisibility(View.GONE);
                hideLoading();
                this.loadingView.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    public final int getShowType() {
        return this.showType;
    }

    /**
     * A null argument is ignored and keeps the previous player.
     */
    public final void setPlayer(VideoPlayerView videoPlayerView) {
        if (videoPlayerView == null) {
            return;
        }
        this.player = videoPlayerView;
        // Once PlaybackState reports the video as prepared, the player gets full size right away.
        if (PlaybackState.getInstance().prepared) {
            attachPlayer();
            return;
        }
        // Unprepared players get a 1×1 layout on API 14 and above, or 2×2 below it. Either way
        // they are added at index 0, so a later attachPlayer only needs to change their layout
        // params.
        FrameLayout.LayoutParams layoutParams;
        if (this.player == null) {
            return;
        }
        // Not prepared yet: keep the player attached but at a tiny centered size
        if (Build.VERSION.SDK_INT >= 14) {
            layoutParams = new FrameLayout.LayoutParams(1, 1, Gravity.CENTER);
        } else {
            layoutParams = new FrameLayout.LayoutParams(2, 2, Gravity.CENTER);
        }
        if (this.player.getParent() != null) {
            this.player.setLayoutParams(layoutParams);
        } else {
            addView(this.player, 0, layoutParams);
        }
    }

    // The calls above under the names the player controller uses.
    public final void setState(int state) {
        setShowType(state);
    }

    public final void setPlayerView(VideoPlayerView videoPlayerView) {
        setPlayer(videoPlayerView);
    }

    /**
     * Stretches the player to fill the frame.
     */
    public final void onPlayStarted() {
        attachPlayer();
    }
}
