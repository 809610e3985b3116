/*
 * Orders city keys newest first by timestamp, and treats a pair with a null member as equal.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.citylist;

import com.MelvaLor.mini.infoflow.feed.key.ContentKey;

import java.util.Comparator;

final class HeatComparator implements Comparator {
    final CityListPanel owner;

    HeatComparator(CityListPanel cityListPanel) {
        this.owner = cityListPanel;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        ContentKey o1Key = (ContentKey) lhs;
        ContentKey o2Key = (ContentKey) rhs;
        if (o1Key == null || o2Key == null) {
            return 0;
        }
        // The order holds only while the two timestamps differ by less than 2^31, because the long
        // difference is narrowed to int.
        return (int) (o2Key.timestamp - o1Key.timestamp);
    }
}
