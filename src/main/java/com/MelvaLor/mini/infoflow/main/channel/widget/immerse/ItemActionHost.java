package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.business.media.MediaViewCallback;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import java.util.ArrayList;
import java.util.List;

/**
 * The video widget of a feed video card (and of a video page): the 16:9 video area with the play
 * button, the title and tag row over it, and the bar below with the author, comment, more and
 * dislike buttons. The shared player view is handed in through MediaViewCallback.
 */
public class ItemActionHost extends OverlayLayout implements MediaViewCallback {
    public EntryVisitor entryListener;
    EntryVisitor actionHandler;
    /** Title and tags over the video; fades out once the player is attached. */
    View view;
    FrameLayout tagArea;
    LinearLayout tagLayout;
    int tagTextLength;
    List<TextView> tagViews = new ArrayList<>();
    List<FrameLayout> tagContainers = new ArrayList<>();
    private final int style;
    private final FrameLayout videoArea;
    private final FrameLayout playerContainer;
    private final TextView titleView;
    private final TextView playButton;
    private final TextView authorView;
    private final TextView commentButton;
    private final TextView moreButton;
    private final TextView dislikeButton;
    private AbstractCoverView maskView;
    private View playerView;
    private boolean notFirstPosition;

    public ItemActionHost(Context context, EntryVisitor owner, int style) {
        super(context);
        this.entryListener = owner;
        this.actionHandler = owner;
        this.style = style;
        videoArea = new FrameLayout(context);
        videoArea.setId(View.generateViewId());
        playerContainer = new FrameLayout(context);
        videoArea.addView(playerContainer, new FrameLayout.LayoutParams(-1, -1));
        LinearLayout info = new LinearLayout(context);
        info.setOrientation(LinearLayout.VERTICAL);
        int pad = ThemeDrawables.dpToPxI(10.0f);
        info.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setMaxLines(2);
        info.addView(titleView, new LinearLayout.LayoutParams(-1, -2));
        tagArea = new FrameLayout(context);
        info.addView(tagArea, new LinearLayout.LayoutParams(-1, -2));
        view = info;
        videoArea.addView(info, new FrameLayout.LayoutParams(-1, -2));
        playButton = new TextView(context);
        playButton.setText("\u25B6");
        playButton.setTextSize(0, ThemeDrawables.dpToPxI(36.0f));
        videoArea.addView(playButton, new FrameLayout.LayoutParams(-2, -2, 17));
        addView(videoArea, new LayoutParams(-1, (int) (getResources().getDisplayMetrics().widthPixels * 0.5625f)));
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(16);
        bar.setPadding(pad, 0, pad, 0);
        authorView = new TextView(context);
        bar.addView(authorView, new LinearLayout.LayoutParams(0, -2, 1.0f));
        commentButton = barButton(bar, ThemeDrawables.getString(R.string.vs));
        moreButton = barButton(bar, "\u22EF");
        dislikeButton = barButton(bar, "\u2715");
        LayoutParams barParams = new LayoutParams(-1, ThemeDrawables.dpToPxI(40.0f));
        barParams.addRule(BELOW, videoArea.getId());
        addView(bar, barParams);
        refreshTheme();
    }

    private TextView barButton(LinearLayout bar, String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        int pad = ThemeDrawables.dpToPxI(8.0f);
        button.setPadding(pad, pad, pad, pad);
        bar.addView(button, new LinearLayout.LayoutParams(-2, -2));
        return button;
    }

    public final void refreshTheme() {
        int text = ThemeDrawables.colorByName(isDarkStyle() ? "constant_white" : "default_gray");
        titleView.setTextColor(ThemeDrawables.colorByName("constant_white"));
        playButton.setTextColor(ThemeDrawables.colorByName("constant_white"));
        videoArea.setBackgroundColor(ThemeDrawables.colorByName("constant_black"));
        authorView.setTextColor(text);
        commentButton.setTextColor(text);
        moreButton.setTextColor(text);
        dislikeButton.setTextColor(text);
    }

    public final boolean isDarkStyle() {
        return style == 1;
    }

    public final void bindArticle(Article article, int width, int height, int position, boolean autoPlay) {
        this.position = position;
        videoArea.getLayoutParams().width = width;
        videoArea.getLayoutParams().height = height;
        titleView.setText(article.getData().title);
        authorView.setText(article.getData().sourceName);
        authorView.setOnClickListener(null);
        dislikeButton.setOnClickListener(new OverlayClickListener(this, article));
        requestLayout();
    }

    public final void setWemediaLayout(Card card) {
        if (card instanceof Article) {
            authorView.setText(((Article) card).getData().authorName);
        }
        authorView.setOnClickListener(new MirrorClickListener(this));
    }

    public final void setNotFirstPosition(boolean notFirst) {
        this.notFirstPosition = notFirst;
    }

    public final void setVideoMaskView(AbstractCoverView mask) {
        if (maskView != null) {
            videoArea.removeView(maskView);
        }
        maskView = mask;
        mask.setMaskViewVisible(false);
        videoArea.addView(mask, new FrameLayout.LayoutParams(-1, -1));
    }

    public final void setPlayClickListener(View.OnClickListener listener) {
        playButton.setOnClickListener(listener);
    }

    public final void setCommentBtnListener(View.OnClickListener listener) {
        commentButton.setOnClickListener(listener);
    }

    public final void setMoreSettingListener(View.OnClickListener listener) {
        moreButton.setOnClickListener(listener);
    }

    public final void setResetVideoPlayBtnVisiable(boolean visible) {
        playButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final int getVideoTop() {
        return videoArea.getTop();
    }

    public final int getVideoBottom() {
        return videoArea.getBottom();
    }

    public final boolean isPlayingVideo() {
        return playerView != null && playerView.getParent() == playerContainer;
    }

    @Override
    public final boolean isAttachable() {
        return isPlayingVideo();
    }

    public final void resumePlayback() {
        MessageSender.getInstance().sendEmptyMessage(MessageIds.RESUME_VIDEO);
    }

    /** Takes the player out and shows the cover with its play button again. */
    public final void stopVideo() {
        onHide();
    }

    @Override
    public void reset() {
        super.reset();
        onHide();
        if (maskView != null) {
            maskView.reset();
        }
    }

    @Override
    public final void onViewAttached(View player) {
        playerView = player;
        if (player == null) {
            return;
        }
        if (player.getParent() instanceof ViewGroup) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        playerContainer.addView(player, new FrameLayout.LayoutParams(-1, -1));
        playButton.setVisibility(View.GONE);
        ValueAnimator fade = ValueAnimator.ofFloat(0.0f, 1.0f);
        fade.addUpdateListener(new WidgetAlphaUpdateListener(this, 1.0f, -1.0f));
        fade.setDuration(300L).start();
    }

    @Override
    public final void onHide() {
        if (playerView != null && playerView.getParent() == playerContainer) {
            playerContainer.removeView(playerView);
        }
        playerView = null;
        playButton.setVisibility(View.VISIBLE);
        view.setAlpha(1.0f);
    }

    @Override
    public final void onShow() {
        view.setAlpha(isPlayingVideo() ? 0.0f : 1.0f);
    }

    @Override
    public final void onEvent(int eventCode, Object data) {
    }
}
