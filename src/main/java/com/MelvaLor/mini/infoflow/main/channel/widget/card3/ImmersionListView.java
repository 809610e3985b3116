/*
 * List view for the immersion video feed. It has no divider, selector, fading edge or overscroll.
 * It adds a 300dp footer whose text follows a loading state, recycles card views when they reach
 * the scrap heap, and broadcasts entry changes to every attached child that listens. The footer
 * state is an int used as a 1-based index into ChannelStateMap.indexMap. The mapped case picks the
 * footer text, and case 4 also sends event 395 to the visitor given at construction.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.util.temp.ViewUtils;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.base.event.EntryChangeListener;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;
import com.MelvaLor.mini.infoflow.main.channel.widget.feed.ScrollMode;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.widget.ListViewEx;

public final class ImmersionListView extends ListViewEx implements AbsListView.RecyclerListener, EntryChangeListener {
    public ImmersionListView(Context context, EntryVisitor listener) {
        super(context);
        callback = listener;
        setCacheColorHint(0);
        // OVER_SCROLL_NEVER (2) needs API 9, the level where over-scroll mode was added.
        if (Build.VERSION.SDK_INT >= 9) {
            setOverScrollMode(2);
        }
        setVerticalFadingEdgeEnabled(false);
        setDivider(null);
        setSelector(new ColorDrawable(0));

        footerLayout = new LinearLayout(getContext());
        footerLayout.setOrientation(LinearLayout.HORIZONTAL);
        footerLayout.setBackgroundColor(0);
        footerLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Footer taps go through FooterClickListener, which reads state to decide whether to start
        // loading.
        footerLayout.setOnClickListener(new FooterClickListener(this));
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ThemeDrawables.dpToPxRounded(300.0F));
        footerLayout.setLayoutParams(layoutParams);
        addFooterView(footerLayout);

        footerText = new TextView(getContext());
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeDrawables.themeDimenFloat(R.dimen.ot));
        footerText.setTextColor(Color.parseColor("#33ffffff"));
        LinearLayout.LayoutParams journalistLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        journalistLayoutParams.setMargins(0, ThemeDrawables.themeDimenPixels(R.dimen.ph), 0, 0);
        footerLayout.addView(footerText, journalistLayoutParams);

        ViewUtils.setScrollbarThumb(this, ThemeDrawables.drawableByName("scrollbar_thumb.9.png"));
        // Called only after footerText exists, because setState writes the footer text.
        setState(ScrollMode.IDLE);
        setRecyclerListener(this);
    }

    private final EntryVisitor callback;
    private LinearLayout footerLayout;
    private TextView footerText;
    int state;

    /**
     * Card views leaving the screen are told to recycle before the list reuses them; other views
     * are left untouched.
     */
    @Override public final void onMovedToScrapHeap(View view) {
        if ((view instanceof BaseCardView)) {
            BaseCardView card = (BaseCardView) view;
            card.recycle();
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        requestLayout();
    }

    /**
     * Reverses the drawing order: with 3 children, slot 0 draws child 2 and slot 2 draws child 0,
     * so earlier children are drawn on top.
     */
    protected final int getChildDrawingOrder(int childCount, int i) {
        if (childCount > 0) {
            return childCount - 1 - i;
        }
        return super.getChildDrawingOrder(childCount, i);
    }

    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden footer takes no space at the end of the list.
     */
    public final void setFooterVisible(boolean visible) {
        if (this.footerLayout != null) {
            if (visible) {
                this.footerLayout.setVisibility(View.VISIBLE);
            } else {
                this.footerLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A state of 0 and a repeat of the current state are both ignored, so setting the same state
     * twice sends event 395 only once.
     */
    public final void setState(int newState) {
        if (newState == 0) {
            return;
        }
        if (this.state == newState) {
            return;
        }
        this.state = newState;
        // state - 1 turns the 1-based state into an array index; a state of 0 never gets here.
        switch (ChannelStateMap.indexMap[(this.state - 1)]) {
            case 1:
                this.footerText.setText(ThemeDrawables.themeStringById(R.string.l8));
                break;
            case 2:
                this.footerText.setText(ThemeDrawables.themeStringById(R.string.lm));
                break;
            case 3:
                this.footerText.setText(ThemeDrawables.themeStringById(R.string.l9));
                break;
            case 4:
                this.footerText.setText(ThemeDrawables.themeStringById(R.string.l_));
                this.callback.onEntry(395, null, null);
                break;
        }
    }

    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Reaches only children currently attached, not adapter items off screen, and always reports
     * the entry as handled.
     */
    public final boolean onEntryChanged(int code, PooledBundle pooledBundle, PooledBundle stringPooledBundle) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            if ((v instanceof EntryChangeListener)) ((EntryChangeListener) v).onEntryChanged(code, pooledBundle, stringPooledBundle);
        }
        return true;
    }
}
