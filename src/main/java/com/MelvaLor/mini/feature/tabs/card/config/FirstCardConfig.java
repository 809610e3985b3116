/*
 * Card config with index 1 that switches to the theme's first-card gap, so startOffset becomes
 * position minus that gap.
 */
package com.MelvaLor.mini.feature.tabs.card.config;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class FirstCardConfig extends CardConfig {
    private int gapSize = 0;

    public FirstCardConfig(int position) {
        super(position);
        this.gapSize = ThemeDrawables.themeDimenPixels(R.dimen.first_card_gap);
        this.index = 1;
        setGap(this.gapSize);
    }
}
