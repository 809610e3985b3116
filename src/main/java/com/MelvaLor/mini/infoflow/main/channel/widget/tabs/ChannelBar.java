/*
 * Draws a horizontally scrollable board of round tag cards in three rows straight onto the canvas,
 * and lets the user toggle each card's selection by tapping. Cards are built once in onLayout from
 * the TagData tables, hit-tested in dispatchTouchEvent and painted in dispatchDraw as back
 * circles, front circles and labelled discs. Selected subtitles live in a static list shared by
 * every instance, so a rebuilt bar restores earlier choices. The scroll offset set through the
 * BounceScrollLayout hooks moves the labels at once. The front circles follow through leftOffset,
 * kept within snapThreshold of the scroll, and the back circles follow through rightOffset, kept
 * within snapThreshold of leftOffset. setContentOffsetX and postRightOffsetUpdate post these
 * offsets to the main-thread handler.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import com.MelvaLor.mini.base.system.display.ScreenUtil;

import java.util.ArrayList;
import java.util.Iterator;

public final class ChannelBar extends BounceScrollLayout {
    /**
     * Card built with the headline subtitle on a first run; it starts out selected.
     */
    private CardState headlineCard;
    /**
     * Cards of the top, middle and bottom rows in building order; every draw pass, every hit test
     * and onLayout's build-once check use these three lists.
     */
    private ArrayList<CardState> leftCards = new ArrayList<CardState>();
    private ArrayList<CardState> middleCards = new ArrayList<CardState>();
    private ArrayList<CardState> rightCards = new ArrayList<CardState>();
    /**
     * Card pressed since ACTION_DOWN; cleared on up or cancel, and on a move past the touch slop
     * so that a drag never toggles it.
     */
    private CardState touchedCard;
    private int downX;
    private int downY;
    /**
     * Shift of the front circles; updateLeftOffset keeps it within snapThreshold of scrollOffset.
     */
    int leftOffset;
    /**
     * Shift of the back circles; updateRightOffset keeps it within snapThreshold of leftOffset, so
     * back circles trail the front ones.
     */
    int rightOffset;
    /**
     * Scroll position of the content; setContentOffsetX writes it together with scrollOffset,
     * which drawing and hit tests read, and progress is counted only for negative values.
     */
    public int contentOffset;
    private int scrollOffset;
    /**
     * Full scrollable width in pixels, set in onLayout.
     */
    private int contentWidth;
    /**
     * Paint alpha from 0 to 255, applied after each colour to every circle and label.
     */
    public int alpha;
    private Paint textPaint;
    private Paint backgroundPaint;
    private Paint cardPaint;
    /**
     * Card diameter in pixels; it also becomes each card's endX.
     */
    private int cardSize;
    /**
     * Greatest gap allowed between one layer's offset and the layer it follows, 10dp.
     */
    private int snapThreshold;
    /**
     * Label scale, multiplied with each card's press scale in drawLabels.
     */
    public float scale;
    private int cardSpacing;
    private int rowGap;
    private int firstRowStart;
    private int startMargin;
    private int thirdRowStart;
    private int topMargin;
    /**
     * Every non-null subtitle except the headline marker, in building order; getAllTags hands out
     * this list itself.
     */
    private ArrayList<String> allTags = new ArrayList<String>();
    private ProgressListener callback;
    /**
     * -1 means the display density has not been read yet; dpToPx fills it on first use.
     */
    private float density = -1.0f;
    /**
     * Shrinks the card size to 85% on some screen widths.
     */
    private float widthFactor = 1.0f;
    /**
     * Reused by findCardAt so that a touch allocates no Rect.
     */
    private Rect hitRect = new Rect();
    /**
     * Bound to the main looper, so the delayed offset messages are handled on the UI thread.
     */
    Handler handler = new RefreshHandler(this, Looper.getMainLooper());
    /**
     * Static, so the selection is shared by all instances and outlives any single bar; onLayout
     * reads it back through restoreSelection.
     */
    private static ArrayList<String> selectedTags = new ArrayList<String>();
    /**
     * True until clearFirstRun runs; while it is true, the headline card is built selected.
     */
    static boolean firstRun = true;
    /**
     * While this animator runs, dispatchTouchEvent consumes every event.
     */
    public ValueAnimator blockingAnimator;

    public ChannelBar(Context context) {
        super(context);
        int w = ScreenUtil.getScreenWidth();
        // Screens 320px wide or narrower, or exactly 640px wide, get cards scaled by 0.85.
        if (w <= 320 || w == 640) {
            this.widthFactor = 0.85f;
        }
        // At density 3, 10dp gives a 30px snap threshold.
        w = this.dpToPx(10.0f);
        this.snapThreshold = w;
        w = this.dpToPx(100.0f);
        this.setSpringBackExtra(w);
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        this.cardPaint = new Paint();
        this.cardPaint.setAntiAlias(true);
        this.cardPaint.setStyle(Paint.Style.FILL);
        this.textPaint = new Paint();
        w = this.dpToPx(24.0f);
        this.textPaint.setTextSize(w);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Animates the card's press scale, kept in card.alpha, from its current value back to 1 over
     * 300 ms; a null card is ignored.
     */
    void restoreCardScale(CardState card) {
        if (card != null) {
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{card.alpha, 1.0f});
            animator.setDuration(300L);
            animator.addUpdateListener(new FloatValueUpdater(this, card));
            animator.addListener(new AnimatorSwapListener2(this, card, animator));
            animator.start();
        }
    }

    /**
     * Same as a tap selection, but it runs over 800 ms with the caller's interpolator.
     */
    void selectCardWithInterpolator(CardState card, Interpolator interpolator) {
        this.selectCard(card, interpolator, 800L);
    }

    /**
     * Moves the front circles toward target, at most snapThreshold away from scrollOffset, and
     * redraws.
     */
    void updateLeftOffset(int target) {
        this.leftOffset = this.clampToScroll(target);
        this.invalidate();
    }

    /**
     * Clears the static first-run flag so that later builds no longer preselect the headline card;
     * it always returns false.
     */
    static boolean clearFirstRun() {
        firstRun = false;
        return false;
    }

    /**
     * Posts message 2 carrying target to the handler 10 ms later.
     */
    void postRightOffsetUpdate(int target) {
        Message msg = Message.obtain();
        msg.what = 2;
        msg.arg1 = target;
        this.handler.sendMessageDelayed(msg, 10L);
    }

    /**
     * Moves the back circles toward target, at most snapThreshold away from leftOffset, and
     * redraws.
     */
    void updateRightOffset(int target) {
        this.rightOffset = this.clampToLeftOffset(target);
        this.invalidate();
    }

    public final void setCallback(ProgressListener callback) {
        this.callback = callback;
    }

    /**
     * Marks a freshly built card selected when its subtitle is in the static list, and shows both
     * its circles at full alpha; it never clears a selection.
     */
    private static void restoreSelection(CardState card) {
        if (card != null && selectedTags.size() > 0 && selectedTags.contains(card.subtitle)) {
            card.selected = true;
            card.frontView.alpha = 1.0f;
            card.backView.alpha = 1.0f;
        }
    }

    /**
     * Builds the front circle style for a colour id: ids 3 and 6 keep the starting colour, ids
     * outside 1 to 8 get colour 0, and the 3dp radius field is used by drawIcon as a sideways
     * shift, not as a size.
     */
    private CircleStyle frontStyle(int id) {
        int color = -8721941;
        CircleStyle style = new CircleStyle(this);
        switch (id) {
            case 1:
                color = -12998145;
                break;
            case 2:
                color = -38679;
                break;
            case 3:
            case 6:
                break;
            case 4:
                color = -38723;
                break;
            case 5:
                color = -12932867;
                break;
            case 7:
                color = -47196;
                break;
            case 8:
                color = -10693303;
                break;
            default:
                color = 0;
                break;
        }
        style.color = color;
        style.radius = this.dpToPx(3.0f);
        return style;
    }

    /**
     * Like frontStyle but for the back circle, with a 6dp shift; ids 1, 2, 3, 5 and 8 keep the
     * starting colour.
     */
    private CircleStyle backStyle(int id) {
        int color = -2298016;
        CircleStyle style = new CircleStyle(this);
        switch (id) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 8:
                break;
            case 4:
                color = -8721941;
                break;
            case 6:
                color = -51055;
                break;
            case 7:
                color = -5443744;
                break;
            default:
                color = 0;
                break;
        }
        style.color = color;
        style.radius = this.dpToPx(6.0f);
        return style;
    }

    /**
     * endY holds the fill colour used while the card is selected, startX and startY its top-left
     * corner, and endX its diameter.
     */
    private CardState createCard(String title, String subtitle, int color, int x, int y, int w) {
        CardState cardState = new CardState(this);
        cardState.title = title;
        cardState.subtitle = subtitle;
        cardState.endY = color;
        cardState.startX = x;
        cardState.startY = y;
        cardState.endX = w;
        // The headline marker is kept out of allTags, so getAllTags reports only ordinary tags.
        if (subtitle != null && !"\u5934\u6761".equals(subtitle)) {
            this.allTags.add(subtitle);
        }
        return cardState;
    }

    /**
     * Fill colour of a selected card for colour ids 1 to 8; any other id yields 0.
     */
    private static int groupColor(int id) {
        int color = 0;
        switch(id) {
            case 1:
                color = -12301853;
                break;
            case 2:
                color = -14430471;
                break;
            case 3:
                color = -1747532;
                break;
            case 4:
                color = -13115020;
                break;
            case 5:
                color = -562358;
                break;
            case 6:
                color = -5449653;
                break;
            case 7:
                color = -7450962;
                break;
            case 8:
                color = -699795;
        }
        return color;
    }

    /**
     * Converts dp to whole pixels with the cached density, rounding half up: 10dp at density 2.75
     * is 27.5, returned as 28.
     */
    public final int dpToPx(float dp) {
        if (this.density == -1.0f) {
            try {
                this.density = this.getContext().getResources().getDisplayMetrics().density;
            } catch (Exception ignored) {
                com.google.a.a.a.a.a.a_2.a();
            }
        }

        return Math.round(this.density * dp);
    }

    /**
     * Paints in three passes, first all back circles, then all front circles, then the labelled
     * discs, so each layer covers the one before across every row; child views are drawn last, on
     * top.
     */
    @Override
    protected final void dispatchDraw(Canvas canvas) {
        this.drawBackIcons(this.leftCards, canvas);
        this.drawBackIcons(this.middleCards, canvas);
        this.drawBackIcons(this.rightCards, canvas);
        this.drawFrontIcons(this.leftCards, canvas);
        this.drawFrontIcons(this.middleCards, canvas);
        this.drawFrontIcons(this.rightCards, canvas);
        this.drawLabels(this.leftCards, canvas);
        this.drawLabels(this.middleCards, canvas);
        this.drawLabels(this.rightCards, canvas);
        super.dispatchDraw(canvas);
    }

    /**
     * Draws each card's front circle at the front-circle offset, skipping cards whose left edge is
     * past the right border or whose right edge lies more than 6dp left of zero.
     */
    private void drawFrontIcons(ArrayList<CardState> cards, Canvas canvas) {
        int minX = -this.dpToPx(6.0f);
        Iterator<CardState> iterator = cards.iterator();

        while (iterator.hasNext()) {
            CardState card = iterator.next();
            if (card.startX + this.scrollOffset <= this.getWidth() && card.startX + card.endX >= minX) {
                this.drawIcon(canvas, card.frontView, card, this.clampToScroll(this.leftOffset));
            }
        }

    }

    /**
     * Back-circle counterpart of drawFrontIcons, using rightOffset clamped against leftOffset.
     */
    private void drawBackIcons(ArrayList<CardState> cards, Canvas canvas) {
        int minX = -this.dpToPx(6.0f);
        Iterator<CardState> iterator = cards.iterator();

        while (iterator.hasNext()) {
            CardState card = iterator.next();
            if (card.startX + this.scrollOffset <= this.getWidth() && card.startX + card.endX >= minX) {
                this.drawIcon(canvas, card.backView, card, this.clampToLeftOffset(this.rightOffset));
            }
        }

    }

    /**
     * Draws a circle of the card's diameter, moved by offset plus the style's shift scaled by its
     * alpha, so a fading style slides back toward the disc; at style alpha 0 nothing is drawn.
     */
    private void drawIcon(Canvas canvas, CircleStyle style, CardState card, int offset) {
        if (style.alpha != 0.0f) {
            int radius = card.endX / 2;
            int centerX = card.startX + radius;
            int centerY = card.startY + radius;
            canvas.save();
            // With a 6dp shift of 18px at density 3 and a style alpha of 0.5, the circle moves
            // offset plus 9px.
            canvas.translate((float) offset + (float) Math.round(style.radius * style.alpha), 0.0f);
            // Shrinks the circle along with the card while it is pressed.
            if (card.alpha != 1.0f) {
                canvas.scale(card.alpha, card.alpha, (float) centerX, (float) centerY);
            }

            // setAlpha must follow setColor, because setColor replaces the alpha as well.
            this.backgroundPaint.setColor(style.color);
            this.backgroundPaint.setAlpha(this.alpha);
            canvas.drawCircle((float) centerX, (float) centerY, (float) radius, this.backgroundPaint);
            canvas.restore();
        }
    }

    /**
     * Draws each card's disc and centred title, moved by scrollOffset itself so that the labels
     * track the scroll with no lag.
     */
    private void drawLabels(ArrayList<CardState> cards, Canvas canvas) {
        Iterator<CardState> iterator = cards.iterator();

        while (iterator.hasNext()) {
            CardState card = iterator.next();
            if (card.startX + this.scrollOffset <= this.getWidth() && card.startX + card.endX >= 0) {
                int radius = card.endX / 2;
                int centerX = card.startX + radius;
                int centerY = card.startY + radius;
                canvas.save();
                canvas.translate((float) this.scrollOffset, 0.0f);
                // Combines the bar-wide label scale with the card's press scale, for example 1.0 ×
                // 0.9 while pressed.
                float scaleFactor = this.scale * card.alpha;
                if (scaleFactor != 1.0f) {
                    canvas.scale(scaleFactor, scaleFactor, (float) centerX, (float) centerY);
                }

                // Selected cards use the highlight text colour and their own fill; all others use
                // fixed neutral colours.
                if (card.selected) {
                    this.textPaint.setColor(TagData.HIGHLIGHT_COLOR);
                    this.cardPaint.setColor(card.endY);
                } else {
                    this.textPaint.setColor(-6710887);
                    this.cardPaint.setColor(-1052689);
                }

                this.cardPaint.setAlpha(this.alpha);
                this.textPaint.setAlpha(this.alpha);
                canvas.drawCircle((float) centerX, (float) centerY, (float) radius, this.cardPaint);
                // Half of ascent plus descent is negative, for example (-60 + 16) / 2 = -22, so
                // subtracting it lowers the baseline and centres the glyphs on centerY.
                int textCenter = (int) ((this.textPaint.ascent() + this.textPaint.descent()) / 2.0f);
                canvas.drawText(card.title, (float) centerX, (float) (centerY - textCenter), this.textPaint);
                canvas.restore();
            }
        }

    }

    /**
     * Handles card presses, then passes the event to the bounce layout for scrolling; while
     * blockingAnimator runs it consumes events without passing them on.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        boolean result;
        if (this.blockingAnimator != null && this.blockingAnimator.isRunning()) {
            result = true;
        } else {
            int action = event.getAction();
            int currentX = (int) event.getX();
            int currentY = (int) event.getY();
            switch(action) {
                case 0:
                    // no card is picked up while the layout itself is scrolling
                    if (this.flinger == null || !this.flinger.finished) {
                        // Rows are searched top, middle, then bottom; the first card whose square
                        // contains the point wins.
                        CardState card = this.findCardAt(this.leftCards, currentX, currentY);
                        if (card == null) {
                            card = this.findCardAt(this.middleCards, currentX, currentY);
                            if (card == null) {
                                card = this.findCardAt(this.rightCards, currentX, currentY);
                            }
                        }
                        this.touchedCard = card;
                        if (this.touchedCard != null) {
                            card = this.touchedCard;
                            // A new press cancels the card's pending delayed task, so it cannot
                            // fire mid-press.
                            if (card.pendingTask != null) {
                                this.removeCallbacks(card.pendingTask);
                                card.pendingTask = null;
                            }

                            // Press feedback: the card's scale animates toward 0.9 over 300 ms.
                            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{card.alpha, 0.9f});
                            animator.setDuration(300L);
                            animator.addUpdateListener(new FloatValueUpdater(this, card));
                            animator.addListener(new AnimatorSwapListener(this, card, animator));
                            animator.start();
                        }
                    }

                    this.downX = currentX;
                    this.downY = currentY;
                    break;
                case 1:
                case 3:
                    // Up (1) and cancel (3) both toggle the pressed card.
                    if (this.touchedCard != null) {
                        CardState card;
                        if (this.touchedCard.selected) {
                            // A card whose previous toggle is still animating keeps its state.
                            if (!isAnimating(this.touchedCard)) {
                                card = this.touchedCard;
                                card.selected = false;
                                selectedTags.remove(card.subtitle);
                                // Fades the selection circles out over 300 ms; storing the
                                // animator in pendingAnimator blocks another toggle until it ends.
                                ValueAnimator anim = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
                                card.pendingAnimator = anim;
                                anim.setDuration(300L);
                                anim.addUpdateListener(new CardFadeListener(this, card));
                                anim.start();
                            }
                        } else {
                            card = this.touchedCard;
                            this.selectCard(card, null, 300L);
                        }

                        // Scheduled whether or not the toggle ran.
                        this.scheduleSwitch(this.touchedCard);
                    }

                    this.touchedCard = null;
                    break;
                case 2:
                    // A drag beyond the touch slop on either axis drops the card, so the later up
                    // event toggles nothing.
                    if (this.touchedCard != null && (Math.abs(currentX - this.downX) > this.getTouchSlop() || Math.abs(currentY - this.downY) > this.getTouchSlop())) {
                        this.scheduleSwitch(this.touchedCard);
                        this.touchedCard = null;
                    }
            }

            // Reached for every event outside blocking, so the bar scrolls even when a card was
            // pressed.
            result = super.dispatchTouchEvent(event);
        }

        return result;
    }

    /**
     * Posts a DelayedSwitchTask for the card after 100 ms, with at most one pending per card; a
     * new press on the card removes it.
     */
    private void scheduleSwitch(CardState card) {
        if (card != null && card.pendingTask == null) {
            card.pendingTask = new DelayedSwitchTask(this, card);
            this.postDelayed(card.pendingTask, 100L);
        }

    }

    /**
     * True while the card's last selection or deselection animator is running.
     */
    private static boolean isAnimating(CardState card) {
        return card.pendingAnimator != null && card.pendingAnimator.isRunning();
    }

    /**
     * Selects a card and animates over duration unless a toggle is already running; removing
     * before adding keeps each tag in the list once and moves it to the end.
     */
    private void selectCard(CardState card, Interpolator interpolator, long duration) {
        if (!isAnimating(card)) {
            card.selected = true;
            selectedTags.remove(card.subtitle);
            selectedTags.add(card.subtitle);
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
            card.pendingAnimator = animator;
            animator.setDuration(duration);
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }

            animator.addUpdateListener(new FractionUpdateListener(this, card));
            animator.start();
        }

    }

    /**
     * Returns the first card whose diameter-sized square, shifted by scrollOffset, contains the
     * point, or null when none does or the list is empty.
     */
    private CardState findCardAt(ArrayList<CardState> cards, int x, int y) {
        Iterator<CardState> iterator = cards.iterator();

        CardState card;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            card = iterator.next();
            this.hitRect.set(card.startX, card.startY, card.startX + card.endX, card.startY + card.endX);
            this.hitRect.offset(this.scrollOffset, 0);
        } while(!this.hitRect.contains(x, y));

        return card;
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = this.getWidth();
        int h = this.getHeight();
        if (w > 0 && h > 0) {
            // At width 1080 and factor 1 this gives cardSize 334, cardSpacing 149, startMargin 32
            // and firstRowStart 280.
            this.cardSize = (int) ((float) w * 0.31F * this.widthFactor);
            this.cardSpacing = (int) ((float) w * 0.138F);
            this.rowGap = (int) ((float) h * 0.046F);
            this.topMargin = (int) ((float) h * 0.017F);
            this.firstRowStart = (int) ((float) w * 0.26F);
            this.startMargin = (int) ((float) w * 0.03F);
            this.thirdRowStart = (int) ((float) w * 0.26F);
            // With those numbers, 334 × 11 + 149 × 10 + 32 × 2 = 5228.
            this.contentWidth = this.cardSize * 11 + this.cardSpacing * 10 + this.startMargin * 2;
            if (this.leftCards.size() == 0) {
                int groupTopMargin;
                int groupSize = this.cardSize;
                groupTopMargin = this.cardSpacing;

                int x = this.firstRowStart;
                int row2Y = this.topMargin;
                CardState card;
                CircleStyle front;
                CircleStyle back;
                int i;
                int colorId;
                String title;
                String subtitle;
                for(i = 0; i < TagData.GROUP_ONE_TAGS.length; ++i) {
                    title = TagData.GROUP_ONE_TAGS[i];
                    subtitle = TagData.GROUP_ONE_COUNTS[i];
                    colorId = TagData.GROUP_ONE_COLORS[i];
                    card = this.createCard(title, subtitle, groupColor(colorId), x, row2Y, groupSize);
                    front = this.frontStyle(colorId);
                    back = this.backStyle(colorId);
                    card.frontView = front;
                    card.backView = back;
                    // Must run after both styles are set, since it writes their alpha.
                    restoreSelection(card);
                    this.leftCards.add(card);
                    // Each card steps one diameter plus one spacing to the right.
                    x += groupSize + groupTopMargin;
                }

                // The next row sits one diameter plus rowGap lower.
                row2Y = row2Y + groupSize + this.rowGap;
                x = this.startMargin;

                for(i = 0; i < TagData.GROUP_TWO_TAGS.length; ++i) {
                    title = TagData.GROUP_TWO_TAGS[i];
                    subtitle = TagData.GROUP_TWO_COUNTS[i];
                    colorId = TagData.GROUP_TWO_COLORS[i];
                    card = this.createCard(title, subtitle, groupColor(colorId), x, row2Y, groupSize);
                    // on the first run the headline card starts out selected
                    if (firstRun && "\u5934\u6761".equals(subtitle)) {
                        this.headlineCard = card;
                        card = this.headlineCard;
                        card.selected = true;
                    }

                    front = this.frontStyle(colorId);
                    back = this.backStyle(colorId);
                    card.frontView = front;
                    card.backView = back;
                    restoreSelection(card);
                    this.middleCards.add(card);
                    x += groupSize + groupTopMargin;
                }

                row2Y = row2Y + groupSize + this.rowGap;
                x = this.thirdRowStart;

                for(i = 0; i < TagData.GROUP_THREE_TAGS.length; ++i) {
                    title = TagData.GROUP_THREE_TAGS[i];
                    subtitle = TagData.GROUP_THREE_COUNTS[i];
                    colorId = TagData.GROUP_THREE_COLORS[i];
                    card = this.createCard(title, subtitle, groupColor(colorId), x, row2Y, groupSize);
                    front = this.frontStyle(colorId);
                    back = this.backStyle(colorId);
                    card.frontView = front;
                    card.backView = back;
                    restoreSelection(card);
                    this.rightCards.add(card);
                    x += groupSize + groupTopMargin;
                }
            }

        }
    }

    /**
     * Stores the new offset for content and drawing, then posts message 1 carrying it to the
     * handler 10 ms later.
     */
    final void setContentOffsetX(int offset) {
        this.contentOffset = offset;
        this.scrollOffset = this.contentOffset;
        int current = this.scrollOffset;
        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = current;
        this.handler.sendMessageDelayed(msg, 10L);
    }

    /**
     * Scroll hook of the bounce layout: applies the offset, redraws and reports progress, but
     * skips the report when the content is exactly as wide as the view, which would divide by
     * zero.
     */
    @Override
    protected final void setContentOffsetX2(int offset) {
        this.setContentOffsetX(offset);
        this.invalidate();
        if (this.callback != null && this.getContentWidth() != this.getWidth()) {
            float progress = 0.0F;
            // Offsets of zero or above report 0; at contentWidth 5228 and width 1080, offset -2074
            // gives 2074 / 4148 = 0.5.
            if (this.getContentOffsetX() < 0) {
                progress = Math.abs((float) this.getContentOffsetX() / (float) (this.getContentWidth() - this.getWidth()));
            }

            this.callback.setProgress(progress);
        }

    }

    /**
     * Relative scroll: an offset of -100 moved by delta -20 becomes -120.
     */
    @Override
    protected final void scrollContentBy(int delta) {
        this.setContentOffsetX2(this.getContentOffsetX() + delta);
    }

    @Override
    protected final int getContentOffsetX() {
        return this.contentOffset;
    }

    @Override
    protected final int getContentWidth() {
        return this.contentWidth;
    }

    /**
     * Limits target to snapThreshold either side of scrollOffset: with scrollOffset -200,
     * threshold 30 and target -100, the distance is -100, so target becomes -170.
     */
    final int clampToScroll(int target) {
        int distance = this.scrollOffset - target;
        if (distance > this.snapThreshold) {
            target = this.scrollOffset - this.snapThreshold;
        } else if (distance < -this.snapThreshold) {
            target = this.scrollOffset + this.snapThreshold;
        }

        return target;
    }

    /**
     * Leaves only the headline marker selected.
     */
    public static void resetTags() {
        if (selectedTags != null) {
            selectedTags.clear();
            selectedTags.add("\u5934\u6761");
        }

    }

    /**
     * Returns a copy of the selection without the headline marker, in selection order; it is null
     * when nothing is selected and an empty list when only the marker is.
     */
    public final ArrayList<String> getSelectedTags() {
        ArrayList<String> result = null;
        if (selectedTags.size() > 0) {
            result = new ArrayList<String>(selectedTags.size());
            Iterator<String> iterator = selectedTags.iterator();

            while(iterator.hasNext()) {
                String tag = iterator.next();
                if (!"\u5934\u6761".equals(tag)) {
                    result.add(tag);
                }
            }
        }

        return result;
    }

    /**
     * Returns the live list, so changes made by a caller reach this bar.
     */
    public final ArrayList<String> getAllTags() {
        return this.allTags;
    }

    /**
     * Same rule as clampToScroll, measured from leftOffset.
     */
    final int clampToLeftOffset(int target) {
        int distance = this.leftOffset - target;
        if (distance > this.snapThreshold) {
            target = this.leftOffset - this.snapThreshold;
        } else if (distance < -this.snapThreshold) {
            target = this.leftOffset + this.snapThreshold;
        }

        return target;
    }
}
