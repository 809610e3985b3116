/*
 * Builds a horizontal status strip laid out left to right as a weighted spacer, a network icon, a
 * battery icon and a time label, so the three indicators sit against the right edge. The icons are
 * square boxes sized by one theme dimension, which also sets the label's height, and each
 * indicator keeps the same right margin. The public setters only forward values to the matching
 * child, so callers can update the strip without touching its views.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.widget.BatteryIcon;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.widget.NetworkIcon;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class NetworkBatteryView extends LinearLayout {

    private View spacer;
    public NetworkIcon networkView;
    public BatteryIcon batteryView;
    public TextView timeView;

    public NetworkBatteryView(Context context) {
        super(context);
        int i = (int)ThemeDrawables.themeDimen(R.dimen.a5j);
        int j = (int)ThemeDrawables.themeDimen(R.dimen.a1e);
        spacer = new View(context);
        // Zero width with weight 1 makes the spacer take all the space the fixed-size children
        // leave, which pushes them right; -1 fills the height.
        android.widget.LinearLayout.LayoutParams linearlayout_layoutparams = new android.widget.LinearLayout.LayoutParams(0, -1);
        linearlayout_layoutparams.weight = 1.0F;
        addView(spacer, linearlayout_layoutparams);
        networkView = new NetworkIcon(context);
        linearlayout_layoutparams = new android.widget.LinearLayout.LayoutParams(i, i);
        linearlayout_layoutparams.rightMargin = j;
        addView(networkView, linearlayout_layoutparams);
        batteryView = new BatteryIcon(context);
        linearlayout_layoutparams = new android.widget.LinearLayout.LayoutParams(i, i);
        linearlayout_layoutparams.rightMargin = j;
        addView(batteryView, linearlayout_layoutparams);
        timeView = new TextView(context);
        timeView.setGravity(0x11);
        timeView.setSingleLine();
        // Unit 0 is pixels, so the theme dimension is used as a raw pixel size.
        timeView.setTextSize(0, ThemeDrawables.themeDimen(R.dimen.a1f));
        linearlayout_layoutparams = new android.widget.LinearLayout.LayoutParams(-2, i);
        linearlayout_layoutparams.rightMargin = j;
        addView(timeView, linearlayout_layoutparams);
    }

    public final void setTime(CharSequence charsequence) {
        timeView.setText(charsequence);
    }

    public final void setNetworkType(int i) {
        networkView.setNetworkType(i);
    }

    public final void setBatteryStatus(int i) {
        batteryView.setLevel(i);
    }
}
