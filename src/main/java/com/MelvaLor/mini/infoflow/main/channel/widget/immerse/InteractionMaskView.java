package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.PlaybackStateListener;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;

/**
 * The mask over a video card's video once its video has played to the end: replay, comment
 * (view id 1000) and share (view id 1001).
 */
public final class InteractionMaskView extends AbstractCoverView implements PlaybackStateListener {
    EntryVisitor actionListener;
    TextView commentLabel;
    private final TextView shareLabel;
    private String videoId = "";

    public InteractionMaskView(Context context, EntryVisitor actionListener) {
        super(context);
        this.actionListener = actionListener;
        setBackgroundColor(ThemeDrawables.colorByName("constant_black75"));
        LinearLayout row = new LinearLayout(context);
        row.setGravity(17);
        TextView replay = button(row, "\u21BB");
        replay.setOnClickListener(new ReplayClickListener(this));
        commentLabel = button(row, ThemeDrawables.getString(R.string.vs));
        commentLabel.setId(1000);
        shareLabel = button(row, "\u2197");
        shareLabel.setId(1001);
        addView(row, new LayoutParams(-1, -1));
    }

    private TextView button(LinearLayout row, String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(ThemeDrawables.colorByName("constant_white"));
        int pad = ThemeDrawables.dpToPxI(12.0f);
        button.setPadding(pad, pad, pad, pad);
        row.addView(button, new LinearLayout.LayoutParams(-2, -2));
        return button;
    }

    /** The mask reacts only to the progress of the video it was given; "" stops that. */
    public final void setVideoId(String videoId) {
        this.videoId = videoId == null ? "" : videoId;
    }

    public final void setCommentListener(View.OnClickListener listener) {
        commentLabel.setOnClickListener(listener);
    }

    public final void setShareListener(View.OnClickListener listener) {
        shareLabel.setOnClickListener(listener);
    }

    @Override
    public final void setMaskViewVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void reset() {
        setMaskViewVisible(false);
        setCoverAlpha(1.0f);
    }

    @Override
    public final void setCoverAlpha(float alpha) {
        setAlpha(alpha);
    }

    /** In the order PlaybackState.notifyProgressListeners gives them: the duration before the position. */
    @Override
    public final void onStateChanged(boolean isPrepared, boolean isSeeking, boolean isLocked,
                                     int totalDuration, int playbackPosition, boolean userInitiated) {
        if (!StringUtils.isEmpty(videoId) && totalDuration > 0 && playbackPosition >= totalDuration) {
            setMaskViewVisible(true);
        }
    }
}
