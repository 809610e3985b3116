/*
 * This is a full-width immersive video list row that wraps a VideoCardView, called operator, which
 * initView creates. VideoListAdapter sets liked, sourceId and selectedIndex and then calls
 * bindCard, which fills the operator's title, 16:9 size, preview and click listeners. Only the row
 * whose position equals selectedIndex gets a play listener and reacts to player state. Observer
 * events reach onEntryChanged, and PLAYER_STATE_CHANGED messages reach onMessage; case 2 turns the
 * row's scroll geometry into event 393 play requests. Outgoing events pass through onEntry, which
 * stamps SOURCE_TYPE 999 on them.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card3;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageCenter;
import com.MelvaLor.mini.base.system.display.ScreenUtil;
import com.MelvaLor.mini.infoflow.base.util.click.ClickHandler;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.feed.model.Thumbnail;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PairPredicate;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.PlayStatus;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelImageCache;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;
import com.ucweb.download.util.Logger;

public final class VideoCardView2 extends BaseCardView implements PairPredicate {
    private String authorId;
    /**
     * This holds the bound article id; bindCard compares it with sourceId to decide whether to
     * take over the media callback.
     */
    String cardId = "";
    /**
     * This stays -1 until bindCard runs, so an unbound row never equals a valid selectedIndex.
     */
    int cardPosition = -1;
    /**
     * This stays null until initView runs, and bindCard only logs while it is null.
     */
    VideoCardView operator;
    boolean liked;
    /**
     * This records the getTop() value last seen in case 2 while this row was the selected one. It
     * is reset to 0 whenever the selected row changes, so the first event afterwards counts as
     * movement unless the top is exactly 0.
     */
    private int lastScrollTop = 0;
    private int selectedPosition = 0;
    /**
     * This is the article id the adapter's selection says should be playing, taken from
     * selection.text or from IMMERSION_TEXT.
     */
    String sourceId = "";
    /**
     * This is the adapter index of the playing card; isActive compares it with cardPosition.
     */
    int selectedIndex = 0;

    public VideoCardView2(Context context) {
        super(context);
        // The registration is what makes onMessage receive player status changes.
        MessageCenter.getInstance().register(this, EventIds.PLAYER_STATE_CHANGED);
    }

    /**
     * This binds the row only when the operator exists and the data is an Article; otherwise it
     * just logs the types.
     */
    public final void bindCard(int cardPosition, Card cardData) {
        boolean z = true;
        if (this.operator != null && cardData instanceof Article) {
            Article article = (Article) cardData;
            this.cardPosition = cardPosition;
            this.authorId = article.getData().title;
            this.cardId = article.getId();
            String str = ((Article) cardData).getData().title;
            VideoCardView videoCardView = this.operator;
            videoCardView.titleView.setText(str);
            if (TextUtils.isEmpty(str)) {
                videoCardView.titleView.setVisibility(8);
            } else {
                videoCardView.titleView.setVisibility(0);
            }
            // This tag is how AutoPlayRunnable and VideoListAdapter.scrollToCard find the row's
            // view by article id.
            this.operator.setTag(((Article) cardData).getId());
            this.operator.setCommentCount(((Article) cardData).getData().commentCount);
            if (((Article) cardData).getData().isWemedia) {
                VideoCardView videoCardView2 = this.operator;
                // The we-media area is shown only for the first row, and only for a we-media
                // article.
                if (cardPosition != 0) {
                    z = false;
                }
                videoCardView2.setWeMediaInVisibility(z);
            }
            Thumbnail firstMedia = Article.firstMedia(((Article) cardData).getData());
            int screenWidth = ScreenUtil.getScreenWidth();
            // 16:9 video area
            int i = (int) (((float) screenWidth) * 0.5625f);
            VideoCardView videoCardView3 = this.operator;
            // A width of -1 is MATCH_PARENT, so the video container spans the row.
            videoCardView3.containerParams.width = -1;
            videoCardView3.containerParams.height = i;
            videoCardView3.videoContainer.setLayoutParams(videoCardView3.containerParams);
            videoCardView3.previewView.setTargetSize(screenWidth, i);
            videoCardView3.bottomShadow.setLayoutParams(new LinearLayout.LayoutParams(-1, i));
            // An article without media gets an empty preview URL.
            this.operator.setPreViewUrl(firstMedia == null ? "" : firstMedia.url);
            VideoCardView videoCardView4 = this.operator;
            String id = ((Article) cardData).getId();
            String str2 = ((Article) cardData).getData().readId;
            String subtitle = ((Article) cardData).getSubtitle();
            videoCardView4.setLikeButtonOnClickListener(new LikeClickListener(this, id, str2, subtitle));
            String imageUrl = ChannelImageCache.buildUrl(firstMedia == null ? "" : firstMedia.url, screenWidth, i);
            String shareUrl = article.getData().shareUrl;
            // When the share URL is empty, the article URL is used instead.
            if (StringUtils.isEmpty(shareUrl)) {
                shareUrl = ((Article) cardData).getUrl();
            }
            VideoCardView videoCardView5 = this.operator;
            if (!videoCardView5.hasCustomView()) {
                // Rows are recycled, so after a rebind the playing article may sit in a different
                // view. The media callback is moved to this view only when it has no custom view,
                // is the selected index, and holds the article named by sourceId.
                if (this.cardPosition == this.selectedIndex && StringUtils.isEqual(this.sourceId, this.cardId)) {
                    MediaFlowController.getInstance().switchCallback(this.operator);
                }
            }
            String str3 = article.getData().title;
            VideoCardView videoCardView6 = this.operator;
            int type = cardData.getType();
            videoCardView6.setShareBtnListener(new ActionClickListener(this, id, str3, shareUrl, type));
            ClickHandler commentClickListener = new CommentClickListener(this);
            this.operator.setCommentBtnListener(commentClickListener);
            // The title listener reuses the comment listener's ClickTarget.
            this.operator.setTitleListener(new TitleClickListener(this, commentClickListener.target));
            // Only the selected row can be tapped to play; every other row has its play listener
            // cleared.
            if (this.cardPosition == this.selectedIndex) {
                article.getFirstId();
                this.operator.setPlayClickListener(new MediaClickListener(this));
            } else {
                this.operator.setPlayClickListener(null);
            }
        } else {
            Logger.log("Invalid card data or video widget is null. DataType:" + cardData.getType() + " CardType:" + getCardType());
        }
    }

    public final void recycle() {
    }

    public final int getCardType() {
        return CardType.IMMERSIVE_VIDEO;
    }

    public final Card getInfoFlowCardData() {
        return super.getInfoFlowCardData();
    }

    /**
     * The state helpers below and cases 7 and 8 change the view only when this holds, so rows that
     * are not selected ignore player events.
     */
    private boolean isActive() {
        return this.cardPosition == this.selectedIndex;
    }

    private void showCompleted() {
        if (isActive()) {
            this.operator.setState(MenuState.COMPLETED);
        }
    }

    private void showPlaying() {
        if (isActive()) {
            this.operator.setState(MenuState.PLAYING);
        }
    }

    private void showPaused() {
        if (isActive()) {
            this.operator.setState(MenuState.PAUSED);
        }
    }

    /**
     * This sends event 393 to the observer with the direction, the target index and the previous
     * index. VideoListAdapter.onEntry handles 393 by moving selection.index to the target, calling
     * playNext and rebinding the rows.
     */
    private void sendPlayRequest(int oldIndex, int videoIndex, boolean isUp) {
        PooledBundle obtain = PooledBundle.obtain();
        obtain.put(EventKeys.IS_UP, Boolean.valueOf(isUp));
        obtain.put(EventKeys.TARGET_POSITION, Integer.valueOf(videoIndex));
        obtain.put(EventKeys.PREVIOUS_POSITION, Integer.valueOf(oldIndex));
        this.observer.onEntry(393, obtain, null);
        obtain.recycle();
    }

    /**
     * This returns true for each handled code and false otherwise, so the caller knows whether the
     * event was consumed.
     */
    public final boolean onEntryChanged(int what, PooledBundle bundle, PooledBundle bundle2) {
        switch (what) {
            case 1:
                ((Integer) bundle.get(EventKeys.FOCUS_STATE)).intValue();
                return true;
            case 2:
                // Unlike cases 7 and 8, this sets ACTIVE on every row that gets the event,
                // selected or not.
                this.operator.setState(MenuState.ACTIVE);
                this.selectedIndex = ((Integer) PooledBundle.getTyped(bundle, EventKeys.IMMERSION_INDEX, Integer.class, Integer.valueOf(0))).intValue();
                this.sourceId = (String) PooledBundle.getTyped(bundle, EventKeys.IMMERSION_TEXT, String.class, "");
                int playingIndex = ((Integer) PooledBundle.getTyped(bundle, EventKeys.FIRST_VISIBLE_ITEM, Integer.class, Integer.valueOf(0))).intValue();
                boolean isSelected;
                int selectedPosition2;
                // Rows are chosen as one before the first visible item, clamped at 0. For example,
                // a first visible item of 3 selects row 2, while 0 selects row 0, and on that path
                // only card 0 is selected.
                if (playingIndex == 0 && this.cardPosition == playingIndex) {
                    selectedPosition2 = playingIndex;
                    isSelected = true;
                } else {
                    selectedPosition2 = playingIndex - 1 >= 0 ? playingIndex - 1 : 0;
                    isSelected = this.cardPosition == selectedPosition2;
                }
                // Once the selected row changes, the old scroll top belongs to a different row and
                // must not be compared.
                if (selectedPosition2 != this.selectedPosition) {
                    this.lastScrollTop = 0;
                }
                this.selectedPosition = selectedPosition2;
                // Decide from the scroll direction and the visible part of the card which video plays next
                if (isSelected && getParent() != null) {
                    int oldIndex = this.selectedIndex;
                    int newTop = getTop();
                    if (this.lastScrollTop != newTop) {
                        // A smaller top than last time means the row moved up on screen.
                        if (this.lastScrollTop > getTop()) {
                            // This checks whether the we-media area is fully above the list top
                            // and the video hidden past it is at least a fifth of the video
                            // bottom. For example, with a we-media bottom of 100, a video bottom
                            // of 600 and a top of -230: -130 < 0 and 230 - 100 = 130 ≥ 120, so the
                            // next index plays, provided the playing index is not past this row.
                            boolean z2 = (getTop() + this.operator.getWeMediaBottom() < 0 ? Math.abs(getTop()) - this.operator.getWeMediaBottom() >= this.operator.getVideoBottom() / 5 : false) && oldIndex <= this.cardPosition;
                            if (z2) {
                                sendPlayRequest(oldIndex, oldIndex + 1, true);
                            } else if (this.selectedPosition > oldIndex) {
                                // This checks whether at least two thirds of the video is still
                                // visible. With a video bottom of 600 the threshold is 400; a top
                                // of -250 with a we-media bottom of 100 gives 450, so
                                // selectedPosition plays, and below 400 the row after it plays.
                                boolean z = getTop() + this.operator.getVideoBottom() + this.operator.getWeMediaBottom() >= (this.operator.getVideoBottom() * 2) / 3;
                                if (z) {
                                    sendPlayRequest(oldIndex, this.selectedPosition, true);
                                } else {
                                    sendPlayRequest(oldIndex, this.selectedPosition + 1, true);
                                }
                            }
                        } else {
                            // On downward movement the threshold is four fifths of the video
                            // bottom, in integer math: 600 gives 480. Above it, the play request
                            // steps back one index while the playing index is past this row. Below
                            // it, the selection is pulled back to selectedPosition + 1 when it is
                            // further ahead.
                            boolean z3 = getTop() + this.operator.getVideoBottom() + this.operator.getWeMediaBottom() >= (this.operator.getVideoBottom() * 4) / 5;
                            if (z3) {
                                if (oldIndex > this.cardPosition && oldIndex > 0) {
                                    sendPlayRequest(oldIndex, oldIndex - 1, false);
                                }
                            } else if (oldIndex > this.selectedPosition + 1) {
                                sendPlayRequest(oldIndex, this.selectedPosition + 1, false);
                            }
                        }
                        // The current top is saved so the next event can tell the direction.
                        this.lastScrollTop = getTop();
                    } else if (Math.abs(oldIndex - playingIndex) > 1) {
                        sendPlayRequest(oldIndex, this.cardPosition + 1, true);
                    }
                }
                return true;
            case 7:
                // Cases 7, 8, 9, 11 and 13 only change the active row's state; 9, 11 and 13 map to
                // paused, playing and completed.
                if (isActive()) {
                    this.operator.setState(MenuState.ACTIVE);
                }
                return true;
            case 8:
                if (isActive()) {
                    this.operator.setState(MenuState.INACTIVE);
                }
                return true;
            case 9:
                showPaused();
                return true;
            case 11:
                showPlaying();
                return true;
            case 13:
                showCompleted();
                return true;
            case 22:
                this.operator.setMenuEnable(true);
                return true;
            default:
                return false;
        }
    }

    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    public final void setTopDividerVisible(boolean z) {
        super.setTopDividerVisible(z);
        // The bottom divider follows the top divider, shown (VISIBLE) or removed (GONE).
        this.bottomDivider.setVisibility(z ? 0 : 8);
    }

    /**
     * Every click listener of this row sends through here, so each non-null bundle leaves with
     * SOURCE_TYPE 999; a null bundle is forwarded without it.
     */
    public final boolean onEntry(int what, PooledBundle bundle, PooledBundle bundle2) {
        if (bundle != null) {
            bundle.put(EventKeys.SOURCE_TYPE, Integer.valueOf(999));
        }
        return super.onEntry(what, bundle, bundle2);
    }

    public final void initView(Context context) {
        this.operator = new VideoCardView(context, this);
        android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(-1, -2);
        // The 1 px bottom margin leaves room for the 1 px divider that initBottomDivider pins to
        // the bottom (gravity 80).
        layoutParams.bottomMargin = 1;
        addView(this.operator, layoutParams);
    }

    public final void initBottomDivider() {
        android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(-1, 1, 80);
        addView(this.bottomDivider, layoutParams);
    }

    public final void setCardData(Card card) {
        super.setCardData(card);
    }

    /**
     * When the row becomes visible, the menu and touch layer are enabled, and a cover still
     * showing starts fading while the state goes to ACTIVE. When it becomes hidden, this cancels
     * any fade and puts the cover back opaque. It then detaches the custom view from the media
     * frame, disables the menu, resets the view and marks it INACTIVE.
     */
    public final void onVisibilityChanged(boolean isVisible, boolean fromLastScrollStop) {
        super.onVisibilityChanged(isVisible, fromLastScrollStop);
        if (isVisible) {
            VideoCardView videoCardView = this.operator;
            videoCardView.setMenuEnable(true);
            videoCardView.touchLayer.setEnabled(true);
            if (videoCardView.coverLayer.getVisibility() != 8 && !videoCardView.hideAnimator.isRunning()) {
                videoCardView.hideAnimator.start();
                videoCardView.setState(MenuState.ACTIVE);
                return;
            }
            return;
        }
        VideoCardView videoCardView2 = this.operator;
        if (videoCardView2.hideAnimator.isRunning()) {
            videoCardView2.hideAnimator.cancel();
        }
        videoCardView2.touchLayer.setEnabled(false);
        videoCardView2.coverLayer.setAlpha(1.0f);
        videoCardView2.coverLayer.setVisibility(0);
        if (videoCardView2.customView != null) {
            videoCardView2.mediaFrame.removeView(videoCardView2.customView);
            videoCardView2.customView = null;
        }
        videoCardView2.setMenuEnable(false);
        videoCardView2.reset();
        videoCardView2.setState(MenuState.INACTIVE);
    }

    public final VideoCardView getOperator() {
        return this.operator;
    }

    public final View.OnClickListener getWemediaFollowOnclickListener() {
        return new EmptyClickListener(this);
    }

    public final View.OnClickListener getWemediaTitleOnclickListener() {
        return new WeMediaTitleClickListener(this);
    }

    /**
     * For code 1 this returns true only when there is a second bundle to write true under key 3.
     * For code 5 it reads "playIndex" from the Bundle under key 2 and re-sends it as event 399
     * with PLAY_POSITION. Code 5 returns true even without that Bundle, and every other code
     * returns false.
     */
    public final boolean isSameItem(int what, PooledBundle eventData, PooledBundle eventData2) {
        boolean z = false;
        switch (what) {
            case 1:
                if (eventData2 != null) {
                    eventData2.put(3, Boolean.valueOf(true));
                    z = true;
                }
                break;
            case 5:
                if (eventData != null && (eventData.get(2) instanceof Bundle)) {
                    int i = ((Bundle) eventData.get(2)).getInt("playIndex");
                    PooledBundle obtain = PooledBundle.obtain();
                    obtain.put(EventKeys.PLAY_POSITION, Integer.valueOf(i));
                    onEntry(399, obtain, null);
                    obtain.recycle();
                }
                z = true;
                break;
        }
        return z;
    }

    public final void applyTheme() {
        super.applyTheme();
        this.bottomDivider.setBackgroundColor(ThemeDrawables.colorByName("infoflow_list_video_divider_color"));
    }

    /**
     * The status is compared by reference with the PlayStatus constants, and any other status is
     * ignored.
     */
    public final void onMessage(int message, Message msg) {
        super.onMessage(message, msg);
        if (message == EventIds.PLAYER_STATE_CHANGED) {
            if (msg.obj == PlayStatus.Playing) {
                showPlaying();
            } else if (msg.obj == PlayStatus.Paused) {
                showPaused();
            } else if (msg.obj == PlayStatus.Completed) {
                showCompleted();
            }
        }
    }
}
