/*
 * Single-line white label that shows a millisecond duration as zero-padded minutes and seconds,
 * with the colon tinted blue. setTime formats the text and then rebuilds the colon span.
 * refreshColor first reloads the base theme color and then rebuilds the same span, so the blue
 * separator is kept after a color change.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class CountdownTextView extends TextView {
   public CountdownTextView(Context context) {
      super(context);
      this.setSingleLine();
      this.setEllipsize(TextUtils.TruncateAt.END);
      this.setTextColor(ThemeDrawables.colorByName("constant_white75"));
      this.setTextSize(0, ThemeDrawables.themeDimenFloat(R.dimen.u2));
   }

   /**
    * Example: 125000 ms gives 2 minutes and 5 seconds, shown as "02:05"; minutes have no cap, so
    * 6000000 ms shows "100:00".
    */
   public final void setTime(int millis) {
      String text;
      // Zero or negative input shows a fixed placeholder text instead of a time.
      if (millis <= 0) {
         text = "未知时间";
      } else {
         int minutes = millis / 60000;
         int seconds = millis % 60000 / 1000;
         StringBuilder builder = new StringBuilder();
         if (minutes < 10) {
            builder.append(0);
         }

         builder.append(minutes).append(":");
         if (seconds < 10) {
            builder.append(0);
         }

         text = builder.append(seconds).toString();
      }

      this.setText(text);
      refreshColor(this);
   }

   public final void refreshColor() {
      this.setTextColor(ThemeDrawables.colorByName("constant_white75"));
      refreshColor(this);
   }

   // Colors the ":" separator of the displayed time.
   private static void refreshColor(TextView view) {
      // Text with no colon, such as the placeholder, stays plain.
      if (view != null) {
         String text = view.getText().toString();
         int colonIndex = text.indexOf(":");
         if (colonIndex != -1) {
            SpannableString spannable = new SpannableString(text);
            spannable.setSpan(new ForegroundColorSpan(ThemeDrawables.colorByName("constant_blue")), colonIndex,
                  colonIndex + 1, 18);
            view.setText(spannable);
         }
      }
   }
}
