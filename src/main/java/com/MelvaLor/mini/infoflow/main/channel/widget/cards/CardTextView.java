package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;

/**
 * Text of a card: a pixel size and, optionally, bold.
 */
public class CardTextView extends TextView {
   public CardTextView(Context context) {
      super(context);
   }

   /**
    * sizePx must already be in pixels; the typeface is replaced with a default one either way.
    */
   public final void applyTextSize(float sizePx, boolean bold) {
      setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
      setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
   }
}
