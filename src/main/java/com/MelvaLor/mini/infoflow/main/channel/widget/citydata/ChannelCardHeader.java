/*
 * Adds a second subtitle and an icon view to the card data, read from the same bundle after the
 * base fields.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.citydata;

import android.view.View;

import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;

public final class ChannelCardHeader extends ChannelCardInfo {
    public String subtitle2;
    public View iconView;

    @Override
    public final void readFrom(PooledBundle bundle) {
        super.readFrom(bundle);
        this.subtitle2 = bundle.getOr(EventKeys.EXTRA_SUBTITLE, "");
        // A missing key leaves iconView null, and a value that is not a View fails the cast.
        this.iconView = (View) bundle.get(EventKeys.VIEW);
    }
}
