/*
 * Receives the cards laid out in a list and the half-open index range of children judged visible.
 */
package com.MelvaLor.mini.infoflow.main.channel.exposure;

import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;

import java.util.List;

public interface ExposureListener {
    void onVisibleItemsChanged(List<BaseCardView> visibleCards, int start, int end);
}
