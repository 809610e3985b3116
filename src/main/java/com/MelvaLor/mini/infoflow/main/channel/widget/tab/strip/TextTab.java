/*
 * Tab view that holds one bold TextView without font padding, centered inside a ChannelTipsView,
 * and tints its text between normalColor and selectedColor. setColors stores both colors and
 * applies one right away based on dismissed, and setProgress blends them. setSize and setText pass
 * their values through to the inner view.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab.strip;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;

import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.ChannelTipsView;

public final class TextTab extends ChannelTipsView {
    /**
     * Created in initResources, not in the constructor.
     */
    private TextView titleView;
    public int normalColor;
    public int selectedColor;

    public TextTab(Context context) {
        super(context);

        this.reset();
    }


    @Override
    protected final void initResources() {
        super.initResources();

        this.setGravity(Gravity.CENTER);

        titleView = new TextView(this.getContext());
        titleView.setIncludeFontPadding(false);
        titleView.getPaint().setFakeBoldText(true);

        this.addView(titleView);
    }

    @Override
    public final void setProgress(float progress) {
        // Only the text color changes; unlike ColorScaleTextView, the tab is not scaled.
        this.progress = progress;

        TextView textView = this.titleView;

        // Each channel is weighted by progress, e.g. blue 0 to 100 at progress 0.3 gives 30, and
        // equal alphas stay unchanged.
        float colorUnit = 1.0F - progress;
        float red = Color.red(this.normalColor) * colorUnit + Color.red(this.selectedColor) * progress;
        float green = Color.green(this.normalColor) * colorUnit + Color.green(this.selectedColor) * progress;
        float blue = Color.blue(this.normalColor) * colorUnit + Color.blue(this.selectedColor) * progress;
        float alpha = Color.alpha(this.normalColor) * colorUnit + Color.alpha(this.selectedColor) * progress;

        textView.setTextColor(Color.argb((int) alpha, (int) red, (int) green, (int) blue));
    }


    public final void setColors(int normal, int select) {
        normalColor = normal;
        selectedColor = select;

        // A tab that is not dismissed shows normalColor and a dismissed tab shows selectedColor,
        // until setProgress blends the two.
        if (!dismissed) {
            titleView.setTextColor(normalColor);
        } else {
            titleView.setTextColor(selectedColor);
        }
    }


    public final void setSize(float textSize) {
        // The size is read as raw pixels, which matches the theme pixel sizes that the strips pass
        // in.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }


    public final void setText(CharSequence charSequence){
        titleView.setText(charSequence);
    }


    public final String getTitleText() {
        TextView textView = titleView;
        // Returns an empty string, never null, when the view or its text is missing.
        if (textView != null && textView.getText() != null) {
            return textView.getText().toString();
        }
        return "";
    }
}
