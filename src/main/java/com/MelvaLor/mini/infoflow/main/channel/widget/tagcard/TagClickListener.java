/*
 * Turns a tap on a tag into an event sent through the card's onEntry with code 237. The event
 * carries the tag's URL, position and item id, an open type of 0 and a false background flag.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tagcard;

import android.view.View;

import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;

final class TagClickListener implements View.OnClickListener {

    final TagTextView owner;

    final TagCard card ;

    final String tagText;

    final int index;

    final long itemId;

    /**
     * TagTextView passes the link URL as text, so tagText holds a URL.
     */
    TagClickListener(TagTextView tagTextView, TagCard tagCard, String text, int itemPosition, long timestamp) {

        owner = tagTextView;
        card = tagCard;
        tagText = text;
        index = itemPosition;
        itemId = timestamp;
    }

    @Override public final void onClick(View v) {

        PooledBundle args = PooledBundle.obtain();
        args.put(EventKeys.URL, tagText);
        args.put(EventKeys.POSITION, Integer.valueOf(index));
        args.put(EventKeys.ITEM_ID, Long.valueOf(itemId));
        args.put(EventKeys.OPEN_TYPE, Integer.valueOf(0));
        args.put(EventKeys.IN_BACKGROUND, Boolean
                .valueOf(false));
        owner.card.onEntry(237, args, null);
        // The pooled bundle is recycled right after onEntry returns, so it is valid only during
        // that call.
        args.recycle();
    }
}
