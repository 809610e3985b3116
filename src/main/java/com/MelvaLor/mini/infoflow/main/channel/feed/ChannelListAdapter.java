/*
 * Backs the city list with ContentKey items, which are drawn as CityItemView rows. Each item's
 * position field decides both its view type and whether it gets a section header. Position 0
 * always gets a "#" header, and items whose position field is 2 get their title as the header.
 * ChannelDataListener replaces the items list and calls createHeaderView once per position.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.feed.key.ContentKey;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.framework.ui.widget.section.SectionListAdapter;
import com.MelvaLor.mini.infoflow.main.channel.widget.citylist.CityItemView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.app.AppContextProvider;
import com.uc.common.util.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class ChannelListAdapter extends SectionListAdapter {
    public List<ContentKey> items = new ArrayList<ContentKey>();
    private final String separator = "#";

    @Override
    public final int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        // A null list or an out-of-range index gives a fresh empty ContentKey rather than null, so
        // callers can cast and read fields without checks.
        return items != null && position >= 0 && position < items.size() ? items.get(position) : new ContentKey();
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell items apart.
        return 0L;
    }

    @Override
    public final View getView(int position, View convert, ViewGroup parent) {
        ContentKey item = (ContentKey) getItem(position);
        // A recycled view is rebound in place, which assumes it is a CityItemView made by this
        // adapter.
        if (convert != null) {
            ((CityItemView) convert).bind(item);
        } else {
            convert = CityItemView.createItem(AppContextProvider.getAppContext(), item);
        }
        return convert;
    }

    @Override
    public final int getItemViewType(int position) {
        // The item's position field is the view type, so it must lie in 0..4 to fit
        // getViewTypeCount.
        return ((ContentKey) getItem(position)).position;
    }

    @Override
    public final int getViewTypeCount() {
        return 5;
    }

    @Override
    public final View createHeaderView(int position) {
        TextView textView = null;
        Context context = AppContextProvider.getAppContext();
        ContentKey item = (ContentKey) getItem(position);
        // Index 0 always uses "#". Other indexes use the title only when the item's position field
        // is 2. For example, an item at index 3 with position 2 and title "B" gives "B", while
        // position 1 gives null.
        String text = position == 0 ? separator : (item != null && item.position == 2 ? item.title : null);
        // A null or empty text returns null, meaning no header for that row.
        if (!StringUtils.isEmpty(text)) {
            textView = new TextView(context);
            textView.setTextColor(ThemeDrawables.colorByName("default_gray50"));
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension's pixel size is used
            // unscaled.
            textView.setTextSize(0, ThemeDrawables.themeDimenPixels(R.dimen.ww));
            textView.setText(text);
            // Gravity 1 is Gravity.CENTER_HORIZONTAL.
            textView.setGravity(1);
        }
        return textView;
    }
}
