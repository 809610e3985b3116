package com.MelvaLor.mini.infoflow.main.channel.widget.rating;

import android.content.Context;
import android.view.Gravity;

import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;

/**
 * One score label of the picker. baseSize is its text size, minSize the size it shrinks to when
 * another score is chosen; currentSize 0 means it is shown at its base size.
 */
final class HintTextView extends TextView {
    int position;
    String label;
    float baseSize;
    float minSize;
    float currentSize;

    HintTextView(Context context, int position, String label, float baseSize) {
        super(context);
        this.position = position;
        this.label = label;
        this.baseSize = baseSize;
        // Half the base size: a 40 px label shrinks to 20 px when another score is chosen.
        this.minSize = baseSize * 0.5f;
        setGravity(Gravity.CENTER);
        // Size and minSize are kept in the same unit that baseSize is passed in.
        setTextSize(0, baseSize);
        setText(label);
    }
}
