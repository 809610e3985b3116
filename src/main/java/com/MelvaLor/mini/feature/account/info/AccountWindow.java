package com.MelvaLor.mini.feature.account.info;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.mini.ui.widget.AbstractWindow;

/**
 * The signed-in account's window: its name and id.
 */
public final class AccountWindow extends AbstractWindow {
    final TextView nameView;
    final TextView idView;

    public AccountWindow(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        // 24 dp in pixels: at density 3 this is 72.
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        column.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText("我的账户");
        // The unit is sp, so the title follows the system font size.
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        column.addView(title);
        // nameView and idView stay empty until an AccountPresenter fills them.
        nameView = new TextView(context);
        column.addView(nameView);
        idView = new TextView(context);
        column.addView(idView);
        addView(column);
    }
}
