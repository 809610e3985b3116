/*
 * Builds a toolbar that holds a single icon-and-text add-channel button. The constructor fetches
 * the item manager through getInfo2 and hands it to setInfo. rebuildItems lays that one button out
 * so it fills the bar inside a glow layout. refresh repaints the background white each time it
 * runs.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.ui.widget.GlowLinearLayout;
import com.MelvaLor.mini.infoflow.framework.ui.widget.toolbar.ToolbarItem;
import com.MelvaLor.mini.infoflow.framework.ui.widget.toolbar.ToolbarItemManager;
import com.MelvaLor.mini.infoflow.framework.ui.widget.toolbar.ToolbarView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import java.util.List;

public final class AddChannelTabView extends ToolbarView {

    public AddChannelTabView(Context context) {
        super(context, (byte)0);
        setInfo(getInfo2());
        setGlowEnabled(true);
    }

    /**
     * Creates the inherited itemManager field and its one button only on the first call. Later
     * calls return the same manager, so the constructor and rebuildItems share the same item.
     */
    private ToolbarItemManager getInfo2() {
        if (itemManager == null) {
            itemManager = new ToolbarItemManager();
            ToolbarItem map = new IconTextButton(this, getContext(),
                    "infoflow_add_channel_icon.png",
                    ThemeDrawables.themeStringById(R.string.jj));
            map.setTextColor(ThemeDrawables.colorByName("default_grayblue"));
            map.setEnabled(true);
            itemManager.addItem(map);
        }
        return itemManager;
    }

    @Override
    public final void rebuildItems() {
        ToolbarItemManager info2 = getInfo2();
        if (info2 != null) {
            List<ToolbarItem> items = info2.getItems();
            int size = items.size();
            // Only a manager holding exactly one item gets laid out. That item is wrapped in a
            // GlowLinearLayout with weight 1 so it spans the whole bar; any other item count adds
            // no views.
            if (size == 1) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1.0f;
                GlowLinearLayout glowLayout = new GlowLinearLayout(getContext());
                glowLayout.addView(items.get(0), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                addView(glowLayout, layoutParams);
            }
        }
    }

    @Override
    public final void refresh() {
        super.refresh();
        // Runs after super.refresh(), so on every refresh the white background is the last one
        // set.
        setBgDrawable(new ColorDrawable(ThemeDrawables.colorByName("default_white")));
    }
}
