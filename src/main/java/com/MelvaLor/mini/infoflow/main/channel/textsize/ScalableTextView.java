/*
 * A TextView whose pixel text size follows the shared base size from TextSizes. It adds an
 * optional dp offset and then applies an optional multiplier. It recomputes the size whenever a
 * font-size-changed message arrives.
 */
package com.MelvaLor.mini.infoflow.main.channel.textsize;

import android.content.Context;
import android.os.Message;
import android.widget.TextView;

import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageCallback;
import com.MelvaLor.mini.base.cache.MessageCenter;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public class ScalableTextView extends TextView implements MessageCallback {
    private float textSizeOffsetDp;
    private float textSizeMultiple;

    public ScalableTextView(Context context) {
        super(context);
        // Registration lets onMessage recompute the size when the global font size changes.
        MessageCenter.getInstance().register(this, EventIds.FONT_SIZE_CHANGED);
        setTextSize(0, TextSizes.getBaseTextSize());
    }

    public void setTextSizeOffsetDp(float dp) {
        this.textSizeOffsetDp = dp;
        updateTextSize();
    }

    public void setTextSizeOffsetMultiple(float factor) {
        this.textSizeMultiple = factor;
        updateTextSize();
    }

    private void updateTextSize() {
        float fl = TextSizes.getBaseTextSize();
        // Zero means unset for both adjustments; e.g. a 32 px base plus an offset converting to 4
        // px gives 36, and a multiple of 1.5 gives 54 px.
        if (this.textSizeOffsetDp != 0.0f) {
            fl += ThemeDrawables.dpToPx(this.textSizeOffsetDp);
        }
        if (this.textSizeMultiple != 0.0f) {
            fl *= this.textSizeMultiple;
        }
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the value is used as raw pixels.
        setTextSize(0, fl);
    }

    @Override
    public final void onMessage(int messageId, Message msg) {
        if (messageId == EventIds.FONT_SIZE_CHANGED) {
            updateTextSize();
        }
    }
}
