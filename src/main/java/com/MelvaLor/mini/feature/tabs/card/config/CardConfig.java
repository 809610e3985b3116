/*
 * Base endpoints for a card's animation: a start offset of position minus a theme gap, an end
 * offset of 0, and scale from 1.0 to 0.85. Subclasses set index and replace the gap through
 * setGap, which recomputes startOffset. FrameHelper.applyConfig reads these values through the
 * getters.
 */
package com.MelvaLor.mini.feature.tabs.card.config;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public abstract class CardConfig {
    protected int startOffset = 0;
    protected int endOffset = 0;
    protected float startScale = 1.0f;
    protected float endScale = 0.85f;
    protected int index = 0;
    protected int gap = 0;
    protected int position = 0;

    public CardConfig(int position) {
        this.position = position;
        this.gap = ThemeDrawables.themeDimenPixels(R.dimen.card_gap);
        this.startOffset = position - this.gap;
        this.endOffset = 0;
    }

    public final int getStartOffset() {
        return this.startOffset;
    }

    public final int getEndOffset() {
        return this.endOffset;
    }

    public final float getStartScale() {
        return this.startScale;
    }

    public final float getEndScale() {
        return this.endScale;
    }

    /**
     * Example: position 600 with gap 40 gives startOffset 560. Only startOffset follows the gap;
     * endOffset stays 0.
     */
    public final void setGap(int gap) {
        this.gap = gap;
        this.startOffset = this.position - this.gap;
    }
}
