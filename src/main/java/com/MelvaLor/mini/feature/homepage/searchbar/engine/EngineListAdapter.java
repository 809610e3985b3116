package com.MelvaLor.mini.feature.homepage.searchbar.engine;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.MelvaLor.mini.feature.searchpage.engine.SearchEngine;
import com.MelvaLor.mini.feature.searchpage.engine.SearchEngineManager;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/**
 * The engines of the picker, one row each with its icon and name; it also carries the screen
 * position the picker opens at.
 */
public final class EngineListAdapter extends BaseAdapter {
    int popupX;
    int popupY;

    /**
     * Screen pixels from the top-left, read by EnginePopup.show().
     */
    public void setPopupPosition(int x, int y) {
        popupX = x;
        popupY = y;
    }

    @Override
    public int getCount() {
        // Read live from the manager; change its list only with notifyDataSetChanged(), or getView
        // can run past the end.
        return SearchEngineManager.getInstance().engines.size();
    }

    @Override
    public SearchEngine getItem(int position) {
        return SearchEngineManager.getInstance().engines.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow an engine when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only TextView rows are reused; every attribute is set again below.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        SearchEngine engine = getItem(position);
        row.setText(engine.name);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad * 2, pad);
        row.setCompoundDrawablePadding(pad);
        row.setCompoundDrawablesWithIntrinsicBounds(ThemeDrawables.themeDrawable(engine.iconName), null, null, null);
        return row;
    }
}
