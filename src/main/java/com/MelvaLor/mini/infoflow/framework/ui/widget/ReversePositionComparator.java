/*
 * Orders PositionedItem objects by descending position, the reverse of PositionComparator, by
 * subtracting the first position from the second.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget;

import java.util.Comparator;

final class ReversePositionComparator implements Comparator {
    public final int compare(Object obj, Object obj2) {
        PositionedItem positionedItem = (PositionedItem) obj;
        return ((PositionedItem) obj2).position - positionedItem.position;
    }
}
