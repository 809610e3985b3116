package com.MelvaLor.mini.feature.webclient.addressbar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bar over a web page: the page's title (a tap opens the address for editing) and the load
 * progress under it.
 */
public final class AddressBar extends LinearLayout {
    final TextView titleView;
    final AddressProgressBar progressBar;

    public AddressBar(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        float density = getResources().getDisplayMetrics().density;
        titleView = new TextView(context);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * density)));
        // The progress bar must stay the second child; AddressBarController reads it with
        // getChildAt(1).
        progressBar = new AddressProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (2 * density)));
        // New bars start in the normal style.
        setNormalStyle();
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** A web address: dark text. */
    public void setNormalStyle() {
        titleView.setTextColor(Color.DKGRAY);
    }

    /** A local address (file:, content:): the text in the accent colour. */
    public void setSpecialStyle() {
        titleView.setTextColor(0xFF1E88E5);
    }
}
