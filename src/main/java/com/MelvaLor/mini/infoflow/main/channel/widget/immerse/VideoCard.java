/*
 * Builds and binds a feed card that plays a video. initView creates an ItemActionHost with an
 * InteractionMaskView overlay. bindCard fills it from an Article, rebuilds the tag chips, wires
 * the play, comment and share listeners, and reconciles the card with the media controller's
 * current playback. Events arrive through onEntryChanged (event 3 switches the video's layer type
 * by play state) and onEntry (351, 353 and 515); both fall back to the base widget. The immersion
 * widget is removed on bind, detach and recycle, and re-registered in SharedInstanceHolder at the
 * end of each bind.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.system.display.ScreenUtil;
import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.VideoTag;
import com.MelvaLor.mini.infoflow.feed.model.Thumbnail;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.business.media.MediaViewCallback;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelImageCache;
import com.MelvaLor.mini.infoflow.main.channel.widget.card3.BaseImmersionWidget;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;
import com.uc.thread.TaskScheduler;

import java.util.List;

/**
 * 视频卡片
 */
public final class VideoCard extends BaseImmersionWidget {
    /**
     * Created in initView; bindCard, getVideoSectionHeight and onDetachedFromWindow use it without
     * a null check.
     */
    ItemActionHost videoWidget;
    InteractionMaskView videoMaskView;
    private Article data;
    static long lastPlayTime = 0;
    /**
     * Cleared in the constructor, in bindCard, on detach and when play state 1 arrives; read
     * through getIsClickCommentBtn.
     */
    boolean clickCommentBtn;

    public VideoCard(Context context) {
        super(context);
        // Full width (-1), 1 pixel tall, gravity 80 (Gravity.BOTTOM), so the divider sits on the
        // card's bottom edge.
        bottomDivider.setLayoutParams(new FrameLayout.LayoutParams(-1, 1, 80));
        applyTheme();
        clickCommentBtn = false;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        bottomDivider.setBackgroundColor(ThemeDrawables.colorByName("infoflow_list_video_divider_color"));
        // Colour 0 is fully transparent.
        setBackgroundColor(0);
        // The widget refresh is skipped when no widget exists yet.
        if (videoWidget != null) {
            videoWidget.refreshTheme();
        }
    }

    @Override
    public final boolean onEntryChanged(int i, PooledBundle pooledBundle, PooledBundle pooledBundle2) {
        // isHandled is cleared only for unlisted events. Because the base call comes first in the
        // return expression, it always runs.
        boolean isHandled = true;
        switch (i) {
            case 3:
                if (videoWidget != null) {
                    int playState = -1;
                    // PLAY_STATE may arrive as an Integer or a Byte. Any other type, or a missing
                    // value, leaves -1, and the layer type is then left unchanged.
                    if (pooledBundle.get(EventKeys.PLAY_STATE) instanceof Integer) {
                        playState = ((Integer) pooledBundle.get(EventKeys.PLAY_STATE)).intValue();

                    } else if (pooledBundle.get(EventKeys.PLAY_STATE) instanceof Byte) {
                        playState = ((Byte) pooledBundle.get(EventKeys.PLAY_STATE));
                    }
                    if (playState >= 0) {
                        // States 3 and 0 give the video widget a hardware layer, while states 4
                        // and 1 remove it. State 1 also clears the comment-button flag; other
                        // states are ignored.
                        if (playState == 3) {
                            videoWidget.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        } else if (playState == 4) {
                            videoWidget.setLayerType(View.LAYER_TYPE_NONE, null);
                        } else if (playState == 0) {
                            videoWidget.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        } else if (playState == 1) {
                            videoWidget.setLayerType(View.LAYER_TYPE_NONE, null);
                            this.clickCommentBtn = false;
                        }
                    }
                }
                break;
            default:
                isHandled = false;
                break;
        }
        return super.onEntryChanged(i, pooledBundle, pooledBundle2) || isHandled;
    }

    @Override
    public final int getVideoTopSectionHeight() {
        return 0;
    }

    @Override
    public final int getVideoSectionHeight() {
        return videoWidget.getVideoBottom();
    }

    @Override
    public final void initView(Context context) {
        videoWidget = new ItemActionHost(context, this, 0);
        // Width -1 is match_parent and height -2 is wrap_content.
        addView(videoWidget, -1, -2);
        videoMaskView = new InteractionMaskView(context, this);
        videoWidget.setVideoMaskView(videoMaskView);
        setCardClickable(false);
    }

