package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.widget;

import android.content.Context;

import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;

/**
 * The player's one-line label (seek hints, the playlist button).
 */
public final class HintTextView extends TextView {
    public HintTextView(Context context) {
        super(context);
        // Kept to one line whatever the text length.
        setSingleLine();
    }
}
