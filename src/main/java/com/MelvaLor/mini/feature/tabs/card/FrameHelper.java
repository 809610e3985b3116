/*
 * Turns a scroll position into a card's translation, scale and alpha. moveBy shifts the position
 * by a delta and clamps it into the allowed range for drawing. updateFrame then runs the fraction
 * position/maxPosition through an AnimationCurve and blends between start and end values.
 * applyConfig swaps in offset and scale endpoints from a CardConfig. The public translation and
 * scale fields, together with alpha and alphaFactor, hold the results of the last move.
 */
package com.MelvaLor.mini.feature.tabs.card;

import android.view.animation.Interpolator;

import com.MelvaLor.mini.feature.tabs.card.config.CardConfig;
import com.MelvaLor.mini.ui.animation.curve.AnimationCurve;

public final class FrameHelper {
    private Interpolator interpolator = null;
    public int translation = 0;
    int startOffset = 0;
    private int endOffset = 0;
    public float scale = 1.0f;
    private float startScale = 0.0f;
    private float endScale = 0.0f;
    float alphaFactor = 1.0f;
    private float maxAlphaFactor = 0.0f;
    private float minAlphaFactor = 0.0f;
    int maxPosition = 0;
    int minPosition = 0;
    int position = 0;
    float alpha = 0.0f;
    private float startAlpha = 0.0f;
    private float endAlpha = 0.0f;
    int overshoot = 0;

    /**
     * Starts at position 0, with start offset equal to maxPosition, scale going from 1.0 to 0.85
     * and alpha from 255 to 128. maxPosition must not be zero, because updateFrame divides by it.
     */
    public FrameHelper(int maxPosition) {
        this.maxPosition = maxPosition;
        this.minPosition = 0;
        this.position = 0;
        this.startOffset = maxPosition;
        this.endOffset = 0;
        this.startScale = 1.0f;
        this.endScale = 0.85f;
        this.startAlpha = 255.0f;
        this.endAlpha = 128.0f;
        this.maxAlphaFactor = 1.0f;
        this.minAlphaFactor = 0.0f;
        this.alpha = this.startAlpha;
        this.interpolator = new AnimationCurve();
    }

    // Returns false when the new position had to be clamped to the allowed range
    public final boolean moveBy(int delta) {
        // A positive delta lowers the position: a delta of 30 from position 100 gives 70. The
        // unclamped value is kept, so later moves continue from outside the range.
        this.position -= delta;
        boolean inRange = true;
        int pos;
        if (this.position < this.minPosition || this.position > this.maxPosition) {
            inRange = false;
            pos = this.position;
            if (pos > this.maxPosition) {
                pos = this.maxPosition;
            } else if (pos < this.minPosition) {
                pos = this.minPosition;
            }
            // Example with maxPosition 500: a raw position of 520 is drawn as 500, and the method
            // returns false.
            updateFrame(pos);
        } else {
            updateFrame(this.position);
        }
        return inRange;
    }

    private void updateFrame(int pos) {
        float elapsed = ((float) pos) / ((float) this.maxPosition);
        elapsed = this.interpolator.getInterpolation(elapsed);
        // Translation is negated. With startOffset 500, endOffset 0 and an interpolated elapsed of
        // 0.5, it comes out as -250.
        this.translation = -((int) (this.endOffset + ((this.startOffset - this.endOffset) * elapsed)));
        // Both use 1 - elapsed, so position 0 gives startScale and startAlpha, and maxPosition
        // gives endScale and endAlpha (0.85 and 128 by default).
        this.scale = this.endScale + ((this.startScale - this.endScale) * (1.0f - elapsed));
        this.alpha = this.endAlpha + ((this.startAlpha - this.endAlpha) * (1.0f - elapsed));
        // Fade out while the position is past maxPosition but within the overshoot distance
        if (this.position <= this.maxPosition || this.position >= this.maxPosition + this.overshoot) {
            this.alphaFactor = 1.0f;
        } else {
            this.alphaFactor = 1.0f - ((float) (this.position - this.maxPosition)) / this.overshoot * (this.maxAlphaFactor - this.minAlphaFactor);
        }
    }

    /**
     * Only offsets and scales are replaced. Alpha, positions and overshoot keep their values, and
     * the frame fields change only on the next moveBy.
     */
    public final void applyConfig(CardConfig config) {
        this.endScale = config.getEndScale();
        this.startScale = config.getStartScale();
        this.endOffset = config.getEndOffset();
        this.startOffset = config.getStartOffset();
    }
}