    @Override
    public final void bindCard(int i, final Card card) {
        // Only a non-null Article whose type equals getCardType (CardType.VIDEO) is accepted, and
        // only once initView has created the widget; anything else throws.
        if (this.videoWidget == null || !(card != null && (card instanceof Article) && card.getType() == getCardType())) {
            throw new RuntimeException("Invalid card data or video widget is null. DataType:" + card.getType() + " CardType:" + getCardType());
        } else {
            this.clickCommentBtn = false;
            if (this.videoWidget != null) {
                this.videoWidget.reset();
            }
            // The widget is told it is not first for every position other than 0.
            this.videoWidget.setNotFirstPosition(i == 0 ? false : true);
            final Article article = (Article) card;
            int screenWidth = ScreenUtil.screenWidth();
            // 0.5625 is a 16:9 frame; for example, a 1080-pixel screen gives (int) 607.5 = 607.
            int videoHeight = (int) (screenWidth * 0.5625f);
            getFrom();
            this.videoWidget.bindArticle(article, screenWidth, videoHeight, i, false);
            // Wemedia articles get their own layout and, by the check below, no tag chips.
            if (article.getData().isWemedia) {
                this.videoWidget.setWemediaLayout(card);
            }
            List<VideoTag> videoTags = article.getData().videos;
            // The tag row is rebuilt from scratch. The length counter and view lists are reset and
            // the old layout is detached from its parent. A new horizontal LinearLayout
            // (orientation 0, gravity 16 = CENTER_VERTICAL) is added to fill tagArea.
            if (videoTags != null && !videoTags.isEmpty() && !article.getData().isWemedia) {
                ItemActionHost host = this.videoWidget;
                host.tagTextLength = 0;
                host.tagViews.clear();
                host.tagContainers.clear();
                if (host.tagLayout != null && host.tagLayout.getParent() instanceof ViewGroup) {
                    ((ViewGroup) host.tagLayout.getParent()).removeView(host.tagLayout);
                }
                host.tagLayout = new LinearLayout(host.getContext());
                host.tagLayout.setOrientation(0);
                host.tagLayout.setGravity(16);
                FrameLayout.LayoutParams tagLayoutParams = new FrameLayout.LayoutParams(-1, -1);
                host.tagArea.addView(host.tagLayout, tagLayoutParams);
                for (VideoTag videoTag : videoTags) {
                    ItemActionHost tagHost = this.videoWidget;
                    String tagText = videoTag.realTag;
                    String url = videoTag.url;
                    String realTag = videoTag.realTag;
                    String aliasTag = videoTag.aliasTag;
                    String style = videoTag.style;
                    TagClickListener tagClickListener = new TagClickListener(this, realTag, url, aliasTag, style, article);
                    // Tags are only shown while their total text length stays within 10 characters
                    if (!StringUtils.isEmpty(tagText) && tagText.length() + tagHost.tagTextLength <= 10) {
                        // The loop keeps going after a tag is rejected, so a later shorter tag can
                        // still fit. For example, lengths 4, 7, 5 add 4 (total 4), reject 7 (11 >
                        // 10) and add 5 (total 9).
                        tagHost.tagTextLength += tagText.length();
                        TextView view = new TextView(tagHost.getContext());
                        tagHost.isDarkStyle();
                        view.setTextColor(ThemeDrawables.colorByName("default_gray50"));
                        view.setPadding(ThemeDrawables.dpToPxI(5.0F), ThemeDrawables.dpToPxI(5.0F),
                                ThemeDrawables.dpToPxI(5.0F), ThemeDrawables.dpToPxI(5.0F));
                        view.setText(tagText);
                        view.setSingleLine();
                        // Gravity 17 is CENTER.
                        view.setGravity(17);
                        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size passed is 11dp already
                        // converted to pixels.
                        view.setTextSize(0, ThemeDrawables.dpToPx(11.0F));
                        view.setOnClickListener(tagClickListener);
                        FrameLayout layout = new FrameLayout(tagHost.getContext());
                        layout.addView(view);
                        // The chip border colour follows the host's dark style, and the corners
                        // are rounded by 2dp.
                        layout.setBackgroundDrawable(DrawableUtil.createRoundRectDrawable(ThemeDrawables.colorByName(tagHost.isDarkStyle()
                                ? "constant_white50" : "default_gray50"),
                                1,
                                ThemeDrawables.colorByName("default_white_transparent"),
                                ThemeDrawables.dpToPxI(2.0F)));
                        LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(-2, -2);
                        tagParams.rightMargin = ThemeDrawables.dpToPxI(5.0F);
                        tagHost.tagLayout.addView(layout, tagParams);
                        // Each chip and its text view are recorded in the host's lists, so the
                        // next bind can clear them.
                        tagHost.tagContainers.add(layout);
                        tagHost.tagViews.add(view);
                    }
                }
            }
            Thumbnail data = Article.firstMedia(article.getData());
            // Preloads the first media thumbnail at the card's video size; an empty URL is passed
            // when the article has no media.
            ChannelImageCache.preloadImage(data == null ? "" : data.url, screenWidth, videoHeight);
            this.videoWidget.setPlayClickListener(new ChannelItemClickListener(this, article.getFirstId(), article.getData().sourceTag));
            // One comment listener instance is shared by the comment button and the mask's comment
            // control.
            CommentClickListener commentClickListener = new CommentClickListener(this);
            this.videoWidget.setCommentBtnListener(commentClickListener);
            this.videoWidget.setMoreSettingListener(getMoreSettingListener());
            this.videoMaskView.setVideoId(article.getFirstLink());
            this.videoMaskView.setCommentListener(commentClickListener);
            this.videoMaskView.setShareListener(getMoreSettingListener());
            InteractionMaskView maskView = this.videoMaskView;
            // The label is one of two string resources, chosen by whether the article has any
            // comments.
            if (article.getData().commentCount > 0) {
                maskView.commentLabel.setText(ThemeDrawables.getString(R.string.vt));
            } else {
                maskView.commentLabel.setText(ThemeDrawables.getString(R.string.vs));
            }
            this.data = (Article) card;
            String firstLink = ((Article) card).getFirstLink();
            // sourceTag holds the id of the last video started from a card. If it matches this
            // article's first link, the card takes over playback and resumes only when the
            // controller's play state is 1. If it differs or is empty while this widget is still
            // playing, event 104 is sent through onEntry.
            String str = MediaFlowController.getInstance().sourceTag;
            if (!StringUtils.isEmpty(str) && !TextUtils.isEmpty(firstLink)) {
                MediaFlowController.getInstance();
                boolean autoResume = MediaFlowController.getCurrentPlayState() == 1;
                if (str.equals(firstLink)) {
                    if (this.videoWidget.isPlayingVideo()) {
                        // Cancels the delayed runnable that recycle posts for a playing card, so
                        // it does not run after the card is bound to the same video again.
                        TaskScheduler.cancel(VideoOverlayWidget.pendingRunnable);
                        if (autoResume) {
                            this.videoWidget.resumePlayback();
                        }
                    } else {
                        // When this widget is not yet playing, the controller's callback is moved
                        // to it before any resume.
                        MediaFlowController.getInstance().switchCallback(this.videoWidget);
                        TaskScheduler.cancel(VideoOverlayWidget.pendingRunnable);
                        if (autoResume) {
                            this.videoWidget.resumePlayback();
                        }
                    }
                } else if (this.videoWidget.isPlayingVideo()) {
                    onEntry(104, null, null);
                }
            } else if (this.videoWidget.isPlayingVideo()) {
                onEntry(104, null, null);
            }
            // The first link becomes the card's video id and view tag, and the card's timestamp
            // becomes its channel id.
            this.videoId = ((Article) card).getFirstLink();
            this.channelId = card.getTimestamp();
            setTag(this.videoId);
            this.resumePending = false;
            this.position = i;
            // The old immersion widget is removed before this widget is registered under the
            // channel id.
            removeImmersionWidget();
            SharedInstanceHolder.getInstance().register(getChannelId(), getImmersionWidget());
        }
    }

