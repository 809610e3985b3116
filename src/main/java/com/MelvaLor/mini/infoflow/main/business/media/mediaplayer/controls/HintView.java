/*
 * Lays out a horizontal hint row with an icon followed by bold text. The owner sets the row's
 * sizes through the setters and sets its image and text each time a hint is shown. The text view
 * is package-visible so the owner can recolour it directly.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.widget.HintTextView;

public final class HintView extends LinearLayout {
    private Context context;
    private ImageView icon;
    HintTextView textView;

    public HintView(Context context) {
        super(context);
        this.context = context;
        this.icon = new ImageView(this.context);
        this.textView = new HintTextView(this.context);
        // Style 1 is Typeface.BOLD.
        this.textView.setTypeface(Typeface.defaultFromStyle(1));
        // Adding order fixes the layout: the icon on the left, then the text.
        this.addView(this.icon);
        this.addView(this.textView);
    }
    
    public final void setImageLp(LinearLayout.LayoutParams lp) {
        this.icon.setLayoutParams(lp);
    }
    
    public final void setTextLp(LinearLayout.LayoutParams lp) {
        this.textView.setLayoutParams(lp);
    }
    
    public final void setImage(Drawable drawable) {
        this.icon.setImageDrawable(drawable);
    }
    
    public final void setTextWidth(int width) {
        // This sets a minimum width only, so a longer text still widens the view.
        this.textView.setMinWidth(width);
    }
    
    public final void setText(CharSequence text) {
        this.textView.setText(text);
    }
    
    public final void setTextSize(float size) {
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so size is in raw pixels and not scaled by the
        // user's font setting.
        this.textView.setTextSize(0, size);
    }
}
