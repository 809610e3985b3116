package com.MelvaLor.mini.feature.card;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.MelvaLor.mini.feature.tabs.card.config.CardConfig;

/**
 * Where one card of the stack is. process is how far the card has risen above the stack's bottom
 * edge (0 .. maxProcess); from it come top (the card's offset from that edge, negative on screen),
 * its scale (cards higher up are smaller) and its dim. A card outside that range is out of sight.
 */
final class CardState {
    private final Interpolator curve = new DecelerateInterpolator();
    int top;
    int height;
    int step;
    int process;
    int minProcess = 0;
    int maxProcess;
    int baseTop;
    float scale = 1.0f;
    float alpha = 1.0f;
    float translationY;
    float dim;
    private int startOffset;
    private int endOffset;
    private float startScale = 1.0f;
    private float endScale = 0.85f;

    CardState(int marginTop) {
        maxProcess = marginTop;
        height = marginTop;
        // Until applyLayout, marginTop is both the top of the range and the start offset.
        startOffset = marginTop;
    }

    /** Takes the offsets and scales of the stack's layout; the card keeps its process. */
    void applyLayout(CardConfig layout) {
        startOffset = layout.getStartOffset();
        endOffset = layout.getEndOffset();
        startScale = layout.getStartScale();
        endScale = layout.getEndScale();
        baseTop = -startOffset;
        update();
    }

    /** Moves the card by dy (negative is up); false when it ends up out of range. */
    boolean moveTo(int dy) {
        // A negative dy, moving up, raises process.
        process -= dy;
        update();
        // process itself is not clamped, so a card can leave the range and come back. The result
        // tells which.
        return process >= minProcess && process <= maxProcess;
    }

    private void update() {
        int clamped = Math.max(minProcess, Math.min(process, maxProcess));
        // maxProcess 0 gives f 0 and no division by zero. Clamping keeps f within 0..1. For
        // example, process 100 of 200 is 0.5, which the decelerate curve makes 0.75.
        float f = maxProcess == 0 ? 0f : curve.getInterpolation(clamped / (float) maxProcess);
        // With startOffset 400, endOffset 100 and f 0.75: top = -(100 + 300 * 0.75) = -325.
        top = -(int) (endOffset + (startOffset - endOffset) * f);
        translationY = top;
        // Scale runs from startScale at f 0 to endScale at f 1. 1.0 and 0.85 give 0.8875 at f
        // 0.75.
        scale = endScale + (startScale - endScale) * (1.0f - f);
        // Dim reaches 60 at the top of the range.
        dim = f * 60f;
    }
}
