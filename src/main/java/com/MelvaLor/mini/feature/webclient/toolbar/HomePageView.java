package com.MelvaLor.mini.feature.webclient.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tool bar under a browser window's page: back, forward, menu, windows and home, one labelled
 * button each. A click listener set on the bar goes to every button; the button's tag is its id.
 */
public class HomePageView extends LinearLayout {
    /**
     * Ids are indexes into LABELS and buttons, so the constants must follow the label order.
     */
    public static final int BACK = 0;
    public static final int FORWARD = 1;
    public static final int MENU = 2;
    public static final int WINDOWS = 3;
    public static final int HOME = 4;
    /** The forward button while a page loads. */
    public static final int STOP = 5;
    private static final String[] LABELS = {"后退", "前进", "菜单", "窗口", "主页"};
    final TextView[] buttons = new TextView[LABELS.length];

    public HomePageView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(0xFFF5F5F5);
        for (int i = 0; i < LABELS.length; i++) {
            TextView button = new TextView(context);
            button.setText(LABELS[i]);
            button.setTag(i);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(Color.DKGRAY);
            buttons[i] = button;
            // Width 0 with weight 1 gives each button an equal share of the bar.
            addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        setBackEnabled(false);
        setForwardEnabled(false);
    }

    /**
     * Valid ids are 0 to 4; STOP and other values throw ArrayIndexOutOfBoundsException.
     */
    public View getButton(int id) {
        return buttons[id];
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        for (TextView button : buttons) {
            button.setOnClickListener(listener);
        }
    }

    public void setBackEnabled(boolean enabled) {
        setButtonEnabled(buttons[BACK], enabled);
    }

    public void setForwardEnabled(boolean enabled) {
        setButtonEnabled(buttons[FORWARD], enabled);
    }

    static void setButtonEnabled(TextView button, boolean enabled) {
        button.setEnabled(enabled);
        // The grey text shows the state, since a single fixed text colour does not change on
        // disable.
        button.setTextColor(enabled ? Color.DKGRAY : Color.LTGRAY);
    }
}
