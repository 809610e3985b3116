/*
 * A single tag label: text at the fi dimension, x3 tall, with an x5 right margin. These are the
 * values TagCard uses to estimate row width and card height. A click sends the tag's URL, position
 * and item id through TagClickListener.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tagcard;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

final class TagTextView extends com.MelvaLor.mini.infoflow.framework.ui.widget.TextView {

    final TagCard card;

    public TagTextView(TagCard tagCard, Context context, int position, long timestamp, String name, String url) {
        super(context);

        card = tagCard;
        // The pixel unit keeps the size equal to TagCard's tagTextSize, which reads the same
        // dimension.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeDrawables
                .themeDimenFloat(R.dimen.fi));

        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        (int) ThemeDrawables
                                .themeDimenFloat(R.dimen.x3));
        lp.rightMargin =
                (int) ThemeDrawables.themeDimenFloat(R.dimen.x5);
        lp.gravity = Gravity.CENTER_VERTICAL;
        setLayoutParams(lp);
        setGravity(Gravity.CENTER_VERTICAL);
        setText(name);

        setOnClickListener(
                new TagClickListener(this, tagCard, url, position, timestamp));
    }
}
