/*
 * Bottom control bar with, in one horizontal row, an elapsed-time label, a seek bar, a
 * total-duration label and a fullscreen button. On construction it subscribes to PlaybackState for
 * progress and lock updates. Progress updates convert position and duration into a 0..1000 seek
 * scale and formatted times, and lock updates switch seeking on or off. The constructor attaches
 * clickListener and seekListener, so those are non-null only if initListeners has run before the
 * constructor body. Event 11 is mapped from the PlayStatus playing bit to a Boolean.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PairPredicate;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.BaseController;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.OnScreenLockListener;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.PlaybackState;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.PlaybackStateListener;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.EventRegistry;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.PlayStatus;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.widget.ProgressSeekBar;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import java.util.List;

public final class PlayerControlBar extends BaseController<Boolean> implements OnScreenLockListener, PlaybackStateListener {
    /**
     * Created in initListeners and attached to the fullscreen button in the constructor. If it is
     * still null at that point, the button gets no click handler.
     */
    private View.OnClickListener clickListener;
    private TextView elapsedView;
    private TextView durationView;
    private ImageView fullscreenButton;
    private LinearLayout row;
    public FrameLayout root;
    private ProgressSeekBar seekBar;
    /**
     * Same timing as clickListener: created in initListeners, attached to the seek bar in the
     * constructor.
     */
    private SeekBar.OnSeekBarChangeListener seekListener;

    public PlayerControlBar(Context context, PairPredicate pairPredicate) {
        super(context, pairPredicate);
        ThemeDrawables.themeDimenFloat(R.dimen.a1s);
        ThemeDrawables.themeDimenFloat(R.dimen.a1s);
        this.root = new FrameLayout(this.context);
        // On Android, setting even a null click listener makes the root clickable, so taps on the
        // bar are consumed rather than passed to views below it.
        this.root.setOnClickListener(null);
        // -1 is MATCH_PARENT: the row spans the full width and uses a themed height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, (int) ThemeDrawables.themeDimenFloat(R.dimen.a1r));
        this.row = new LinearLayout(this.context);
        this.root.addView(this.row, layoutParams);
        this.elapsedView = new TextView(this.context);
        float textSize = ThemeDrawables.themeDimenFloat(R.dimen.a47);
        int timeWidth = (int) ThemeDrawables.themeDimenFloat(R.dimen.a4d);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the themed dimension is applied as raw pixels.
        this.elapsedView.setTextSize(0, textSize);
        // 17 is Gravity.CENTER.
        this.elapsedView.setGravity(17);
        // Fixed themed width with WRAP_CONTENT height (-2). The same params object is shared by
        // both time labels, so they stay the same width.
        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(timeWidth, -2);
        // 16 is Gravity.CENTER_VERTICAL, aligning the label with the seek bar.
        timeParams.gravity = 16;
        this.row.addView(this.elapsedView, timeParams);
        this.seekBar = new ProgressSeekBar(this.context);
        this.seekBar.setThumbOffset(0);
        // A maximum of 1000 matches the scale computed in onStateChanged.
        this.seekBar.setMax(1000);
        this.seekBar.setProgress(0);
        this.seekBar.setId(14);
        // Starts disabled and stays that way until onLockChanged reports enabled.
        this.seekBar.setEnabled(false);
        this.seekBar.setOnSeekBarChangeListener(this.seekListener);
        LinearLayout.LayoutParams seekParams = new LinearLayout.LayoutParams(-1, -2);
        seekParams.gravity = 16;
        // Width MATCH_PARENT with weight 1 lets the seek bar take whatever space the fixed-width
        // labels and button leave.
        seekParams.weight = 1.0f;
        this.row.addView(this.seekBar, seekParams);
        this.durationView = new TextView(this.context);
        this.durationView.setTextSize(0, textSize);
        this.durationView.setGravity(17);
        this.row.addView(this.durationView, timeParams);
        this.fullscreenButton = new ImageView(this.context);
        // Id 13 makes PlayPauseClickListener send command 10002 when this button is clicked.
        this.fullscreenButton.setId(13);
        this.fullscreenButton.setOnClickListener(this.clickListener);
        int buttonSize = (int) ThemeDrawables.themeDimenFloat(R.dimen.a45);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        buttonParams.leftMargin = (int) ThemeDrawables.themeDimenFloat(R.dimen.a48);
        // Equal margins on both sides of the button.
        buttonParams.rightMargin = buttonParams.leftMargin;
        buttonParams.gravity = 16;
        this.row.addView(this.fullscreenButton, buttonParams);
        // Registration comes last because the progress and lock callbacks touch seekBar and the
        // labels, which must already exist.
        PlaybackState.getInstance().addProgressListener(this);
        PlaybackState.getInstance().addLockListener(this);
    }

    @Override
    public final boolean isSameItem(int eventId, PooledBundle eventData, PooledBundle extraData) {
        // Declines every item event, so no command is handled by this bar.
        return false;
    }

    @Override
    public final boolean isSameNode(int eventId, PooledBundle eventData, PooledBundle extraData) {
        // Likewise declines every node check.
        return false;
    }

    @Override
    protected final void collectTypes(List<Class<?>> list) {
        // PlayStatus is the only type this controller adds, matching the playing-bit mapping
        // below.
        list.add(PlayStatus.class);
    }

    @Override
    protected final void registerHandlers(EventRegistry<Boolean> eventRegistry) {
        // Event 11 maps to true while the playing bit is set, false otherwise
        eventRegistry.on(new int[]{11}).mask(PlayStatus.Playing.bit).to(Boolean.valueOf(true))
                .mask(~PlayStatus.Playing.bit).to(Boolean.valueOf(false));
        eventRegistry.add(new DummyListener(this));
    }

    @Override
    public final void applyTheme() {
        // Both labels use the constant white color whatever the theme. The seek bar themes itself,
        // and the button always shows the enter-full-screen image.
        this.elapsedView.setTextColor(ThemeDrawables.colorByName("constant_white"));
        this.seekBar.applyTheme();
        this.durationView.setTextColor(ThemeDrawables.colorByName("constant_white"));
        this.fullscreenButton.setImageDrawable(ThemeDrawables.drawableByName("player_enter_full_screen.png"));
    }

    @Override
    protected final void initListeners() {
        // Must run before the constructor attaches these listeners, or the views receive null.
        this.clickListener = new PlayPauseClickListener(this);
        this.seekListener = new SeekBarListener(this);
    }

    @Override
    public final void onStateChanged(boolean prepared, boolean seeking, boolean stateFlag, int duration, int position, boolean extraFlag) {
        // Before the player is prepared, the bar resets to zero and hides both labels with
        // INVISIBLE (4), which keeps their space in the row.
        if (!prepared) {
            this.seekBar.setProgress(0);
            this.elapsedView.setVisibility(4);
            this.durationView.setVisibility(4);
        } else if (duration > 0) {
            // When the seeking flag is set, the bar keeps its current position instead of being
            // overwritten.
            if (!seeking) {
                // Progress is kept on a 0..1000 scale
                int progress = (int) ((float) position / duration * 1000.0f);
                // For example, position 45000 with duration 180000 gives 0.25 × 1000 = 250. The
                // setter runs only when that value differs from the current progress.
                if (progress != this.seekBar.getProgress()) {
                    this.seekBar.setProgress(progress);
                }
            }
            this.elapsedView.setVisibility(0);
            // Both values are passed to ChannelUtils.formatDuration as long, in whatever units
            // PlaybackState reports.
            this.elapsedView.setText(ChannelUtils.formatDuration((long) position));
            this.durationView.setVisibility(0);
            this.durationView.setText(ChannelUtils.formatDuration((long) duration));
        }
    }

    @Override
    public final void onLockChanged(boolean enabled) {
        // The seek bar is enabled exactly when the lock callback reports enabled.
        this.seekBar.setEnabled(enabled);
    }
}
