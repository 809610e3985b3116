/*
 * Lays out a vertical stack of window cards. Each card is placed just below the view and moved
 * into place through its own CardState, kept in cardStates. The first sized layout pass builds
 * those states and positions the cards nearest the end of the stack. After that, vertical drags
 * and flings from CardStackScroller, horizontal swipes from SwipeDismissHelper and value animators
 * all move cards through relayoutCards, which also decides each card's visibility. Cards whose web
 * shot state changes are queued in two lists and handed to the CardManager presenter in one batch
 * by flushCardViews. Removing a card relinks its neighbours and animates the remaining cards to
 * close the gap.
 */
package com.MelvaLor.mini.feature.card;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.mvp.BasePresenter;
import com.MelvaLor.mini.feature.multiwindow.MultiWindowView;
import com.MelvaLor.mini.feature.tabs.card.config.CardConfig;
import com.MelvaLor.mini.feature.tabs.card.config.FirstCardConfig;
import com.MelvaLor.mini.feature.tabs.card.config.SecondCardConfig;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.ucweb.download.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Every child is cast to MultiWindowCard in layout, drawing and scrolling, so only such cards may
 * be added as children.
 */
public final class CardStackView extends CardLayoutBase implements View.OnClickListener, CardStackCallback {

    /**
     * Receives the queued cards and the add and remove calls; while it is null, nothing is sent
     * and the queues keep growing.
     */
    private CardManager presenter = null;
    /**
     * save the present state of cards
     */
    public Map<MultiWindowCard, CardState> cardStates = new HashMap<>();
    /**
     * Cleared only by a layout pass that has a size and at least one child; until then onLayout
     * rebuilds the states on each pass and slideCardsFrom does nothing.
     */
    public boolean layoutPending = true;
    /**
     * the number of cards visible when the layout starts
     */
    private int initVisibleCount = 4;
    /**
     * FirstCardConfig when there is a single card, SecondCardConfig otherwise;
     * ReleaseAnimatorListener reads it when its animation ends.
     */
    CardConfig layoutStrategy = null;

    //card width and height
    private int cardWidth = -1;
    private int cardHeight = -1;
    /**
     * Last animated value already applied by the scroll animator; ScrollUpdateListener moves the
     * cards only by the difference from it.
     */
    int scrollOffset = 0;
    /**
     * Distance the scroll animator still has to cover; onCardRemoved adds one step to it when it
     * restarts a running scroll.
     */
    int targetOffset = 0;
    private ValueAnimator scrollAnimator = null;
    /**
     * Reset to 0 by animateSlide at the start of each slide.
     */
    int slideOffset = 0;
    /**
     * Folded into the offset of a new slide when onCardRemoved cancels a running one.
     */
    int slideTarget = 0;
    private ValueAnimator slideAnimator = null;
    private long baseDuration = 300;
    /**
     * Starts equal to baseDuration, 300 ms, and sets the length of the slideCardsFrom animations.
     */
    public long animDuration = baseDuration;
    public long shortDelay = 50;
    public long longDelay = 450;
    public long stepDelay = 50;
    private CardStackScroller scroller = null;
    private SwipeDismissHelper swipeHelper = null;
    /**
     * Set in onInterceptTouchEvent from the swipe helper's answer, so that onTouchEvent sends the
     * gesture to the swipe handling first.
     */
    private boolean touchIntercepted;
    /**
     * Theme sizes, read once in the constructor, that are used by the clip rectangle and by the
     * cover test in updateCardVisibility.
     */
    private int peekSpacing = 0;
    private int maxPeekOffset = 0;
    /**
     * Cards waiting to be passed to insertCard with false, and below, with true.
     */
    private List<View> addedCards = new ArrayList<>();
    private List<View> removedCards = new ArrayList<>();

