package com.MelvaLor.mini.feature.multiwindow;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.mini.feature.card.CardStackView;
import com.MelvaLor.mini.ui.widget.AbstractWindow;

/**
 * The multi-window view: the stack of window cards over a dark ground, and a bar with "new
 * window" and "back" that hides while the cards are touched.
 */
public final class MultiWindowView extends AbstractWindow {
    /** The bar under the cards. */
    public static final class Toolbar extends LinearLayout {
        public final TextView newButton;
        public final TextView backButton;

        Toolbar(Context context) {
            super(context);
            // Alpha 0xEE leaves the bar slightly see-through.
            setBackgroundColor(0xEE222222);
            newButton = button(context, "新建窗口");
            backButton = button(context, "返回");
        }

        private TextView button(Context context, String text) {
            TextView button = new TextView(context);
            button.setText(text);
            button.setTextColor(0xFFFFFFFF);
            button.setGravity(Gravity.CENTER);
            // Width 0 with weight 1: the two buttons split the bar's width evenly.
            addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            return button;
        }

        public void hide() {
            // Fades only: the bar stays laid out and still takes taps while transparent.
            animate().alpha(0f).setDuration(150L).start();
        }

        public void show() {
            animate().alpha(1f).setDuration(150L).start();
        }
    }

    public final CardStackView stackView;
    private final Toolbar toolbar;

    public MultiWindowView(Context context) {
        super(context);
        setBackgroundColor(0xFF333333);
        // 48dp: e.g. density 3.0 gives 144 pixels.
        int barHeight = (int) (48 * getResources().getDisplayMetrics().density);
        stackView = new CardStackView(context);
        FrameLayout.LayoutParams stackParams = new FrameLayout.LayoutParams(-1, -1);
        // The bottom margin keeps the cards clear of the bar drawn at the bottom.
        stackParams.bottomMargin = barHeight;
        addView(stackView, stackParams);
        toolbar = new Toolbar(context);
        addView(toolbar, new FrameLayout.LayoutParams(-1, barHeight, Gravity.BOTTOM));
    }

    public Toolbar getToolbar() {
        return toolbar;
    }
}
