/*
 * Builds a player title bar with a marquee title, an action button, a divider and network, battery
 * and clock indicators, the last three hidden at start. The button's text color comes from
 * colorKey: registerHandlers picks a key for view id 32 from ExtendStatus flags,
 * ColorChangeListener stores it, and applyTheme re-reads it. Each visibility change shows or hides
 * the button and reloads the title from the shared PlaybackState. The constructor also registers
 * the panel as a change listener on the PlaylistData singleton.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.BaseController;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.PlaybackState;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.adapter.PlaylistChangeListener;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.adapter.PlaylistData;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.EventRegistry;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.ExtendStatus;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PairPredicate;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.widget.BatteryIcon;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.widget.HintTextView;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.widget.NetworkIcon;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import java.util.List;

public final class TitleBarPanel extends BaseController<String> implements PlaylistChangeListener {

    private View.OnClickListener clickListener;
    public LinearLayout container;
    public TextView titleView;
    String colorKey;
    HintTextView actionButton;
    private View divider;
    public NetworkIcon iconView;
    public BatteryIcon batteryView;
    public TextView clockView;

    public TitleBarPanel(Context context, PairPredicate pairpredicate) {
        super(context, pairpredicate);
        clickListener = new ControlClickListener(this);
        ThemeDrawables.themeDimenFloat(R.dimen.a43);
        int i = (int)ThemeDrawables.themeDimenFloat(R.dimen.a41);
        int j = (int)ThemeDrawables.themeDimenFloat(R.dimen.a42);
        int k = (int)ThemeDrawables.themeDimenFloat(R.dimen.a5j);
        int l = (int)ThemeDrawables.themeDimenFloat(R.dimen.a5l);
        int i1 = (int)ThemeDrawables.themeDimenFloat(R.dimen.a5i);
        // -2 is WRAP_CONTENT, used as the width for the title, the button and the clock.
        int j1 = -2;
        container = new TitleBarLayout(this, context);
        container.setId(20);
        // Orientation 0 is horizontal, and gravity 16 centers the children vertically.
        container.setOrientation(0);
        container.setGravity(16);
        int k1 = (int)ThemeDrawables.themeDimenFloat(R.dimen.a5n);
        // Weight 1 lets the title take whatever width the button and the indicators leave.
        LinearLayout.LayoutParams titleparams = new LinearLayout.LayoutParams(j1, -2);
        titleparams.setMargins(i, 0, j, 0);
        titleparams.gravity = 0x11;
        titleparams.weight = 1.0F;
        titleView = new TextView(context);
        titleView.setTextSize(0, k1);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // Marquee scrolling runs only while the text view is focused or selected, which is why the
        // focus flags are set here and requestFocus is called in registerEventTypes.
        titleView.setMarqueeRepeatLimit(6);
        titleView.setFocusable(true);
        titleView.setFocusableInTouchMode(true);
        container.addView(titleView, titleparams);
        int l1 = (int)ThemeDrawables.themeDimenFloat(R.dimen.a54);
        int i2 = (int)ThemeDrawables.themeDimenFloat(R.dimen.a53);
        titleparams = new LinearLayout.LayoutParams(j1, -1);
        titleparams.gravity = 0x11;
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(1, k1);
        dividerParams.gravity = 0x11;
        colorKey = "constant_white";
        actionButton = new HintTextView(context);
        // Id 0x20 is 32, the id that registerHandlers maps and ColorChangeListener filters on.
        actionButton.setId(0x20);
        actionButton.setPadding(i2, 0, i2, 0);
        actionButton.setTextSize(0, k1);
        actionButton.setOnClickListener(clickListener);
        actionButton.setMinWidth(l1);
        actionButton.setText(ThemeDrawables.themeStringById(R.string.nv));
        container.addView(actionButton, titleparams);
        divider = new View(context);
        // The divider is 1 pixel wide and as tall as the text size dimension k1.
        titleparams = new LinearLayout.LayoutParams(1, k1);
        dividerParams.gravity = 0x11;
        container.addView(divider, titleparams);
        iconView = new NetworkIcon(context);
        titleparams = new LinearLayout.LayoutParams(k, k);
        titleparams.setMargins(i1, 0, i1, 0);
        titleparams.gravity = 0x11;
        container.addView(iconView, titleparams);
        batteryView = new BatteryIcon(context);
        titleparams = new LinearLayout.LayoutParams(k, k);
        titleparams.setMargins(i1, 0, i1, 0);
        titleparams.gravity = 0x11;
        container.addView(batteryView, titleparams);
        clockView = new TextView(context);
        clockView.setGravity(0x11);
        clockView.setSingleLine();
        // The clock wraps its width and shares the icons' height k; its trailing margin l differs
        // from the icons' i1.
        titleparams = new LinearLayout.LayoutParams(j1, k);
        titleparams.setMargins(i1, 0, l, 0);
        titleparams.gravity = 0x11;
        container.addView(clockView, titleparams);
        PlaylistData.getInstance().addChangeListener(this);
        // Visibility 8 is GONE, so the three indicators take no space until they are made visible.
        iconView.setVisibility(8);
        batteryView.setVisibility(8);
        clockView.setVisibility(8);
    }

    @Override
    protected final void collectTypes(List<Class<?>> list) {
        // Declares ExtendStatus as the status type whose flags the rules in registerHandlers test.
        list.add(ExtendStatus.class);
    }

    /**
     * Gives the title focus so its marquee can scroll; it registers nothing.
     */
    public final void registerEventTypes() {
        titleView.requestFocus();
    }

    @Override
    protected final void registerHandlers(EventRegistry<String> eventregistry) {
        // For id 32, a PlayList flag yields the key constant_blue and a None flag yields
        // constant_white; the listener added next handles the resulting values.
        eventregistry.forIds(new int[] {
            32
        }).when(ExtendStatus.PlayList.flag).then("constant_blue").when(ExtendStatus.None.flag).then("constant_white");
        eventregistry.addListener(new ColorChangeListener(this));
    }

    @Override
    public final boolean isSameItem(int i, PooledBundle eventdata, PooledBundle eventdata1) {
        // Reports false for every id and payload pair, and isSameNode does the same.
        return false;
    }

    @Override
    public final boolean isSameNode(int i, PooledBundle eventdata, PooledBundle eventdata1) {
        return false;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        byte visibility;
        if(visible) {
            // 0 is VISIBLE and 8 is GONE, so a hidden button frees its width for the title.
            visibility = 0;
        }else {
            visibility = 8;
        }
        actionButton.setVisibility(visibility);
        // The title is reloaded from PlaybackState on every visibility change, whether the panel
        // is shown or hidden.
        titleView.setText(PlaybackState.getInstance().title);
    }

    @Override
    public final void applyTheme() {
        titleView.setTextColor(ThemeDrawables.colorByName("constant_white"));
        actionButton.setTextColor(ThemeDrawables.colorByName(colorKey));
        divider.setBackgroundDrawable(ThemeDrawables.drawableByName("player_bar_divider.png"));
        iconView.applyTheme();
        batteryView.applyTheme();
        clockView.setTextColor(ThemeDrawables.colorByName("constant_white"));
    }
}
