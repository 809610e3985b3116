/*
 * A collapsible refresh tip made of a centred text view and a close icon on the right. The
 * constructor builds the views, starts the tip hidden, and hands the view to the event handler as
 * event 230. It then picks text and colours from tipType. Height changes come from one 0-to-1
 * animator and HeightUpdateListener. hide() reverses that animator, and HideAnimatorListener
 * returns the state to IDLE when it finishes. Clicks on the text and on the close icon both lead
 * to hide().
 */
package com.MelvaLor.mini.infoflow.main.channel.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class RefreshTipView extends FrameLayout {
    /**
     * Receives events 230, 232 and, through DelayedDismissTask, event 38.
     */
    EntryVisitor eventHandler;
    private ValueAnimator heightAnimator;
    private ImageView closeButton;
    private TextView tipText;
    /**
     * Guards hide() against repeats and limits setInnerVisibility to the SHOWN state.
     */
    int state = TipState.IDLE;
    /**
     * Chooses the tip string in the constructor and whether hide() reports event 232.
     */
    int tipType = 1;

    public RefreshTipView(Context context, EntryVisitor info) {
        super(context);
        this.eventHandler = info;
        this.tipText = new TextView(context);
        this.tipText.setTextSize(0, ThemeDrawables.themeDimen(R.dimen.fh));
        // 17 is Gravity.CENTER.
        this.tipText.setGravity(17);
        this.tipText.setOnClickListener(new TipClickListener(this));
        // -1 is MATCH_PARENT, so the text fills the padded frame.
        addView(this.tipText, -1, -1);
        this.closeButton = new ImageView(getContext());
        // -2 is WRAP_CONTENT; gravity 21 combines RIGHT and CENTER_VERTICAL, pinning the icon to
        // the right edge.
        LayoutParams layoutParams = new LayoutParams(-2, -2, 21);
        layoutParams.rightMargin = ThemeDrawables.themeDimenPixels(R.dimen.sk) / 2;
        addView(this.closeButton, layoutParams);
        this.closeButton.setOnClickListener(new CloseClickListener(this));
        int themeDimenPixels = ThemeDrawables.themeDimenPixels(R.dimen.sk);
        setPadding(themeDimenPixels, 0, themeDimenPixels, 0);
        // 8 is View.GONE; the tip starts hidden and in the IDLE state.
        setVisibility(8);
        // The shared animator runs forward to expand the tip and is reversed by hide(); values are
        // fractions of the full height.
        this.heightAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.heightAnimator.setDuration(350);
        this.heightAnimator.addUpdateListener(new HeightUpdateListener(this));
        PooledBundle obtain = PooledBundle.obtain().put(EventKeys.TIP_VIEW, this);
        // The handler gets this view during construction, before texts and colours are applied
        // below.
        this.eventHandler.onEntry(230, obtain, null);
        obtain.recycle();
        this.tipText.setTextColor(ThemeDrawables.colorByName("default_gray50"));
        this.tipText.setBackgroundDrawable(ThemeDrawables.drawableByName("homepage_refresh_tips.9.png"));
        this.closeButton.setImageDrawable(ThemeDrawables.drawableByName("homepage_refresh_tips_close.png"));
        // Type 1 or 2 chooses the string and its highlight; any other value leaves the text unset.
        switch (this.tipType) {
            case 1:
                this.tipText.setText(ThemeDrawables.themeStringById(R.string.ly));
                highlightText();
                return;
            case 2:
                this.tipText.setText(ThemeDrawables.themeStringById(R.string.mi));
                highlightText();
                return;
            default:
                return;
        }
    }

    // colours the part of the tip after the full-width comma
    private void highlightText() {
        int colorByName = ThemeDrawables.colorByName("constant_blue");
        int indexOf = this.tipText.getText().toString().indexOf("\uff0c");
        // A comma at index 0 or no comma at all leaves the text unstyled; e.g. a comma at index 2
        // in a 5-character string colours characters 3 to 4.
        if (indexOf > 0) {
            Spannable spannableString = new SpannableString(this.tipText.getText());
            // 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
            spannableString.setSpan(new ForegroundColorSpan(colorByName), indexOf + 1, spannableString.length(), 33);
            this.tipText.setText(spannableString);
        }
    }

    public final void hide() {
        // Only a tip that is neither idle nor already dismissing is animated away, so repeated
        // clicks start a single collapse.
        if (this.state != TipState.IDLE && this.state != TipState.DISMISSING) {
            // removeAllListeners drops only Animator listeners, so the height update listener
            // stays and hide listeners do not pile up across calls.
            this.heightAnimator.removeAllListeners();
            this.heightAnimator.addListener(new HideAnimatorListener(this));
            // Reversing runs from the current value back to 0, so a tip that is still expanding
            // collapses from its present height.
            this.heightAnimator.reverse();
            this.state = TipState.DISMISSING;
            if (this.tipType == 2) {
                this.eventHandler.onEntry(232, null, null);
            }
        }
    }

    public final void setInnerVisibility(int visibility) {
        // Visibility is changed only while the tip is fully shown, so this cannot reveal an idle
        // or collapsing tip.
        if (this.state == TipState.SHOWN) {
            setVisibility(visibility);
        }
    }
}
