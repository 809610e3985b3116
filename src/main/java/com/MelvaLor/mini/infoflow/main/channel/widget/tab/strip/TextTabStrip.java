/*
 * TabStrip variant that enables the first cursor, marks the tab at position 0 as selected when it
 * is built, and ignores offset callbacks. Its tab creation and styling otherwise follow the same
 * steps as TabStrip's.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab.strip;

import android.content.Context;
import android.text.TextUtils;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.ChannelTipsView;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.ItemInfo;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.OffsetListener;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import java.util.List;

public final class TextTabStrip extends TabStrip implements OffsetListener {

    public TextTabStrip(Context context, List<Channel> channels, EntryVisitor handler) {
        super(context, channels, handler);

        // Runs after the super constructor, so the tabs built there already exist when the first
        // cursor is enabled.
        setEnableFirstCursor(true);
    }

    @Override
    public final ChannelTipsView createTabView(ItemInfo childAdapter, int index) {
        // A null entry gets only the click listener: no text, no styling, no selected flag and no
        // tips id.
        String textString = "";

        ChannelTipsView channelTipsView = new TextTab(getContext());
        if (childAdapter != null) {
            if (!TextUtils.isEmpty(childAdapter.text)) {
                textString = childAdapter.text;
            }

            ((TextTab) channelTipsView).setText(textString);
        }

        // The strip handles clicks on each tab.
        channelTipsView.setOnClickListener(this);

        if (childAdapter != null) {
            onTabAdded(channelTipsView);

            // Only position 0 is flagged as selected here, whatever the strip's selected index is;
            // this flag is separate from the progress-based coloring.
            if (index == 0) {
                channelTipsView.setSelected(true);
            }

            // The channel id stored in timeMillis by setTabs links the tab to its tips.
            channelTipsView.setTipsClickListener(childAdapter.timeMillis);
        }

        return channelTipsView;
    }

    @Override
    public final void onTabAdded(ChannelTipsView channelTipsView) {
        // Uses the same styling as TabStrip.onTabAdded and is also reached through refreshCursor
        // in the TabStrip constructor. It ends with setColors, which colors the text by the tab's
        // dismissed state.
        if (channelTipsView instanceof TextTab) {
            int fontSize = ThemeDrawables.themeDimenPixels(R.dimen.p3);
            int xPadding = ThemeDrawables.themeDimenPixels(R.dimen.p5);

            ((TextTab) channelTipsView).setSize(fontSize);
            channelTipsView.setPadding(xPadding, 0, xPadding, 0);

            int normalColor = ThemeDrawables.colorByName("default_gray50");
            int selectedColor = ThemeDrawables.colorByName("default_grayblue");

            ((TextTab) channelTipsView).setColors(normalColor, selectedColor);
        }
    }

    @Override
    public final void onOffsetChanged(float fraction, float delta, int scroll) {
        // No Actions
    }
}
