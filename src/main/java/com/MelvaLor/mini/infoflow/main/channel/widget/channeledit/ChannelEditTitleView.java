/*
 * Builds the header of a channel-editing grid on top of SelectionsManageView. There are two title
 * rows: the first holds a left label and a clickable edit toggle, and the second holds one label.
 * The constructor builds both rows, starts non-editable and passes this view as its own scroll
 * listener. onOffsetChanged stores an offset that dispatchTouchEvent subtracts from each touch's
 * y. A press inside the enlarged toggle area asks the ChannelEditAdapter for the opposite of the
 * inherited currentMode. The toggle text is refreshed from currentMode by setEditable and by each
 * toggle press.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.channeledit;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.dragview.ItemRemover;
import com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.dragview.ScrollOffsetCallback;
import com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.dragview.SelectionsManageView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class ChannelEditTitleView extends SelectionsManageView implements ScrollOffsetCallback {

    /**
     * Becomes true whenever setEditable(true) runs. setEditable(false) leaves it unchanged, so
     * only setEnterEditState clears it.
     */
    boolean enterEditState = false;
    /**
     * Reused by every dispatchTouchEvent call to hold the toggle's bounds, so no Rect is allocated
     * per event.
     */
    private Rect hitRect = new Rect();
    private int sideMargin = ThemeDrawables.themeDimenPixels(R.dimen.od);
    /**
     * Integer half of a theme dimension. It is the grid's vertical spacing, and doubled it is
     * subtracted from the title margins.
     */
    private int halfPadding = ThemeDrawables.themeDimenPixels(R.dimen.ob) / 2;
    /**
     * Latest value from onOffsetChanged; it stays zero until the first callback.
     */
    private int touchOffset;

    private TextView leftTitleView;
    private TextView secondaryTitleView2;
    private TextView editToggleView;

    public ChannelEditTitleView(Context context) {
        super(context);
        // Half of one theme dimension minus sideMargin, and negative if sideMargin is larger. For
        // example, 40px and a 12px sideMargin give 20 - 12 = 8.
        int horizontalSpacing = ThemeDrawables.themeDimenPixels(R.dimen.o8) / 2 - sideMargin;

        FrameLayout.LayoutParams leftViewlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        leftViewlp.gravity = Gravity.LEFT | Gravity.TOP;
        // Top and bottom margins are set only on API 14 and later; older releases keep them at
        // zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            leftViewlp.topMargin = ThemeDrawables.themeDimenPixels(R.dimen.of);
            // Subtracting 2 * halfPadding takes off the even-rounded dimension, so a 15px
            // dimension gives halfPadding 7 and subtracts 14, not 15.
            leftViewlp.bottomMargin = ThemeDrawables.themeDimenPixels(R.dimen.oi) - 2 * halfPadding;
        }
        leftViewlp.leftMargin = sideMargin;

        leftTitleView = new TextView(getContext());
        leftTitleView.setText(ThemeDrawables.themeStringById(R.string.jm));
        leftTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeDrawables.themeDimenPixels(R.dimen.oj));
        leftTitleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        leftTitleView.setLayoutParams(leftViewlp);

        FrameLayout.LayoutParams editTogLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        editTogLp.gravity = Gravity.TOP | Gravity.RIGHT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            editTogLp.topMargin = ThemeDrawables.themeDimenPixels(R.dimen.of);
            editTogLp.bottomMargin = ThemeDrawables.themeDimenPixels(R.dimen.oi) - 2 * halfPadding;
        }
        editTogLp.rightMargin = sideMargin;
        editToggleView = new TextView(getContext());
        editToggleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeDrawables.themeDimenPixels(R.dimen.oj));
        editToggleView.setGravity(Gravity.CENTER);
        editToggleView.setLayoutParams(editTogLp);
        editToggleView.setClickable(true);

        // Full-width, wrap-height list layout params for the first title row, which is handed to
        // the parent through setFirstlyTitleView.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.addView(leftTitleView);
        frameLayout.addView(editToggleView);
        frameLayout.setLayoutParams(lp);

        setFirstlyTitleView(frameLayout);

        FrameLayout.LayoutParams l2p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        l2p.gravity = Gravity.LEFT | Gravity.TOP;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            l2p.topMargin = ThemeDrawables.themeDimenPixels(R.dimen.o7) - 2 * halfPadding;
            l2p.bottomMargin = ThemeDrawables.themeDimenPixels(R.dimen.oi) - 2 * halfPadding;
        }
        l2p.leftMargin = sideMargin;
        secondaryTitleView2 = new TextView(getContext());
        secondaryTitleView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeDrawables.themeDimenPixels(R.dimen.oj));
        secondaryTitleView2.setText(ThemeDrawables.themeStringById(R.string.jo));
        secondaryTitleView2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        FrameLayout f = new FrameLayout(this.getContext());
        // These params are passed through addView, whereas the first row's views carry theirs
        // through setLayoutParams.
        f.addView(secondaryTitleView2, l2p);
        setSecondaryTitleView(f);

        setVerticalSpacing(halfPadding);
        setHorizontalSpacing(horizontalSpacing);
        // Because the overridden setEditable refreshes the toggle, this call also gives the toggle
        // its first text.
        setEditable(false);
        setOnScrollListener(this);
        setVerticalFadingEdgeEnabled(false);
        // Overscroll is switched off only above API 8.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
        // Runs last because it sets the color on all three text views, which must already exist.
        applyTitleColors();
    }

    // applies the theme text color to all title views
    public final void applyTitleColors() {
        int color = ThemeDrawables.colorByName("default_gray50");
        leftTitleView.setTextColor(color);
        secondaryTitleView2.setTextColor(color);
        editToggleView.setTextColor(color);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch is checked here before normal dispatch, and the event is always passed on to
        // super afterwards.
        editToggleView.getHitRect(hitRect);
        final float density = getResources().getDisplayMetrics().density;
        // A negative inset grows the rect by 10dp on the left and right and 11dp on the top and
        // bottom. At density 2 that is 20px and 22px per side.
        hitRect.inset((int) (-10f * density), (int) (-11f * density));
        // Subtracting touchOffset moves the touch y into the same frame as the toggle's hit rect,
        // which shifts with the reported offset.
        if (hitRect.contains((int) event.getX(), (int) event.getY() - touchOffset)) {
            // Only ACTION_DOWN acts, so one press toggles once, and only when the adapter is a
            // ChannelEditAdapter.
            if (event.getAction() == MotionEvent.ACTION_DOWN
                    && this.getAdapter() instanceof ChannelEditAdapter) {
                ChannelEditAdapter adapter = (ChannelEditAdapter) this.getAdapter();
                updateEditToggleText();
                // An ItemRemover mode counts as editing, so in that mode this requests false; any
                // other mode requests true.
                adapter.setEditMode(!(currentMode instanceof ItemRemover), true);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void updateEditToggleText() {
        // An ItemRemover currentMode selects one string and any other mode selects the other.
        // invalidate then schedules a redraw.
        if (currentMode instanceof ItemRemover) {
            editToggleView.setText(ThemeDrawables.themeStringById(R.string.jp));
        } else {
            editToggleView.setText(ThemeDrawables.themeStringById(R.string.jn));
        }
        invalidate();
    }

    @Override
    public final void onOffsetChanged(int offset) {
        // Only stored here; the next dispatchTouchEvent reads it.
        touchOffset = offset;
    }

    @Override
    public final void setEditable(boolean editable) {
        // The superclass applies the change first, and only then is the toggle text read from
        // currentMode.
        super.setEditable(editable);
        updateEditToggleText();
        if (editable) {
            enterEditState = true;
        }
    }

    public final void setEnterEditState(boolean enterEditState) {
        this.enterEditState = enterEditState;
    }

    public final void setSecondTitleViewVisisable(boolean hide) {
        // hide = true uses GONE, so the label takes no space in layout rather than just turning
        // invisible.
        if (hide) {
            this.secondaryTitleView2.setVisibility(View.GONE);
        } else {
            this.secondaryTitleView2.setVisibility(View.VISIBLE);
        }
    }
}
