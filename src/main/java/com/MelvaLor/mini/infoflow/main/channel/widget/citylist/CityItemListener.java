/*
 * Connects the indexed list's callbacks to the owning panel. Scroll requests move the panel's
 * list, and a tap on a city row sends event 207 through the panel's dispatcher.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.citylist;

import com.MelvaLor.mini.infoflow.feed.key.ContentKey;
import com.MelvaLor.mini.infoflow.framework.ui.widget.indexlist.IndexedListListener;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;

final class CityItemListener implements IndexedListListener {
    final CityListPanel owner;

    CityItemListener(CityListPanel cityListPanel) {
        this.owner = cityListPanel;
    }

    @Override
    public final void onScrollTo(int i) {
        this.owner.listView.setSelection(i);
    }

    @Override
    public final void onItemClick(int position) {
        ContentKey item = this.owner.items.get(position);
        String cityId = item.contentId;
        // position is the row kind, not an index. Only city rows (kind 3) dispatch, so labels,
        // section titles and the placeholder row ignore taps.
        if (item.position == 3) {
            PooledBundle params = PooledBundle.obtain();
            params.put(EventKeys.CITY_NAME, cityId);
            params.put(EventKeys.IS_CITY_SELECTED, Boolean.valueOf(true));
            this.owner.eventDispatcher.onEntry(207, params, null);
            // The bundle is recycled as soon as onEntry returns, so receivers must not hold on to
            // it.
            params.recycle();
        }
    }
}
