/*
 * Square badge that centers a text label on a 200dp outlined ring drawn by RingView and starts out
 * invisible; updateColors makes the label white and the ring red from the theme.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.photocard;

import android.content.Context;
import android.widget.FrameLayout;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class RingBadge extends FrameLayout {
    TextView label;
    RingView ring;
    /**
     * Field initializers run before the constructor body, so RingView can read this width when it
     * is created.
     */
    int strokeWidth = ThemeDrawables.dpToPxI(10.0f);

    public RingBadge(Context context) {
        super(context);
        this.ring = new RingView(this, getContext());
        LayoutParams ringParams = new LayoutParams(getBackgroundWidth(), getBackgroundWidth());
        ringParams.gravity = 17;
        addView(this.ring, ringParams);
        this.label = new TextView(getContext());
        this.label.setText(ThemeDrawables.getString(R.string.rz));
        this.label.setTextSize(0, ThemeDrawables.getDimenPx(R.dimen.g4));
        LayoutParams labelParams = new LayoutParams(-2, -2);
        labelParams.gravity = 17;
        addView(this.label, labelParams);
        // 4 is INVISIBLE: the badge keeps its layout space but isn't drawn.
        setVisibility(4);
        updateColors();
    }

    public final void updateColors() {
        this.label.setTextColor(ThemeDrawables.getColor("constant_white"));
        this.ring.strokePaint.setColor(ThemeDrawables.getColor("constant_red"));
    }

    public final int getBackgroundWidth() {
        return ThemeDrawables.dpToPxI(200.0f);
    }
}
