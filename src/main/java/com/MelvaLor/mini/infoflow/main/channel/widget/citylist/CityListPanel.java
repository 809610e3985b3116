/*
 * Shows the city picker window as an indexed list of row keys that CityItemView renders. The items
 * list is created once and shared by reference with the adapter and CityItemListener, so setCities
 * rebuilds it in place. Back actions, either title-bar event 90001 or a released back key, go out
 * as event 209 through the dispatcher.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.citylist;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.feed.key.ContentKey;
import com.MelvaLor.mini.infoflow.framework.BaseLayerLayoutParams;
import com.MelvaLor.mini.infoflow.framework.BaseLayerWindow;
import com.MelvaLor.mini.infoflow.framework.WindowCallback;
import com.MelvaLor.mini.infoflow.framework.ui.widget.indexlist.IndexedListListener;
import com.MelvaLor.mini.infoflow.framework.ui.widget.indexlist.IndexedListView;
import com.MelvaLor.mini.infoflow.framework.ui.widget.titlebar.TitleBarView;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.feed.ChannelListAdapter;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class CityListPanel extends BaseLayerWindow {
    public ChannelListAdapter adapter;
    private String cityName;
    private Comparator<ContentKey> comparator;
    EntryVisitor eventDispatcher;
    public List<ContentKey> items;
    public IndexedListView listView;

    public CityListPanel(Context context, String cityName, WindowCallback callback, EntryVisitor eventDispatcher) {
        super(context, callback);
        this.items = new ArrayList();
        this.adapter = null;
        this.listView = null;
        this.cityName = null;
        this.comparator = new HeatComparator(this);
        this.cityName = cityName;
        this.eventDispatcher = eventDispatcher;
        // This runs before the adapter exists and reads cityName, so the field must be set first.
        // With null it builds only the two leading rows.
        setCities(null);
        getTitleBarInner().setTitle(ThemeDrawables.getString(R.string.lv));
        this.adapter = new ChannelListAdapter();
        // The adapter gets the same list object, so later setCities calls change what it holds.
        this.adapter.items = this.items;
        IndexedListListener cityItemListener = new CityItemListener(this);
        this.listView = new IndexedListView(getContext(), cityItemListener, this.adapter);
        // The list is added straight into the base layer, because createContentView supplies no
        // content view.
        getBaseLayer().addView(this.listView, getContentLPForBaseLayer());
        setBackgroundColor(ThemeDrawables.getColor("default_white"));
    }

    @Override
    protected final TitleBarView createTitleBar() {
        return super.createTitleBar();
    }

    @Override
    protected final View createContentView() {
        return null;
    }

    @Override
    public final void onItemClicked(int event) {
        if (event == 90001) {
            updateShadow();
        } else {
            super.onItemClicked(event);
        }
    }

    private void updateShadow() {
        PooledBundle params = PooledBundle.obtain();
        params.put(EventKeys.IS_BACK, Boolean.valueOf(true));
        this.eventDispatcher.onEntry(209, params, null);
        params.recycle();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // only the release of the back key is handled
        if (keyEvent.getKeyCode() != 4 || keyEvent.getAction() != 1) {
            // Every other key event returns false without being passed to the superclass.
            return false;
        }
        updateShadow();
        return true;
    }

    /**
     * Rows in order: a kind-0 label, then the current city (kind 3) or a placeholder (kind 4) when
     * cityName is empty, then a kind-1 label with the pinned cities newest first, then all cities
     * under title rows. For example, A(title X, pinned), B(X) and C(Y) give: label, current,
     * label, A, X, A, B, Y, C.
     */
    public final void setCities(List<ContentKey> cities) {
        this.items.clear();
        ContentKey xi = new ContentKey();
        xi.position = 0;
        this.items.add(xi);
        // current city row, or a placeholder row when no city is known
        if (StringUtils.isEmpty(this.cityName)) {
            xi = new ContentKey();
            xi.position = 4;
        } else {
            xi = new ContentKey();
            xi.position = 3;
            xi.contentId = this.cityName;
        }
        this.items.add(xi);
        List list = new ArrayList();
        if (!(cities == null || cities.size() == 0)) {
            for (ContentKey ek : cities) {
                if (ek != null && ek.pinned) {
                    // The same pinned objects appear again in the section list, so a pinned city
                    // is shown twice.
                    ek.position = 3;
                    list.add(ek);
                }
            }
            if (list.size() > 0) {
                Collections.sort(list, this.comparator);
                xi = new ContentKey();
                xi.position = 1;
                list.add(0, xi);
            }
        }
        if (list != null && list.size() > 0) {
            this.items.addAll(list);
        }
        list = buildSectionList(cities);
        if (list != null && list.size() > 0) {
            this.items.addAll(list);
        }
    }

    /**
     * Groups runs of equal titles under kind-2 title rows, so the input must already be ordered by
     * title, and a title that comes back later gets a second title row. The first city must be
     * non-null because its title opens the first section. Null entries are skipped.
     */
    private static List<ContentKey> buildSectionList(List<ContentKey> cities) {
        if (cities == null || cities.size() == 0) {
            return null;
        }
        List<ContentKey> out = new ArrayList<>();
        String previousTitle = cities.get(0).title;
        ContentKey section = new ContentKey();
        section.position = 2;
        section.title = previousTitle;
        out.add(section);
        for (ContentKey city : cities) {
            if (city != null) {
                city.position = 3;
                if (!StringUtils.areEqual(city.title, previousTitle)) {
                    previousTitle = city.title;
                    section = new ContentKey();
                    section.position = 2;
                    section.title = previousTitle;
                    out.add(section);
                }
                out.add(city);
            }
        }
        return out;
    }

    @Override
    public final BaseLayerLayoutParams getContentLPForBaseLayer() {
        BaseLayerLayoutParams lp = new BaseLayerLayoutParams(-1);
        lp.slot = 1;
        return lp;
    }
}
