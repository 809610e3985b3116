package com.MelvaLor.mini.infoflow.framework.ui.widget.dialog;

import android.content.Context;

import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;

/**
 * The text of a DialogSelectItem.
 */
final class FrameHelper extends TextView {
    /**
     * Only the one-argument constructor exists, so layout XML cannot inflate this view.
     */
    FrameHelper(Context context) {
        super(context);
    }
}