    /**
     * Queues every card that has no web shot yet and hands the queue to the presenter.
     */
    static void queueCardsWithoutShot(CardStackView stackView) {
        int childCount = stackView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            MultiWindowCard card = (MultiWindowCard)stackView.getChildAt(i);
            if (card.getWebShotBitmap() == null) {
                // Queued with true, so flushCardViews hands these cards to insertCard with true.
                stackView.queueCardView(card, true);
            }
        }
        // One flush after the loop, so the presenter receives all queued cards together.
        stackView.flushCardViews();
    }

    public CardStackView(Context context) {
        super(context);
        this.scroller = new CardStackScroller(context, this);
        this.swipeHelper = new SwipeDismissHelper(context, this, this);
        this.peekSpacing = ThemeDrawables.themeDimenPixels(R.dimen.a2t);
        this.maxPeekOffset = ThemeDrawables.themeDimenPixels(R.dimen.a2j);
    }
    @Override
    public final void setPresenter(BasePresenter basePresenter) {
        // The cast on the next line fails for any other presenter type.
        Logger.assertTrue((basePresenter instanceof CardManager));
        this.presenter = (CardManager)basePresenter;
    }
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }
    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View card = getChildAt(i);
            // The top edge sits at the view's own height, just below the visible area. Positions
            // on screen come from applyCardState, which is why drawChild and updateCardVisibility
            // work with the measured height plus state.top.
            card.layout(0, getMeasuredHeight(), card.getMeasuredWidth(), getMeasuredHeight() + card.getMeasuredHeight());
        }
        if (layoutPending) {
            // One card gives 1, two or three cards give 3, and four or more give 4.
            int cardCount = getChildCount();
            if (cardCount == 1) {
                initVisibleCount = 1;
            } else if (cardCount <= 3) {
                initVisibleCount = 3;
            } else {
                initVisibleCount = 4;
            }
            // Returning here leaves layoutPending true, so the states are built on a later pass
            // once the view has a size and cards.
            if (getMeasuredWidth() == 0 || getMeasuredHeight() == 0 || cardCount <= 0) {
                return;
            }
            // All cards are taken to share the first child's size.
            cardWidth = getChildAt(0).getMeasuredWidth();
            cardHeight = getChildAt(0).getMeasuredHeight();
            if (cardCount == 1) {
                layoutStrategy = new FirstCardConfig(getMeasuredHeight());
            } else {
                layoutStrategy = new SecondCardConfig(getMeasuredHeight());
            }
            // Example: height 1200 with 5 cards gives initVisibleCount 4 and a step of 300.
            int step = getMeasuredHeight() / initVisibleCount;
            int fromBottom = cardCount;
            int marginTop = getMeasuredHeight();
            for (int i = 0; i < cardCount; i++) {
                MultiWindowCard card = (MultiWindowCard)getChildAt(i);
                CardState state = new CardState(marginTop);
                state.step = step;
                state.applyLayout(layoutStrategy);
                cardStates.put(card, state);
                // Counts from the end of the list: the last child gets 1, the one before it 2, and
                // so on.
                int associate = fromBottom - i;
                if (associate <= initVisibleCount) {
                    // With step 300, the last card moves up 300 and the fourth from the end moves
                    // up 1200. Only cards whose moveTo result is true get their state applied, but
                    // all of them are queued.
                    if (state.moveTo(-1 * step * associate)) {
                        card.applyCardState(state);
                    }
                    queueCardView(card, true);
                } else {
                    // In the example, child 0 has associate 5, so it is hidden with process 1500
                    // until scrolling brings it into range.
                    state.process = associate * step;
                    card.setVisibility(GONE);
                }
                // Card clicks and delete button clicks both reach onClick, which tells them apart
                // by view type.
                card.setOnClickListener(this);
                card.getDeleteBtn().setOnClickListener(this);
            }
            flushCardViews();
            // Cleared only here, so this setup runs once; later changes go through relayoutCards
            // and the animators.
            layoutPending = false;
        }
    }
    @Override
    protected final boolean drawChild(Canvas canvas, View child, long drawingTime) {
        Logger.assertTrue((child instanceof MultiWindowCard));
        boolean drawn;
        MultiWindowCard card = (MultiWindowCard)child;
        // Clipping applies only to cards that have a next card and still allow it; disableCard
        // turns it off while a card is swiped away.
        if (card.isCanClip() && card.getNextCard() != null) {
            canvas.save();
            CardState baseState = cardStates.get(card);
            CardState nextState = cardStates.get(card.getNextCard());
            //clip the scaled card down to the part above the next card
            int cardWidth = ((int)(this.cardWidth * baseState.scale));
            int clipLeft = (this.cardWidth - cardWidth) / 2;
            // Example: cardWidth 1000 at scale 0.9 gives a width of 900, clipLeft 50 and clipRight
            // 950, so the clip stays centred on the scaled card.
            int clipTop = baseState.top + this.getMeasuredHeight();
            int clipRight = cardWidth + clipLeft;
            // The bottom edge is the next card's top plus peekSpacing, so only a peekSpacing strip
            // of this card shows below that edge.
            int clipBottom = this.getMeasuredHeight() + nextState.top + this.peekSpacing;
            canvas.clipRect(clipLeft, clipTop, clipRight, clipBottom);
            drawn = super.drawChild(canvas, child, drawingTime);
            canvas.restore();
        } else {
            drawn = super.drawChild(canvas, child, drawingTime);
        }
        return drawn;
    }
    @Override
    public final void scrollBy(int dy) {
        // Moves every card by dy; the scroller passes drag deltas and fling steps here.
        relayoutCards(dy, 0, getChildCount() - 1);
    }
    @Override
    public final boolean isLastCardVisible() {
        // The last child is the one on top of the stack; null when there are no cards.
        MultiWindowCard lastCard = getLastCard();
        return lastCard != null && lastCard.getVisibility() == View.VISIBLE;
    }

    /**
     * move the cards in the given range by a scroll distance and update their visibility.
     *
     * @param dy move distance
     */
    final void relayoutCards(int dy, int startIndex, int endIndex) {
        MultiWindowCard preCard;
        int childCount = getChildCount();
        List<View> visibleCards = new ArrayList<>();
        List<View> hideCards = new ArrayList<>();
        int firstVisibleCardIndex = -1;
        // Indices outside the child range are skipped, so callers may pass a range that runs past
        // either end.
        for (int i = startIndex; i <= endIndex; i++) {
            if (i >= 0 && i < getChildCount()) {
                MultiWindowCard card = (MultiWindowCard)getChildAt(i);
                CardState state = cardStates.get(card);
                // A true result is taken to mean the card stays shown: its new state is applied
                // and its shot visibility rechecked. A false result hides it after the loop.
                if (state.moveTo(dy)) {
                    visibleCards.add(card);
                    // A single card is always drawn fully opaque.
                    if (childCount == 1) {
                        state.alpha = 1.0F;
                    }
                    card.applyCardState(state);
                    // Keeps the lowest moved index that stayed shown.
                    firstVisibleCardIndex = firstVisibleCardIndex == -1 ? i : firstVisibleCardIndex;
                    updateCardVisibility(card);
                } else {
                    hideCards.add(card);
                }
            }
        }
        if (firstVisibleCardIndex != -1) {
            //the card just before the first moved card is shown as well
            preCard = ((MultiWindowCard)this.getChildAt(firstVisibleCardIndex)).getPreCard();
        } else if (this.getChildCount() > 0) {
            // When no card in the range stayed shown, the first child gets the extra card
            // treatment instead.
            preCard = (MultiWindowCard)this.getChildAt(0);
        } else {
            preCard = null;
        }

        if (preCard != null) {
            // This card is not moved. It keeps its current state but is forced to stay visible,
            // even if its own moveTo just returned false.
            if (hideCards.contains(preCard)) {
                hideCards.remove(preCard);
                visibleCards.add(preCard);
            }
            if (childCount == 1) {
                cardStates.get(preCard).alpha = 1.0F;
            }
            preCard.applyCardState(cardStates.get(preCard));
            updateCardVisibility(preCard);
        }
        // Visibility is changed only after all states are applied, and only for cards whose
        // visibility actually differs.
        Iterator<View> it = visibleCards.iterator();
        while (it.hasNext()) {
            View card = it.next();
            if (card.getVisibility() != View.VISIBLE) {
                card.setVisibility(View.VISIBLE);
            }
        }
        Iterator<View> it2 = hideCards.iterator();
        while (it2.hasNext()) {
            View card2 = it2.next();
            if (card2.getVisibility() == View.VISIBLE) {
                card2.setVisibility(View.GONE);
            }
        }
        // Sends every card queued by updateCardVisibility during this pass in one batch.
        flushCardViews();
    }

    /**
     * start a scrolling animator that moves the cards up to the given index.
     *
     * @param offset  finish offset of animation
     * @param lastVal index of the last card to move
     */
    private void animateScroll(int offset, int lastVal) {
        // The field is replaced on each call, so onCardRemoved can cancel only the latest scroll
        // animator.
        this.scrollAnimator = ValueAnimator.ofInt(0, offset);
        // Resetting to 0 makes the first update move the cards by the first animated value itself.
        this.scrollOffset = 0;
        this.scrollAnimator.addUpdateListener(new ScrollUpdateListener(this, lastVal, offset));
        this.scrollAnimator.setDuration(this.baseDuration);
        this.scrollAnimator.start();
    }

    /**
     * start a sliding animator that moves the cards in the given range.
     *
     * @param offset  finish offset of animation
     * @param firstVal index of the first card to move
     * @param lastVal index of the last card to move
     */
    private void animateSlide(int offset, int firstVal, int lastVal) {
        // Same pattern as animateScroll, but for a range of cards starting at firstVal.
        this.slideAnimator = ValueAnimator.ofInt(0, offset);
        this.slideOffset = 0;
        this.slideAnimator.addUpdateListener(new TranslateUpdateListener(this, firstVal, lastVal, offset));
        this.slideAnimator.setDuration(this.baseDuration);
        this.slideAnimator.start();
    }
    /**
     * show the shot image of a card only while it is in range and not covered,
     * and queue the card when that changes.
     *
     * @param target judged card
     */
    private void updateCardVisibility(MultiWindowCard target) {
        boolean showShotImage = false;
        CardState targetState = cardStates.get(target);
        CardState nextState = null;
        if (target.getNextCard() != null) {
            nextState = cardStates.get(target.getNextCard());
        }
        // Example: with maxPeekOffset 100 and peekSpacing 10, a card whose top is between -110 and
        // 0 (both excluded) counts as clipped.
        boolean clipHide = targetState.top < 0 && targetState.top > (-1 * (this.maxPeekOffset + this.peekSpacing));
        // In the same example, the card counts as covered when the next card's top is less than 80
        // above this card's top plus that gap, that is, when the gap between the two tops is under
        // 80.
        boolean overlay = (nextState != null && nextState.top - targetState.top + this.peekSpacing * 2 < this.maxPeekOffset);
        boolean cardShow = targetState.process >= targetState.minProcess && targetState.process <= targetState.maxProcess;
        if (!clipHide && !overlay && cardShow) {
            showShotImage = true;
        }
        // The card is queued only when the result changes: with true when its shot becomes
        // visible, with false when it becomes hidden.
        if (showShotImage && !target.isShotImageVisible()) {
            target.setIsShotImageVisible(true);
            queueCardView(target, true);
        } else if (!showShotImage && target.isShotImageVisible()) {
            target.setIsShotImageVisible(false);
            queueCardView(target, false);
        }
    }
    /**
     * The flag picks the list: true goes to removedCards, false goes to addedCards.
     */
    private void queueCardView(View view, boolean remove) {
        if (remove) {
            removedCards.add(view);
        } else {
            addedCards.add(view);
        }
    }
    /**
     * Cards queued with false are passed first, then those queued with true. Both lists are
     * cleared only when a presenter is set.
     */
    final void flushCardViews() {
        if (this.presenter != null) {
            int i;
            for (i = 0; i < this.addedCards.size(); i++) {
                this.presenter.insertCard(this.addedCards.get(i), false);
            }
            this.addedCards.clear();
            for (i = 0; i < this.removedCards.size(); i++) {
                this.presenter.insertCard(this.removedCards.get(i), true);
            }
            this.removedCards.clear();
        }
    }
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // A gesture is intercepted unless the checks below clear this flag.
        boolean intercept = true;
        // A touch down hides the parent's toolbar, so the parent must be a MultiWindowView or the
        // cast fails.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //hide the main toolbar when a touch begins
            ((MultiWindowView)getParent()).getToolbar().hide();
        }
        // The swipe helper sees every event first; when it claims the gesture, the event is
        // intercepted and onTouchEvent handles it as a swipe.
        touchIntercepted = this.swipeHelper.handleTouchEvent(event);
        if (!touchIntercepted) {
            // A single card never scrolls vertically, so its events pass on to the children.
            if (this.getChildCount() == 1) {
                intercept = false;
            } else {
                // Read before ACTION_DOWN aborts the fling, so a touch that stops a moving stack
                // is still intercepted.
                boolean isFlinging = !this.scroller.overScroller.isFinished();
                int action = event.getAction();
                int y = (int)event.getY();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        this.scroller.lastY = y;
                        this.scroller.downY = y;
                        this.scroller.prepareDrag();
                        this.scroller.velocityTracker.addMovement(event);
                        if (!this.scroller.overScroller.isFinished()) {
                            this.scroller.overScroller.abortAnimation();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        this.scroller.dragging = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Measured from downY, so dragging starts once the total travel since
                        // touch down passes touchSlop, not a single step.
                        int deltaY = y - this.scroller.downY;
                        this.scroller.lastY = y;
                        if (Math.abs(deltaY) > this.scroller.touchSlop) {
                            this.scroller.dragging = true;
                        }
                        break;
                }

                //if it is a scrolling,need to intercept event.
                if (!(isFlinging || this.scroller.dragging)) {
                    intercept = false;
                }
            }
        }
        return intercept;
    }
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (touchIntercepted) {
            SwipeDismissHelper helper = this.swipeHelper;
            boolean handled;
            // While the helper is not dragging, it gets the event first; if that does not start a
            // drag, its intercepting flag decides whether the event is consumed.
            if (!helper.dragging && !helper.handleTouchEvent(event)) {
                handled = helper.intercepting;
            } else {
                helper.velocityTracker.addMovement(event);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (helper.targetView != null) {
                            VelocityTracker tracker = helper.velocityTracker;
                            // Units of 1000 give velocities in pixels per second.
                            tracker.computeCurrentVelocity(1000);
                            float xVelocity = tracker.getXVelocity();
                            float yVelocity = tracker.getYVelocity();
                            float minFlingVelocity = helper.density * 100.0F;
                            float translationX = helper.targetView.getTranslationX();
                            // Example: on a screen 1080 wide, the card counts as far enough once
                            // it has moved more than 648 pixels either way.
                            boolean farEnough = Math.abs(translationX) > 0.6 * SwipeDismissHelper.getScreenWidth(helper.targetView);
                            // A fling needs more than 100 density-scaled pixels per second, more
                            // horizontal than vertical speed, and a direction that matches the
                            // side the card has moved to.
                            boolean flung = Math.abs(xVelocity) > minFlingVelocity && Math.abs(xVelocity) > Math.abs(yVelocity)
                                    && (xVelocity > 0.0F) == (translationX > 0.0F);
                            if (flung || farEnough) {
                                //swipe the card out of the screen
                                View view = helper.targetView;
                                // A card dismissed only by distance animates with zero velocity:
                                // the direction then comes from its offset, and the duration from
                                // snapDurationMs.
                                if (!flung) {
                                    xVelocity = 0.0F;
                                }
                                float target;
                                // The card leaves to the right unless the velocity is negative, or
                                // the velocity is zero and the offset is negative, or both are
                                // zero and orientation is 1.
                                if (!(xVelocity < 0.0F) && (xVelocity != 0.0F || !(helper.getOffset(view) < 0.0F))
                                        && (xVelocity != 0.0F || helper.getOffset(view) != 0.0F || helper.orientation != 1)) {
                                    target = SwipeDismissHelper.getScreenWidth(view);
                                } else {
                                    target = -SwipeDismissHelper.getScreenWidth(view);
                                }
                                int maxDuration = helper.animDurationMs;
                                // Example: target 1080, offset 300 and velocity 3000 give 780 *
                                // 1000 / 3000 = 260 ms, capped at animDurationMs.
                                int duration = xVelocity != 0.0F
                                        ? Math.min(maxDuration, (int)(Math.abs(target - helper.getOffset(view)) * 1000.0F / Math.abs(xVelocity)))
                                        : helper.snapDurationMs;
                                ValueAnimator anim = helper.createTranslateAnimator(view, target);
                                anim.setInterpolator(helper.interpolator);
                                anim.setDuration(duration);
                                anim.addListener(new DismissEndListener(helper, view));
                                anim.addUpdateListener(new DismissUpdateListener(helper, view));
                                anim.start();
                                // Leaving the switch here means the snap-back animation below runs
                                // only when the card is not dismissed.
                                break;
                            }
                            //move the card back to its place
                            View view = helper.targetView;
                            // A card that is not dismissed moves back to translation 0 over 250
                            // ms.
                            ValueAnimator anim = helper.createTranslateAnimator(view, 0.0F);
                            anim.setDuration(250L);
                            anim.setInterpolator(new AccelerateDecelerateInterpolator());
                            anim.addUpdateListener(new ResetUpdateListener(helper, view));
                            anim.addListener(new ResetEndListener(helper, view));
                            anim.start();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_OUTSIDE:
                        if (helper.targetView != null) {
                            // The card follows the finger horizontally, measured from where the
                            // touch went down, and its alpha comes from the helper for that
                            // translation.
                            float translation = event.getX() - helper.downX;
                            helper.targetView.setTranslationX(translation);
                            float alpha = helper.getAlphaForView(helper.targetView);
                            helper.targetView.setAlpha(alpha);
                        }
                        break;
                    default:
                        break;
                }
                // Once the helper is dragging, every event is consumed here and the scroll
                // handling below is skipped.
                handled = true;
            }
            if (handled) {
                return true;
            }
        }
        // Reached when no swipe is in progress. With a single card, nothing scrolls, but the event
        // is still consumed.
        if (this.getChildCount() != 1) {
            CardStackScroller scroller = this.scroller;
            int action = event.getAction();
            int y = (int)event.getY();
            int firstCardCurrentProcess = scroller.stackView.getFirstCardCurrentProcess();
            int scrollMaxProcess = scroller.stackView.getScrollMaxProcess();
            int scrollMinProcess = scroller.stackView.getScrollMinProcess();
            // Keeps the range valid when a small stack makes the maximum fall below the minimum.
            if (scrollMaxProcess < scrollMinProcess) {
                scrollMaxProcess = scrollMinProcess;
            }
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    scroller.lastY = y;
                    scroller.prepareDrag();
                    scroller.velocityTracker.addMovement(event);
                    if (!scroller.overScroller.isFinished()) {
                        scroller.overScroller.abortAnimation();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (scroller.velocityTracker != null) {
                        scroller.velocityTracker.addMovement(event);
                        scroller.velocityTracker.computeCurrentVelocity(1000, scroller.maximumFlingVelocity);
                        int yVelocity = (int)scroller.velocityTracker.getYVelocity();
                        // Starting point for the deltas that computeScroll applies while a fling
                        // or spring back runs.
                        scroller.lastScrollY = firstCardCurrentProcess;
                        int currentProcess = scroller.stackView.getFirstCardCurrentProcess();
                        int maxProcess = scroller.stackView.getScrollMaxProcess();
                        // A stack released outside its range springs back into it; a stack
                        // released inside it flings only above minimumFlingVelocity.
                        if (currentProcess < scroller.stackView.getScrollMinProcess() || currentProcess > maxProcess) {
                            //out of range, spring back into it
                            if (scroller.overScroller.springBack(0, firstCardCurrentProcess, 0, 0, scrollMinProcess, scrollMaxProcess)) {
                                // Set when a spring back starts, so the first computeScroll frame
                                // after it is skipped.
                                scroller.skipNextScroll = true;
                            }
                        } else if (Math.abs(yVelocity) > scroller.minimumFlingVelocity) {
                            // The fling runs on the first card's process value, with the velocity
                            // negated and up to overScrollDistance of overshoot.
                            scroller.overScroller.fling(0, firstCardCurrentProcess, 0, -yVelocity, 0, 0, scrollMinProcess, scrollMaxProcess, 0,
                                    scroller.overScrollDistance);
                        }
                        scroller.stackView.invalidate();
                    }
                    scroller.dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE: {
                    // The delta since the previous event, not since touch down.
                    int deltaY = y - scroller.lastY;
                    scroller.lastY = y;
                    int minOverProcess = scrollMinProcess - scroller.overScrollDistance;
                    int maxOverProcess = scroller.overScrollDistance + scrollMaxProcess;
                    new StringBuilder(" curProcess \uff1a ").append(firstCardCurrentProcess)
                            .append("  scrollMaxProcess : ").append(scrollMaxProcess);
                    new StringBuilder(" minOverProcess \uff1a ").append(minOverProcess).append("  maxOverProcess : ").append(maxOverProcess);
                    // Movement is applied only within overScrollDistance past either end, and
                    // beyond the range it is damped. Example: with overScrollDistance 200, a
                    // process 100 past the maximum and a delta of 40, the cards move (1 - 100/200)
                    // * 40 = 20.
                    if (firstCardCurrentProcess >= minOverProcess && firstCardCurrentProcess <= maxOverProcess) {
                        //damp the movement while scrolling beyond the range
                        int distance = firstCardCurrentProcess >= scrollMinProcess
                                && firstCardCurrentProcess <= scrollMaxProcess ? deltaY
                                : (int)((1.0F - (float)(firstCardCurrentProcess < scrollMinProcess
                                ? Math.abs(firstCardCurrentProcess - scrollMinProcess)
                                : Math.abs(firstCardCurrentProcess - scrollMaxProcess)) / scroller.overScrollDistance) * deltaY);
                        scroller.stackView.scrollBy(distance);
                        scroller.stackView.invalidate();
                    }
                    if (scroller.velocityTracker != null) {
                        scroller.velocityTracker.addMovement(event);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // Every event that reaches this point is consumed.
        return true;
    }

    @Override
    public final void computeScroll() {
        CardStackScroller scroller = this.scroller;
        // Runs on each frame while the OverScroller is active; invalidate schedules the next
        // frame.
        if (scroller.overScroller.computeScrollOffset()) {
            scroller.stackView.invalidate();
            if (scroller.skipNextScroll) {
                scroller.skipNextScroll = false;
                return;
            }
            float currY = (float)scroller.overScroller.getCurrY();
            new StringBuilder(" computeScroll : ").append((int)(scroller.lastScrollY - currY)).append("  mLastScroll : ").append(scroller.lastScrollY).append("   ").append(currY);
            // The cards move by the change since the last frame. Example: lastScrollY 800 and
            // currY 780 call scrollBy(20).
            scroller.stackView.scrollBy((int)(scroller.lastScrollY - currY));
            scroller.lastScrollY = currY;
        }
    }
    @Override
    public final int getInitVisibileChildCount() {
        return this.initVisibleCount;
    }
    @Override
    public final int getFirstCardCurrentProcess() {
        // Taken from the first child's state; 0 when there are no cards.
        int process = 0;
        if (getChildCount() > 0) {
            process = cardStates.get(getChildAt(0)).process;
        }
        return process;
    }
    @Override
    public final int getScrollMaxProcess() {
        int scrollMaxProcess = 0;
        if (this.getChildCount() == 1) {
            scrollMaxProcess = this.getMeasuredHeight();
        } else if (this.getChildCount() > 1) {
            // Example: height 1200, 5 cards and initVisibleCount 4 give 300 * 4 + 400 * 2 = 2000.
            scrollMaxProcess = (this.getMeasuredHeight() / this.initVisibleCount) * (this.getChildCount() - 1) + (this.getMeasuredHeight() / 3 * 2);
        }
        return scrollMaxProcess;
    }
    @Override
    public final int getScrollMinProcess() {
        // Half the view height, for example 600 for a height of 1200.
        return this.getMeasuredHeight() / 2;
    }
    @Override
    public final View findCardAt(MotionEvent event) {
        int x = (int)event.getX();
        int y = (int)event.getY();
        // Searches from the last child, which is drawn on top, so an overlapping card higher in
        // the stack wins.
        for (int i = this.getChildCount() - 1; i >= 0; i--) {
            View child = this.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                int[] location = new int[2];
                child.getLocationOnScreen(location);
                int[] origin = new int[2];
                this.getLocationOnScreen(origin);
                // Converts the screen position, which includes the card's translation, into this
                // view's coordinates, matching those of the event.
                location[0] -= origin[0];
                location[1] -= origin[1];
                if (new RectF((float)location[0], (float)location[1], (float)(location[0] + child.getWidth()), (float)(location[1] + child.getHeight())).contains((float)x, (float)y)) {
                    return child;
                }
            }
        }
        return null;
    }
    @Override
    public final void disableCard(final View view) {
        Logger.assertTrue((view instanceof MultiWindowCard));
        MultiWindowCard target = (MultiWindowCard)view;
        // The previous card's clip ends at this card, so both stop clipping while this card moves
        // on its own.
        target.setCanClip(false);
        if (target.getPreCard() != null) {
            target.getPreCard().setCanClip(false);
        }
        target.setTouchEnabled(false);
    }

    /**
     * restore the card when its window is removed,
     * unlink it and rearrange the position of the remaining cards
     *
     * @param view which be deleted
     */
    @Override
    public final void onCardRemoved(View view) {
        Logger.assertTrue((view instanceof MultiWindowCard));
        MultiWindowCard target = (MultiWindowCard)view;
        target.setCanClip(true);
        if (target.getPreCard() != null) {
            target.getPreCard().setCanClip(true);
        }
        target.setTouchEnabled(true);
        // The state is dropped before the view, so the index read next is still the card's own
        // position.
        this.cardStates.remove(target);
        int targetIndex = target.getIndex();
        //reset the index of card views
        int i = targetIndex + 1;
        while (i < this.getChildCount()) {
            MultiWindowCard child = (MultiWindowCard)this.getChildAt(i);
            child.setIndex(child.getIndex() - 1);
            i++;
        }
        MultiWindowCard nextCard = target.getNextCard();
        MultiWindowCard preCard = target.getPreCard();
        // Links the neighbours on each side directly, so clipping and the cover test skip the
        // removed card.
        if (nextCard != null) {
            nextCard.setPreCard(preCard);
        }
        if (preCard != null) {
            preCard.setNextCard(nextCard);
        }
        this.removeView(target);
        int childCount = this.getChildCount();
        if (childCount > 0) {
            int step = getMeasuredHeight() / initVisibleCount;
            int scrollMinProcess = getScrollMinProcess();
            // How far the first card's process is from the minimum, used to choose between
            // scrolling the cards above and sliding the cards below.
            int offset = Math.abs(scrollMinProcess - getFirstCardCurrentProcess());
            if (childCount == 1) {
                CardState baseState = cardStates.get(getChildAt(0));
                layoutStrategy = new FirstCardConfig(getMeasuredHeight());
                int startTop = layoutStrategy.getStartOffset();
                int endTop = baseState.baseTop;
                int startProcess = baseState.maxProcess;
                int endProcess = baseState.process;
                //move the last card into the single card layout
                ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);
                anim.addUpdateListener(new BoundsUpdateListener(this, startTop, endTop, startProcess, endProcess, baseState));
                anim.addListener(new ReleaseAnimatorListener(this, baseState));
                anim.setDuration(baseDuration);
                anim.start();
            } else if (getFirstCardCurrentProcess() > scrollMinProcess && step <= offset) {
                int endIndex = targetIndex - 1;
                // A scroll still running is cancelled, and its remaining targetOffset is added to
                // the new step, so no movement is lost.
                if (scrollAnimator != null && scrollAnimator.isRunning()) {
                    scrollAnimator.cancel();
                    animateScroll(targetOffset + step, endIndex);
                } else {
                    animateScroll(step, endIndex);
                }
            } else {
                // Otherwise, the cards from the removed card's old index to the end slide up one
                // step, again folding in any slide that is cancelled.
                int startIndex = targetIndex;
                int endIndex = childCount - 1;
                if (slideAnimator != null && slideAnimator.isRunning()) {
                    slideAnimator.cancel();
                    animateSlide((-step) - slideTarget, startIndex, endIndex);
                } else {
                    animateSlide(-step, startIndex, endIndex);
                }
            }
        }
        // The presenter is told only after the views and states are updated.
        if (presenter != null) {
            presenter.removeCard((View)target);
        }
    }
    @Override
    public final void enableCard(View view) {
        Logger.assertTrue((view instanceof MultiWindowCard));
        MultiWindowCard target = (MultiWindowCard)view;
        // Undoes disableCard on the card and on the previous card.
        target.setCanClip(true);
        if (target.getPreCard() != null) {
            target.getPreCard().setCanClip(true);
        }
        target.setTouchEnabled(true);
    }

    @Override
    public final void onClick(View v) {
        // A tap on a card is passed to the presenter's addCard.
        if (v instanceof MultiWindowCard) {
            if (this.presenter != null) {
                this.presenter.addCard(v);
            }
        } else if (v instanceof ImageView){
            for (int i = 0; i < this.getChildCount(); i++) {
                MultiWindowCard card = (MultiWindowCard)this.getChildAt(i);
                if (card.getDeleteBtn() == v) {
                    disableCard(card);
                    SwipeDismissHelper helper = this.swipeHelper;
                    float width = SwipeDismissHelper.getScreenWidth(card);
                    // Each delete button dismisses its card to the right in twice the swipe
                    // animation time, without a drag.
                    int duration = helper.animDurationMs * 2;
                    ValueAnimator anim = helper.createTranslateAnimator(card, width);
                    anim.setInterpolator(helper.interpolator);
                    anim.setDuration(duration);
                    anim.addListener(new SwipeOutListener(helper, card));
                    anim.addUpdateListener(new AlphaUpdateListener(helper, card));
                    anim.start();
                    invalidate();
                    // Stops at the first card whose delete button matches.
                    return;
                }
            }
        }
    }
    public final MultiWindowCard getLastCard() {
        return this.getChildCount() > 0 ? (MultiWindowCard)this.getChildAt(this.getChildCount() - 1) : null;
    }
    public final void slideCardsFrom(final int startIndex) {
        int realIndex;
        // Does nothing before the first sized layout, since card states may not exist yet.
        if (!this.layoutPending) {
            // An index of -1 covers every card, from the last one down; any other index covers
            // only the cards before it.
            if (startIndex == -1) {
                realIndex = this.getChildCount() - 1;
            } else {
                realIndex = startIndex - 1;
            }
            int i = realIndex;
            while (i >= 0) {
                MultiWindowCard child = (MultiWindowCard)this.getChildAt(i);
                // Hidden cards are skipped. Each visible card stops clipping and animates 50
                // pixels lower and 0.05 larger over animDuration.
                if (child.getVisibility() == View.VISIBLE) {
                    CardState state = cardStates.get(child);
                    child.setCanClip(false);
                    int fromTop = state.top;
                    int toTop = state.top + 50;
                    float fromScale = state.scale;
                    float toScale = state.scale + 0.05f;
                    ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);
                    anim.addUpdateListener(new SlideBackUpdateListener(this, toScale, fromScale, toTop, fromTop, child));
                    anim.addListener(new SlideEndListener(this));
                    anim.setDuration(this.animDuration);
                    anim.start();
                }
                i--;
            }
        }
    }
}
