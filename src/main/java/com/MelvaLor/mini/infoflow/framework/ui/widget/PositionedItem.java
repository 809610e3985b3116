/*
 * Pairs an item with the integer position that the position comparators sort on.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget;

final class PositionedItem {
    int position;
    Object item;
}
