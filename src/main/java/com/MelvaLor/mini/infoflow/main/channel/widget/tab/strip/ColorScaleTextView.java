/*
 * Animates a text view between two states from one progress value: setProgress scales the view up
 * and blends its text color from fromColor to toColor, and setScaleEnable decides whether the
 * scaling step runs.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab.strip;

import android.content.Context;
import android.graphics.Color;

import com.MelvaLor.mini.infoflow.main.channel.widget.cards.TipsProgressTextView;

public final class ColorScaleTextView extends TipsProgressTextView {

    private boolean scaleEnabled = true;
    public int fromColor;
    public int toColor;

    public ColorScaleTextView(Context context) {
        super(context);

        this.setIncludeFontPadding(false);
    }


    @Override
    public final void setProgress(float progress) {
        this.progress = progress;
        if (scaleEnabled) {
            // Scale grows linearly with progress: 0 gives 1.0, 0.5 gives about 1.1 and 1 gives
            // about 1.2; progress is not clamped, so values outside 0..1 scale further.
            float scaleDelta = 1.0F + 0.20000005F * this.progress;

            setScaleX(scaleDelta);
            setScaleY(scaleDelta);
        }

        // Each channel is weighted by progress, for example red 0 to 200 at progress 0.25 gives
        // 0*0.75 + 200*0.25 = 50; the int casts then truncate.
        float colorUnit = 1.0F - progress;
        float red = Color.red(fromColor) * colorUnit + Color.red(toColor) * progress;
        float green = Color.green(fromColor) * colorUnit + Color.green(toColor) * progress;
        float blue = Color.blue(fromColor) * colorUnit + Color.blue(toColor) * progress;


        float alpha = Color.alpha(fromColor) * colorUnit + Color.alpha(toColor) * progress;
        this.setTextColor(Color.argb((int) alpha, (int) red, (int) green, (int) blue));
    }


    public final void setScaleEnable(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }
}
