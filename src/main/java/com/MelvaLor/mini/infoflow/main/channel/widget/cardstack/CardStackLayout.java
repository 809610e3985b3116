/*
 * Stacks five card views so the front card can be swiped away to reveal the next page, or dragged
 * right to bring back the previous one. populate fills the fixed set of children from the adapter,
 * and touch input drives a small state machine in setState. applyScroll maps a scroll ratio onto
 * each card's translation, rotation and scale, while drawChild shades the cards behind the front
 * one. Releasing a swipe hands off to an integer animator whose ScrollUpdateListener and
 * SnapEndListener finish the move and rebind the cards; a drag past the first page is animated
 * back by a separate overshoot animator.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cardstack;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class CardStackLayout extends ViewGroup {
    /**
     * Adapter position shown on the front card, ranging from 0 up to adapter.getCount(); the last
     * value is a slot past the final item where taps are ignored.
     */
    int currentIndex;
    /**
     * Page chosen on release; setState(IDLE) copies it into currentIndex, and a cancelled swipe
     * leaves it at its previous value.
     */
    int targetIndex;
    private PagerAdapter adapter;
    /**
     * Per-child tables indexed by child position: index layerCount-1 is the front card (scale 1.0,
     * offset -120dp, no shade), and lower indexes sit further back.
     */
    private float[] scales = new float[]{0.7f, 0.7f, 0.8f, 0.9f, 1.0f};
    private int[] offsets = new int[]{0, 0, -ThemeDrawables.dpToPxRounded(30.0f), -ThemeDrawables.dpToPxRounded(70.0f), -ThemeDrawables.dpToPxRounded(120.0f)};
    private float[] shadeAlphas = new float[]{0.7f, 0.7f, 0.5f, 0.3f, 0.0f};
    /**
     * Number of children populate creates; every per-layer loop assumes exactly this many children
     * exist.
     */
    private int layerCount = this.scales.length;
    private int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private float downX;
    private float deltaX;
    private VelocityTracker velocityTracker = VelocityTracker.obtain();
    private ValueAnimator scrollAnimator = ValueAnimator.ofInt(new int[0]);
    /**
     * Horizontal drag as a fraction of the view width; it is negative while moving between pages
     * and positive only in overscroll.
     */
    float scrollRatio;
    private OnPageChangeListener pageListener;
    private RectF bounds = new RectF();
    private boolean firstLayout = true;
    private int lastState = ScrollState.IDLE;
    private int state = ScrollState.INITIAL;
    private DataSetObserver dataSetObserver;
    /**
     * Fling thresholds in pixels per second, scaled to the screen width: half a width per second
     * is enough to change page, and ten widths per second gives the shortest snap.
     */
    private final int minFlingVelocity = (com.MelvaLor.mini.base.system.display.ScreenUtil.getScreenWidth() / 2);
    private final int maxFlingVelocity = (com.MelvaLor.mini.base.system.display.ScreenUtil.getScreenWidth() * 10);
    private ValueAnimator.AnimatorUpdateListener scrollUpdateListener = new ScrollUpdateListener(this);
    private Animator.AnimatorListener snapEndListener = new SnapEndListener(this);

    public CardStackLayout(Context context) {
        super(context);
        this.scrollAnimator.addUpdateListener(this.scrollUpdateListener);
        this.scrollAnimator.addListener(this.snapEndListener);
    }

    /**
     * One observer is reused across adapters. populate(0) creates the children only on the first
     * call, and the IDLE transition reports onPageSwitching and copies targetIndex into
     * currentIndex if the state actually changes.
     */
    public final void setAdapter(PagerAdapter pagerAdapter) {
        this.adapter = pagerAdapter;
        if (this.dataSetObserver == null) {
            this.dataSetObserver = new AdapterDataObserver(this);
        }
        this.adapter.mObserver = this.dataSetObserver;
        this.currentIndex = 0;
        populate(0);
        setState(ScrollState.IDLE);
    }

    public final void setPagerListener(OnPageChangeListener onPageChangeListener) {
        this.pageListener = onPageChangeListener;
    }

    /**
     * Children are added back to front, so child layerCount-1 holds position and child 0 holds
     * position+4; later calls only rebind the existing views, e.g. populate(2) binds positions
     * 2..6 to children 4..0. Positions up to position+layerCount-1 are requested regardless of
     * getCount(), so the adapter must accept them.
     */
    protected final void populate(int position) {
        int i;
        int count = this.layerCount;
        if (getChildCount() <= 0) {
            for (i = count - 1; i >= 0; i--) {
                addView(this.adapter.getView(position + i));
            }
        }
        for (i = 0; i < count; i++) {
            this.adapter.updateView(position + i, getChildAt((count - 1) - i));
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int mode2 = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        View childAt = getChildAt(0);
        int measuredWidth = childAt.getMeasuredWidth();
        int height = (int) (((float) childAt.getMeasuredHeight()) * 1.2f);
        if (mode == 1073741824) {
            width = widthSize;
        } else {
            width = (int) (((float) measuredWidth) * 1.5f);
        }
        if (mode2 != 1073741824) {
            heightSize = height;
        }
        setMeasuredDimension(width, heightSize);
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            // All cards share one frame. Vertically it is centered and raised by 5% of the height;
            // horizontally, the card plus the front card's offset is centered, the card sits at
            // the right edge of that span, and everything shifts right by 10% of the width.
            int top = (getHeight() - measuredHeight) / 2;
            top += (int) (0.0f - (((float) getHeight()) * 0.05f));
            int maxOffset = Math.abs(this.offsets[this.layerCount - 1]);
            // Example: width 1000, card 600, offset 300 gives left = 50+300+100 = 450, and the
            // front card's -300 translation then shows it at 150.
            int left = (int) (((float) ((getWidth() - (measuredWidth + maxOffset)) / 2 + maxOffset)) + ((float) getWidth()) * 0.1f);
            childAt.layout(left, top, measuredWidth + left, measuredHeight + top);
        }
        // Initial per-layer scale and offset are applied only once; after that, applyScroll owns
        // these properties.
        if (this.firstLayout) {
            this.firstLayout = false;
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                float scale = this.scales[i];
                childAt.setScaleX(scale);
                childAt.setScaleY(scale);
                childAt.setTranslationX((float) this.offsets[i]);
            }
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // 回弹动画进行中不处理触摸
        if (this.state == ScrollState.SETTLING) {
            return false;
        }
        float x = motionEvent.getX();
        StringBuilder stringBuilder = new StringBuilder("onTouchEvent ");
        stringBuilder.append(motionEvent.getAction());
        stringBuilder.append(" radio ");
        stringBuilder.append(this.scrollRatio);
        // Velocity is tracked from the down event onward and cleared after each release.
        this.velocityTracker.addMovement(motionEvent);
        int end;
        switch (motionEvent.getAction()) {
            case 0:
                this.downX = x;
                break;
            // ACTION_UP is a tap in IDLE, a spring-back in OVERSCROLL, and otherwise a snap
            // forward or back for the swipe.
            case 1:
                if (this.state == ScrollState.IDLE) {
                    if (this.currentIndex != this.adapter.getCount()) {
                        RectF rectF = new RectF();
                        View currentPager = getCurrentPager();
                        computeViewBounds(currentPager, rectF);
                        // The hit test uses the front card's scaled, translated bounds rather than
                        // its layout box.
                        if (rectF.contains((float) ((int) motionEvent.getX()), (float) ((int) motionEvent.getY()))) {
                            currentPager.performClick();
                        }
                    }
                } else if (this.state == ScrollState.OVERSCROLL) {
                    // The overshoot animation takes scrollRatio back to 0 through applyDragOffset,
                    // and IdleEndListener returns to IDLE; SETTLING blocks touches meanwhile.
                    ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[0]);
                    ofFloat.addUpdateListener(new OffsetUpdateListener(this));
                    ofFloat.addListener(new IdleEndListener(this));
                    ofFloat.setFloatValues(new float[]{this.scrollRatio, 0.0f});
                    ofFloat.setInterpolator(new OvershootInterpolator());
                    ofFloat.setDuration(400);
                    ofFloat.start();
                    setState(ScrollState.SETTLING);
                } else {
                    this.velocityTracker.computeCurrentVelocity(1000);
                    float xVelocity = this.velocityTracker.getXVelocity();
                    float min;
                    // Commit when dragged past 20% of the width or flung faster than half a screen
                    // width per second.
                    if (Math.abs(this.scrollRatio) > 0.2f || Math.abs(xVelocity) > ((float) this.minFlingVelocity)) {
                        if (this.state == ScrollState.SWIPE_NEXT) {
                            end = -getWidth();
                            x = this.scrollRatio * ((float) getWidth());
                            // SWIPE_NEXT animates the front card from its current pixel offset to
                            // a full width left; the target is capped at getCount().
                            this.targetIndex = Math.min(this.currentIndex + 1, this.adapter.getCount());
                        } else if (this.state == ScrollState.SWIPE_PREVIOUS) {
                            // In SWIPE_PREVIOUS scrollRatio is already shifted into -1..0, so
                            // animating to 0 brings the previous card fully in.
                            x = this.scrollRatio * ((float) getWidth());
                            end = 0;
                            this.targetIndex = Math.max(this.currentIndex - 1, 0);
                        } else {
                            x = 0.0f;
                            end = 0;
                        }
                        // Faster flings snap quicker: duration falls linearly from 400ms to 150ms,
                        // e.g. five screen widths per second gives 0.5 and 275ms.
                        min = Math.min(Math.abs(xVelocity) / ((float) this.maxFlingVelocity), 1.0f);
                        this.scrollAnimator.setDuration((long) (400.0f - (250.0f * min)));
                    } else {
                        // For a cancelled swipe, a next-page drag returns to 0 and the previous
                        // card slides back out to -width; targetIndex is not changed here.
                        if (this.state == ScrollState.SWIPE_NEXT) {
                            end = 0;
                            x = (float) ((int) this.deltaX);
                        } else if (this.state == ScrollState.SWIPE_PREVIOUS) {
                            end = -getWidth();
                            x = this.scrollRatio * ((float) getWidth());
                        } else {
                            x = 0.0f;
                            end = 0;
                        }
                        this.scrollAnimator.setDuration(400);
                    }
                    this.scrollAnimator.setIntValues(new int[]{(int) x, end});
                    this.scrollAnimator.start();
                    // Reported on every swipe release, including cancelled ones, with the current
                    // targetIndex.
                    if (this.pageListener != null) {
                        this.pageListener.onPageSelected(this.targetIndex);
                    }
                }
                this.velocityTracker.clear();
                break;
            case 2:
                // ACTION_MOVE measures deltaX from the down point; once a swipe is under way, the
                // slop check no longer gates updates.
                this.deltaX = x - this.downX;
                if (Math.abs(x - this.downX) > ((float) this.touchSlop) || this.state == ScrollState.SWIPE_PREVIOUS || this.state == ScrollState.SWIPE_NEXT) {
                    this.scrollRatio = this.deltaX / ((float) getWidth());
                    // A rightward drag on the first page is rubber-banded; anywhere else it
                    // becomes a previous-page swipe.
                    if (this.scrollRatio > 0.0f) {
                        if (this.currentIndex <= 0) {
                            setState(ScrollState.OVERSCROLL);
                            applyDragOffset();
                            break;
                        }
                        // Shifting by -1 enters the previous-page frame: setState rebinds the
                        // cards one position back, and a ratio near -1 keeps the stack where it
                        // was, e.g. a 300px drag on a 1000px view gives -0.7.
                        this.scrollRatio -= 1.0f;
                        setState(ScrollState.SWIPE_PREVIOUS);
                        applyScroll(this.scrollRatio);
                        break;
                    }
                    // Leftward drags advance only while currentIndex is below getCount(); at the
                    // end slot nothing happens.
                    if (this.currentIndex < this.adapter.getCount()) {
                        setState(ScrollState.SWIPE_NEXT);
                        applyScroll(this.scrollRatio);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Rubber-band effect on the whole layout: ratio 0.5 shifts it 40dp right and scales it to
     * 0.95.
     */
    final void applyDragOffset() {
        setTranslationX(this.scrollRatio * ((float) ThemeDrawables.dpToPxRounded(80.0f)));
        setScaleX(1.0f - (this.scrollRatio * 0.1f));
        setScaleY(1.0f - (this.scrollRatio * 0.1f));
    }

    /**
     * The front card moves 1.5 widths per unit of ratio, tilts, and grows by up to 10%. Middle
     * layers 1..layerCount-2 interpolate toward the layer in front and reach it at ratio -1 (child
     * 3 scale 0.9 + 0.1 = 1.0). Child 0 is left alone.
     */
    void applyScroll(float ratio) {
        getCurrentPager().setTranslationX(((float) this.offsets[this.layerCount - 1]) + ((((float) getWidth()) * ratio) * 1.5f));
        getCurrentPager().setRotation(Math.abs(ratio) * 20.0f);
        getCurrentPager().setRotationY(-20.0f * Math.abs(ratio));
        float abs = (0.1f * Math.abs(ratio)) + 1.0f;
        View currentPager = getCurrentPager();
        currentPager.setScaleX(abs);
        currentPager.setScaleY(abs);
        for (int i = 1; i < this.layerCount - 1; i++) {
            View childAt = getChildAt(i);
            childAt.setTranslationX(((float) this.offsets[i]) + (((float) (this.offsets[i] - this.offsets[i + 1])) * ratio));
            float scale = this.scales[i] + ((this.scales[i] - this.scales[i + 1]) * ratio);
            childAt.setScaleX(scale);
            childAt.setScaleY(scale);
        }
        invalidate();
        if (this.pageListener != null) {
            // Reports the lower page plus progress: a previous-page swipe from index 3 at ratio
            // -0.7 reports 2.7; otherwise it reports currentIndex plus |ratio|.
            this.pageListener.onPageScrolled(((float) ((this.state == ScrollState.SWIPE_PREVIOUS || (this.state == ScrollState.SETTLING && this.lastState == ScrollState.SWIPE_PREVIOUS)) ? this.currentIndex - 1 : ((this.state == ScrollState.SWIPE_NEXT || (this.state == ScrollState.SETTLING && this.lastState == ScrollState.SWIPE_NEXT)) ? this.currentIndex : this.currentIndex))) + Math.abs(ratio));
        }
    }

    /**
     * Only real transitions act, and lastState keeps the previous state for the SWIPE_NEXT and
     * onPageScrolled checks. ScrollStateMap turns the state into a branch; states it leaves at 0
     * only update the fields.
     */
    final void setState(int newState) {
        if (this.state != newState) {
            this.lastState = this.state;
            this.state = newState;
            switch (ScrollStateMap.switchIndex[newState - 1]) {
                // IDLE drops the hardware layers, reports the switch, then commits targetIndex.
                case 1:
                    int i;
                    for (i = 0; i < this.layerCount; i++) {
                        getChildAt(i).setLayerType(0, null);
                    }
                    if (this.pageListener != null) {
                        this.pageListener.onPageSwitching(this.targetIndex, this.currentIndex);
                    }
                    this.currentIndex = this.targetIndex;
                    return;
                // Swipe states use hardware layers while animating. When coming from a
                // previous-page swipe, the cards are rebound at currentIndex to undo the backward
                // shift.
                case 2:
                    for (i = 0; i < this.layerCount; i++) {
                        getChildAt(i).setLayerType(2, null);
                    }
                    if (this.lastState == ScrollState.SWIPE_PREVIOUS) {
                        populate(Math.min(this.currentIndex, this.adapter.getCount()));
                        return;
                    }
                    return;
                case 3:
                    for (i = 0; i < this.layerCount; i++) {
                        getChildAt(i).setLayerType(2, null);
                    }
                    // Rebinds one position back so the front card shows the previous page, clamped
                    // at 0.
                    populate(Math.max(this.currentIndex - 1, 0));
                    return;
                case 4:
                    // Resets the card transforms to the rest layout before the rubber-band drag.
                    applyScroll(0.0f);
                    return;
                default:
                    return;
            }
        }
    }

    public final View getCurrentPager() {
        // The last child is drawn on top, so it is the front card.
        return getChildAt(this.layerCount - 1);
    }

    public final int getCurrentIndex() {
        return this.currentIndex;
    }

    /**
     * Visual rectangle after translation and scaling about the center, ignoring rotation, then
     * inset on both sides by the scaled left and top padding. Example: left 100, translationX -50,
     * width 400, scale 0.8 gives 90 to 410 before the inset.
     */
    private static void computeViewBounds(View view, RectF rectF) {
        rectF.left = ((view.getLeft() + view.getTranslationX()) + ((((float) view.getWidth()) * (1.0f - view.getScaleX())) / 2.0f)) + 0.0f;
        rectF.top = ((view.getTop() + view.getTranslationY()) + ((((float) view.getHeight()) * (1.0f - view.getScaleY())) / 2.0f)) + 0.0f;
        rectF.right = rectF.left + (view.getScaleX() * ((float) view.getWidth()));
        rectF.bottom = rectF.top + (view.getScaleY() * ((float) view.getHeight()));
        rectF.inset((((float) view.getPaddingLeft()) * view.getScaleX()) + 0.0f, (((float) view.getPaddingTop()) * view.getScaleY()) + 0.0f);
    }

    @Override
    protected final boolean drawChild(Canvas canvas, View view, long drawingTime) {
        // Finds the child's layer index to pick its shade.
        int i = 0;
        while (i < getChildCount() && getChildAt(i) != view) {
            i++;
        }
        // 找不到该子视图时按第 0 层处理
        if (i >= getChildCount()) {
            i = 0;
        }
        // The front layer is drawn unshaded.
        if (i >= this.layerCount - 1) {
            return super.drawChild(canvas, view, drawingTime);
        }
        boolean drawChild = super.drawChild(canvas, view, drawingTime);
        // Clipping to the card's visual bounds keeps the black fill on the card only, and
        // save/restore undoes the clip before the next child.
        canvas.save();
        computeViewBounds(view, this.bounds);
        canvas.clipRect(this.bounds);
        // The shade follows the scroll: child 3 goes from alpha 76 (0.3) at ratio 0 to 0 at ratio
        // -1, matching the front layer it moves into.
        canvas.drawColor(Color.argb((int) (((this.shadeAlphas[i] + ((this.shadeAlphas[i] - this.shadeAlphas[i + 1]) * this.scrollRatio)) * 255.0f) + 0.0f), 0, 0, 0));
        canvas.restore();
        return drawChild;
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The channel setting is switched off while this view is attached and back on at detach.
        ChannelUtils.setEnabled(false);
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ChannelUtils.setEnabled(true);
    }
}
