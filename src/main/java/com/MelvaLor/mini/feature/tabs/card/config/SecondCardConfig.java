/*
 * Card config with index 4 that reapplies the standard card gap, leaving startOffset at position
 * minus that gap.
 */
package com.MelvaLor.mini.feature.tabs.card.config;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class SecondCardConfig extends CardConfig {
    private int gapSize = 0;

    public SecondCardConfig(int position) {
        super(position);
        this.gapSize = ThemeDrawables.themeDimenPixels(R.dimen.card_gap);
        this.index = 4;
        setGap(this.gapSize);
    }
}
