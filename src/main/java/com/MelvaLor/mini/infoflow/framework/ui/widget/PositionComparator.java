/*
 * Orders PositionedItem objects by ascending position, by subtracting positions; any other
 * argument type causes a ClassCastException.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget;

import java.util.Comparator;

final class PositionComparator implements Comparator {
    public final int compare(Object obj, Object obj2) {
        PositionedItem positionedItem = (PositionedItem) obj;
        return positionedItem.position - ((PositionedItem) obj2).position;
    }
}
