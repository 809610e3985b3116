/*
 * Builds the full-screen bottom bar inside a root layout (id 22). Its row holds the elapsed time,
 * a seek bar scaled 0 to 1000, the duration and a button with id 31. PlaybackState progress
 * callbacks drive the bar and the labels. Lock callbacks switch seeking on and off. The panel also
 * registers as a PlaylistData change listener. The base registry maps the Playing status to a
 * Boolean for view 25.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.BaseController;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.OnScreenLockListener;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.PlaybackStateListener;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.PlaybackState;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.adapter.PlaylistChangeListener;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.adapter.PlaylistData;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.EventRegistry;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.PlayStatus;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PairPredicate;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.widget.ProgressSeekBar;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import java.util.List;

public final class ProgressBarPanel
        extends BaseController<Boolean>
        implements OnScreenLockListener, PlaylistChangeListener, PlaybackStateListener {
    /**
     * Outer container that holds controlRow.
     */
    public LinearLayout root;
    private ProgressSeekBar progressBar;
    private ImageView fullscreenButton;
    private TextView elapsedText;
    private TextView durationText;
    private View.OnClickListener clickListener;
    private SeekBar.OnSeekBarChangeListener seekListener;
    /**
     * The horizontal row that holds the time labels, the seek bar and the button.
     */
    private LinearLayout controlRow;

    public ProgressBarPanel(Context context, PairPredicate pair) {
        super(context, pair);
        ThemeDrawables.themeDimenFloat(R.dimen.a4_);
        ThemeDrawables.themeDimenFloat(R.dimen.a49);
        this.root = new LinearLayout(this.viewContext);
        this.root.setId(22);
        // Android marks a view clickable even when given a null listener, so taps on empty parts
        // of the bar stop here.
        this.root.setOnClickListener(null);
        int pad = (int) ThemeDrawables.themeDimenFloat(R.dimen.a44);
        // The row fills the width, and its height is the a44 theme dimension.
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(-1, pad);
        this.controlRow = new LinearLayout(this.viewContext);
        this.root.addView(this.controlRow, rootParams);
        this.elapsedText = new TextView(this.viewContext);
        float textSize = ThemeDrawables.themeDimenFloat(R.dimen.a47);
        int timeWidth = (int) ThemeDrawables.themeDimenFloat(R.dimen.a4d);
        this.elapsedText.setTextSize(0, textSize);
        this.elapsedText.setGravity(17);
        // elapsedText and durationText share these params, so both labels have the same fixed
        // width.
        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(timeWidth, -2);
        timeParams.gravity = Gravity.CENTER_VERTICAL;
        this.controlRow.addView(this.elapsedText, timeParams);
        this.progressBar = new ProgressSeekBar(this.viewContext);
        this.progressBar.setThumbOffset(0);
        // A scale of 1000 lets onStateChanged store progress in tenths of a percent.
        this.progressBar.setMax(1000);
        this.progressBar.setProgress(0);
        // The bar stays disabled until onLockChanged passes true.
        this.progressBar.setEnabled(false);
        // This uses the field that initListeners assigns, which must therefore already be set when
        // this line runs; the same holds for clickListener below.
        this.progressBar.setOnSeekBarChangeListener(this.seekListener);
        // Weight 1 lets the seek bar take the width left between the time labels.
        LinearLayout.LayoutParams seekParams = new LinearLayout.LayoutParams(-1, -2);
        seekParams.gravity = Gravity.CENTER_VERTICAL;
        seekParams.weight = 1.0f;
        this.controlRow.addView(this.progressBar, seekParams);
        this.durationText = new TextView(this.viewContext);
        this.durationText.setTextSize(0, textSize);
        this.durationText.setGravity(17);
        this.controlRow.addView(this.durationText, timeParams);
        this.fullscreenButton = new ImageView(this.viewContext);
        this.fullscreenButton.setId(31);
        this.fullscreenButton.setOnClickListener(this.clickListener);
        int btnSize = (int) ThemeDrawables.themeDimenFloat(R.dimen.a45);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(btnSize, btnSize);
        // The button gets equal margins on both sides.
        btnParams.leftMargin = btnParams.rightMargin = (int) ThemeDrawables.themeDimenFloat(R.dimen.a48);
        btnParams.gravity = Gravity.CENTER_VERTICAL;
        this.controlRow.addView(this.fullscreenButton, btnParams);
        // Registration comes after every child used by the callbacks has been built.
        PlaybackState.getInstance().addProgressListener(this);
        PlaybackState.getInstance().addLockListener(this);
        PlaylistData.getInstance().addChangeListener(this);
    }

    @Override
    public final boolean isSameItem(int eventType, PooledBundle ed1, PooledBundle ed2) {
        return false;
    }

    @Override
    public final boolean isSameNode(int eventType, PooledBundle ed1, PooledBundle ed2) {
        return false;
    }

    @Override
    protected final void registerEventClasses(List<Class<?>> list) {
        list.add(PlayStatus.class);
    }

    @Override
    protected final void configureStates(EventRegistry<Boolean> registry) {
        // View 25 gets true while the Playing bit is set and false for the inverted mask, which
        // covers every other status.
        registry.bindViews(new int[]{25})
                .whenState(PlayStatus.Playing.mask).thenValue(true)
                .whenState(PlayStatus.Playing.mask ^ 0xFFFFFFFF).thenValue(false);
        // State changes matched above go to this handler.
        registry.setStateHandler(new EmptyListener(this));
    }

    @Override
    public final void refreshTheme() {
        this.elapsedText.setTextColor(ThemeDrawables.colorByName("constant_white"));
        this.progressBar.updateTheme();
        this.durationText.setTextColor(ThemeDrawables.colorByName("constant_white"));
        this.fullscreenButton.setImageDrawable(ThemeDrawables.drawableByName("icon_video_exit_fullscreen.png"));
    }

    @Override
    protected final void initListeners() {
        // Creates the listeners that the constructor installs on the button and the seek bar.
        this.clickListener = new ButtonClickListener(this);
        this.seekListener = new SeekListener(this);
    }

    @Override
    public final void onStateChanged(boolean isPlaying, boolean isBuffering, boolean isSeeking, int duration, int position, boolean hasNext) {
        // When not playing, the bar resets to 0. The labels become INVISIBLE (4), so they keep
        // their space in the row.
        if (!isPlaying) {
            this.progressBar.setProgress(0);
            this.elapsedText.setVisibility(4);
            this.durationText.setVisibility(4);
        } else if (duration > 0) {
            // While the second flag is set, the bar keeps its position, but the time labels still
            // update.
            if (!isBuffering) {
                // Position over duration scaled to 1000; 30000 of 120000 gives 250.
                int progress = (int) ((float) position / (float) duration * 1000.0f);
                // The bar is set only when the value changes, which avoids needless redraws.
                if (progress != this.progressBar.getProgress()) {
                    this.progressBar.setProgress(progress);
                }
            }
            this.elapsedText.setVisibility(View.VISIBLE);
            this.elapsedText.setText(ChannelUtils.formatDuration((long) position));
            this.durationText.setVisibility(View.VISIBLE);
            this.durationText.setText(ChannelUtils.formatDuration((long) duration));
        }
    }

    @Override
    public final void onLockChanged(boolean isLocked) {
        this.progressBar.setEnabled(isLocked);
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
    }
}