    @Override
    public final ItemActionHost getVideoWidget() {
        return this.videoWidget;
    }

    @Override
    public final OverlayLayout getImmersionWidget() {
        return this.videoWidget;
    }

    private View.OnClickListener getMoreSettingListener() {
        return new ShareClickListener(this);
    }

    public final boolean getIsClickCommentBtn() {
        return this.clickCommentBtn;
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Event 104 is sent only when a video is playing in portrait layout and the holder has no
        // widget; landscape playback is left running.
        if (this.videoWidget.isPlayingVideo() && !MediaFlowController.getInstance().isLandscapeLayout()) {
            if (!SharedInstanceHolder.getInstance().hasWidget()) {
                onEntry(104, null, null);
            }
        }
        this.clickCommentBtn = false;
        removeImmersionWidget();
    }

    @Override
    public final void recycle() {
        if (getVideoWidget() != null && getVideoWidget().isPlayingVideo()) {
            TaskScheduler.cancel(VideoOverlayWidget.pendingRunnable);
            // Cancelling first leaves a single pending post, so each recycle restarts the delay of
            // 200.
            TaskScheduler.postDelayed(2, VideoOverlayWidget.pendingRunnable, 200);
        }
        this.resumePending = false;
        removeImmersionWidget();
    }

    @Override
    public final int getCardType() {
        return CardType.VIDEO;
    }

    public final MediaViewCallback getVideoOperator() {
        return videoWidget;
    }


    @Override
    public final void onRtlPropertiesChanged(int i) {
        super.onRtlPropertiesChanged(i);
    }

    @Override
    public final boolean onEntry(int type, PooledBundle params, PooledBundle pooledBundle2) {
        // Events 351 and 353 return true. Event 515 and all other events return the base widget's
        // result.
        boolean stoppedMedia;
        switch (type) {
            case 351:
                videoWidget.stopVideo();
                stoppedMedia = true;
                break;
            case 353:
                if (params != null) {
                    // When params is given, it must hold a Boolean under RESET_BUTTON_VISIBLE,
                    // because the value is cast with no check.
                    videoWidget.setResetVideoPlayBtnVisiable((Boolean) params.get(EventKeys.RESET_BUTTON_VISIBLE));
                }
                stoppedMedia = true;
                break;
            case 515:
                if (params != null) {
                    // Event 515 marks the caller's bundle as consumed, then continues to the base
                    // handling.
                    params.put(EventKeys.EVENT_CONSUMED, true);
                }
                // falls through to the default handling
            default:
                stoppedMedia = super.onEntry(type, params, pooledBundle2);
                break;
        }
        return stoppedMedia;
    }

    public final Article getData() {
        return this.data;
    }
}
