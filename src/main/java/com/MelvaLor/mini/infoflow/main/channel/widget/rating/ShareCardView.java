/*
 * Shows a share-and-rate card in the feed: it hosts a ScoreRatingView, fills it from an Article on
 * bind, and decides touches between the card's rating picker and the scrolling list. bindCard
 * sizes the cover, restores a cached rating when one exists, and wires up the share button.
 * dispatchTouchEvent classifies each gesture as horizontal or vertical, and for horizontal ones
 * stops the parent from intercepting. onTabTouch reports whether a raw touch falls inside the
 * enlarged picker area. onEntry adds the card's data, view and list position to code 22 before
 * forwarding it to the observer.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.rating;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.system.display.ScreenUtil;
import com.MelvaLor.mini.infoflow.cache.FlowItemCache;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.feed.model.Thumbnail;
import com.MelvaLor.mini.infoflow.flow.json.KeyValueSet;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TabTouchHandler;
import com.MelvaLor.mini.infoflow.main.base.ad.FirstShowFilter;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;
import com.MelvaLor.mini.infoflow.main.channel.widget.special.GestureState;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class ShareCardView extends BaseCardView implements TabTouchHandler {

    /**
     * Extra height, 60 dp rounded to pixels, added above and below the picker's visible rect when
     * onTabTouch hit-tests.
     */
    private static final int extraHitHeight = ThemeDrawables.dpToPxRounded(60.0F);
    private ScoreRatingView content;
    /**
     * Touch position at ACTION_DOWN in view-local coordinates; later moves and the release are
     * measured from it.
     */
    private float downX;
    private float downY;
    /**
     * GestureState of the current gesture: reset to IDLE on each down and fixed at the first move
     * that leaves the slop.
     */
    private int touchState;
    private int touchSlop;

    public ShareCardView(Context context) {
        super(context);
        // Platform touch slop in pixels, used both to classify drags and to reject releases that
        // drifted too far to count as clicks.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public final void initView(Context context) {
        content = new ScoreRatingView(getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the content fills the card's width and
        // wraps its height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        addView(content, layoutParams);
        content.setUiObserver(this);
    }

    @Override
    public final void bindCard(int index, Card card) {
        // Only an Article whose type equals SHARE_CARD is accepted; anything else raises a
        // RuntimeException instead of binding.
        boolean dataValid = card != null
            && card instanceof Article
            && getCardType() == card.getType();
        if (!dataValid) {
            throw new RuntimeException("Invalid card data. DataType:"
                + card.getType() + " CardType:"
                + getCardType());
        }
        Article article = (Article) card;

        setCardClickable(article.getData().clickableUrl);

        // A cached entry for this card id, if present, supplies the rating state restored below.
        KeyValueSet cache = FlowItemCache.getInstance().get(5, card.getId());
        content.shareUrl = article.getData().shareUrl;
        content.linkText = article.getData().title;
        Thumbnail thumbnail = Article.firstMedia(article.getData());
        int screenWidth = ScreenUtil.getScreenWidth();
        int imageHeight = (int) ThemeDrawables.getDimension(R.dimen.ta);
        int maxImageHeight = (int) (ScreenUtil.getScreenHeight() * 2.0F / 3.0F);
        // Scale the cover to the screen width, capped at two thirds of the screen height
        if (thumbnail != null && thumbnail.width > 0 && thumbnail.height > 0) {
            // For example, an 800x600 thumbnail on a 1080x1920 screen gives 600*1080/800 = 810 px,
            // under the 1280 px cap; a thumbnail without a usable size keeps the dimension
            // resource height.
            imageHeight = Math.min((int) ((float) (thumbnail.height * screenWidth) / thumbnail.width), maxImageHeight);
        }
        content.waveView.setTargetSize(screenWidth, imageHeight);
        // A missing thumbnail loads an empty URL instead of passing null.
        content.waveView.setImageUrl(thumbnail == null ? "" : thumbnail.url);
        content.containerParams.width = -1;
        content.containerParams.height = imageHeight;
        content.container.setLayoutParams(content.containerParams);
        content.questionText.setText(article.getData().title);
        // The article's display-mode flag chooses between the two theme colours for the question
        // text.
        content.isDarkTheme = article.isDisplayModeSet();
        content.questionText.setTextColor(ThemeDrawables.getColor(content.isDarkTheme ? "default_gray75" : "default_grayblue"));
        content.itemId = article.getId();
        ImageView shareButton = content.shareIcon;
        ImageView coverImageView = content.waveView.getImageView();
        // A new listener is attached on every bind, so sharing always uses the current article and
        // its cover image view.
        shareButton.setOnClickListener(new ShareClickListener(content, article, coverImageView));
        // With a cached entry the picker does not auto-center and shows the cached scores in
        // picker mode; the participant count is raised to the cached step if that is larger, e.g.
        // 12 participants and a step of 13 show 13.
        if (cache != null) {
            content.picker.setEnableAutoScrollToCenter(false);
            content.targetScore = cache.rangeStart;
            content.score = cache.rangeEnd;
            content.roundIndex = Math.max(article.getData().participantCount, cache.step);
            content.roundText.setText(String.format(ThemeDrawables.themeStringById(R.string.ky), Integer.valueOf(content.roundIndex)));
            content.setPickerMode(true);
        } else {
            // Without a cache the picker auto-centers, no target score is set, and the article's
            // average score and participant count are shown in non-picker mode.
            content.picker.setEnableAutoScrollToCenter(true);
            content.targetScore = 0;
            content.score = article.getData().avgScore;
            content.roundIndex = article.getData().participantCount;
            content.roundText.setText(String.format(ThemeDrawables.themeStringById(R.string.ky), Integer.valueOf(content.roundIndex)));
            content.setPickerMode(false);
        }
        // The picker gets the item id here, after content.itemId has been set for this bind.
        content.picker.itemId = content.itemId;
        // The show statistic is reported only the first time FirstShowFilter sees this article id.
        if (FirstShowFilter.isFirstShow(article.getId())) {
            InfoflowStatistics.getInstance().reportInteractionCardShow(article.getId());
        }
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        content.applyTheme();
    }

    @Override
    public final void recycle() {

    }

    @Override
    public final int getCardType() {
        return CardType.SHARE_CARD;
    }

    @Override
    public final boolean onTabTouch(MotionEvent event) {
        Rect hitRect = new Rect();
        // Both sides use screen coordinates: the global visible rect matches the event's raw
        // position.
        content.getPickerView().getGlobalVisibleRect(hitRect);
        // Widen the picker's hit area vertically
        hitRect.set(hitRect.left, hitRect.top - extraHitHeight, hitRect.right, hitRect.bottom + extraHitHeight);
        return hitRect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    @Override
    public final int getTabIndex() {
        return 0;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Runs before the children see the event, so gesture classification and click detection
        // happen for every touch on the card.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                touchState = GestureState.IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                // Classification happens once per gesture; after HORIZONTAL or VERTICAL is set,
                // later moves leave it unchanged.
                if (touchState == GestureState.IDLE) {
                    float xOffset = event.getX() - downX;
                    float yOffset = event.getY() - downY;

                    // A zero vertical offset is skipped to avoid dividing by zero, so a purely
                    // horizontal move stays IDLE until some vertical drift appears.
                    if (yOffset != 0) {
                        float absXOffset = Math.abs(xOffset);
                        float absYOffset = Math.abs(yOffset);
                        float ratio = Math.abs(xOffset / yOffset);
                        // Horizontal wins only when the drag is wider than tall and past the slop:
                        // with a slop of 8, dx 20 and dy 5 give a ratio of 4 and HORIZONTAL, while
                        // dx 3 and dy 12 give VERTICAL.
                        if (ratio > 1.0f && absXOffset > touchSlop) {
                            touchState = GestureState.HORIZONTAL;
                        } else if (absYOffset > touchSlop) {
                            touchState = GestureState.VERTICAL;
                        }
                    }
                }
                break;
        }

        // The click check runs before dispatch, and performClick fires whether or not a child also
        // handles the release.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // A click is a release within twice the tap timeout that has drifted less than the
            // slop horizontally and vertically.
            boolean isClick = event.getEventTime()
                - event.getDownTime() < (ViewConfiguration.getTapTimeout() << 1)
                && Math.abs(downX - event.getX()) < touchSlop
                && Math.abs(downY - event.getY()) < touchSlop;
            if (isClick) {
                performClick();
            }
        }

        // A horizontal drag belongs to the picker, so the parent is told not to intercept while
        // the event still goes to the children.
        if (touchState == GestureState.HORIZONTAL) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return super.dispatchTouchEvent(event);
        } else if (touchState == GestureState.VERTICAL) {
            // A vertical drag is reported unhandled and is not passed to the children.
            return false;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    @Override
    public final boolean onEntryChanged(int code, PooledBundle bundle, PooledBundle bundleOut) {
        boolean handled;

        ChannelTabs contentView = content.picker;

        // Only code 3 is handled: a STATE of 3 sets the picker's mode to 3, and any other state is
        // still reported handled without change.
        switch (code) {
            case 3:
                int state = (Integer) bundle.get(EventKeys.STATE);
                if (state == 3) {
                    contentView.mode = 3;
                    handled = true;
                    break;
                }
                handled = true;
                break;
            default:
                handled = false;
        }

        return handled;
    }

    @Override
    public final boolean onEntry(int code, PooledBundle bundle, PooledBundle bundleOut) {
        boolean handled;
        switch (code) {
            case 22:
                // The position is the index among the ListView's current child views; it stays 0
                // when the parent is not a ListView.
                int position = 0;
                ViewParent parent = getParent();
                if (parent instanceof ListView) {
                    ListView listView = (ListView) parent;
                    position = listView.indexOfChild(this);
                }

                bundle.put(EventKeys.CARD_DATA, cardData);
                bundle.put(EventKeys.VIEW, this);
                bundle.put(EventKeys.POSITION, position);

                // The observer's result is ignored here, and this card reports code 22 as handled.
                observer.onEntry(code, bundle, bundleOut);
                handled = true;
                break;
            default:
                handled = false;
                break;
        }

        if (handled) {
            return handled;
        }

        // Every other code is forwarded unchanged, and the observer's result is returned.
        return observer.onEntry(code, bundle, bundleOut);
    }
}
