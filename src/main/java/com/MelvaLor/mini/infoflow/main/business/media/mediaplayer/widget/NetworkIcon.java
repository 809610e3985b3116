package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.widget;

import android.content.Context;

import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/**
 * Shows the connection type (a NetworkType) as a word.
 */
public final class NetworkIcon extends TextView {
    private int networkType = NetworkType.WIFI;

    public NetworkIcon(Context context) {
        super(context);
        setSingleLine();
        // Sets the initial WiFi text. The colour is set only by applyTheme.
        setNetworkType(networkType);
    }

    public final void setNetworkType(int type) {
        networkType = type;
        // Any value but WIFI, MOBILE included, shows 4G.
        setText(type == NetworkType.WIFI ? "WiFi" : "4G");
    }

    public final void applyTheme() {
        setTextColor(ThemeDrawables.colorByName("constant_white"));
    }

    public final void onThemeChanged() {
        applyTheme();
    }
}
