package com.MelvaLor.mini.infoflow.main.channel.widget.rating;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import java.util.ArrayList;
import java.util.List;

/**
 * The score picker: the scores 0, 10 … 100 in a row that is dragged sideways and settles with one
 * score under the marker in its middle. A tap on a score picks it too.
 */
final class ChannelTabs extends HorizontalScrollView implements View.OnClickListener {
    final List<String> labels = new ArrayList<>();
    final List<HintTextView> items = new ArrayList<>();
    int selectedIndex;
    String itemId;
    int mode;
    private final LinearLayout row;
    private final int itemWidth = ThemeDrawables.dpToPxI(48.0f);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ScoreStateListener listener;
    private boolean itemClickable = true;
    private boolean scrollable = true;
    private boolean hadScrolled;
    private boolean autoScrollToCenter = true;
    private ValueAnimator indicatorAnimator;

    ChannelTabs(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        float textSize = ThemeDrawables.dpToPx(18.0f);
        for (int i = 0; i <= 10; i++) {
            String label = String.valueOf(i * 10);
            labels.add(label);
            HintTextView item = new HintTextView(context, i, label, textSize);
            item.setOnClickListener(this);
            items.add(item);
            row.addView(item, new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setAlpha(0);
        applyTheme();
    }

    final void setListener(ScoreStateListener listener) {
        this.listener = listener;
    }

    final void setItemClickable(boolean clickable) {
        this.itemClickable = clickable;
    }

    final void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    final boolean getHadScrolled() {
        return hadScrolled;
    }

    final boolean getEnableAutoScrollToCenter() {
        return autoScrollToCenter;
    }

    final void setEnableAutoScrollToCenter(boolean enable) {
        this.autoScrollToCenter = enable;
    }

    final int getSelectPosition() {
        return selectedIndex;
    }

    final int getSelectScore() {
        return selectedIndex >= 0 && selectedIndex < labels.size() ? Integer.parseInt(labels.get(selectedIndex)) : 0;
    }

    /** Puts the score at this index under the marker; the scroll then rests (state 0). */
    final void selectPage(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        selectedIndex = index;
        scrollTo(index * itemWidth, 0);
        for (HintTextView item : items) {
            item.setTextColor(ThemeDrawables.colorByName(item.position == index ? "default_grayblue" : "default_gray50"));
        }
        if (listener != null) {
            listener.onScrollStateChanged(0);
        }
    }

    /** Fades the marker under the chosen score in or out. */
    final void animateIndicator(boolean show, long duration) {
        if (indicatorAnimator != null) {
            indicatorAnimator.cancel();
        }
        indicatorAnimator = ValueAnimator.ofInt(indicatorPaint.getAlpha(), show ? 255 : 0);
        indicatorAnimator.setDuration(duration);
        indicatorAnimator.addUpdateListener(animation -> {
            indicatorPaint.setAlpha((Integer) animation.getAnimatedValue());
            invalidate();
        });
        indicatorAnimator.start();
    }

    final void applyTheme() {
        int alpha = indicatorPaint.getAlpha();
        indicatorPaint.setColor(ThemeDrawables.colorByName("constant_blue"));
        indicatorPaint.setAlpha(alpha);
        for (HintTextView item : items) {
            item.setTextColor(ThemeDrawables.colorByName(item.position == selectedIndex ? "default_grayblue" : "default_gray50"));
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Room on both sides, so the first and the last score can stand in the middle too.
        int side = Math.max(0, (w - itemWidth) / 2);
        row.setPadding(side, 0, side, 0);
        post(() -> scrollTo(selectedIndex * itemWidth, 0));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return scrollable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollable) {
            return false;
        }
        boolean handled = super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            hadScrolled = true;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            selectPage(Math.round((float) getScrollX() / itemWidth));
            if (listener != null) {
                listener.onPickerReleased();
            }
        }
        return handled;
    }

    @Override
    public void fling(int velocityX) {
        // The picker settles on the score nearest to where the finger let go; it does not coast.
    }

    @Override
    public void onClick(View view) {
        if (itemClickable && view instanceof HintTextView) {
            selectPage(((HintTextView) view).position);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float center = getScrollX() + getWidth() / 2.0f;
        float size = ThemeDrawables.dpToPx(4.0f);
        canvas.drawRect(center - size * 3, getHeight() - size, center + size * 3, getHeight(), indicatorPaint);
    }
}
