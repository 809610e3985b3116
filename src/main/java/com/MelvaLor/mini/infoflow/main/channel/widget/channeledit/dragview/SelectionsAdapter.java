/*
 * Lays three item lists out in one grid adapter as a fixed sequence of cells: a row of columnCount
 * first-title cells, the top items, the middle items, placeholder cells that fill out the middle
 * items' last row, a row of secondary-title cells, then the bottom items. Every position lookup,
 * getItemState and the move methods walk this sequence by subtracting section sizes in order.
 * attachTo must run before use, because columnCount starts at 0 and the title views come from
 * manageView. Each move changes later positions and ends with notifyDataSetChanged.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.dragview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class SelectionsAdapter extends BaseAdapter implements DragAdapter {
    private Context context;
    /**
     * Maps each item to an id assigned in constructor order; keys use equals/hashCode, so equal
     * items share one entry, the later id wins, and size() falls below the item count.
     */
    private HashMap<Object, Integer> ids;
    private int nextId;
    public int columnCount;
    public List<Object> topItems;
    public List<Object> midItems;
    public List<Object> bottomItems;

    public SelectionsManageView manageView;

    public SelectionsAdapter(List<?> top, List<?> mid, List<?> bottom) {
        nextId = 0;
        ids = new HashMap<Object, Integer>();
        topItems = new ArrayList<Object>();
        midItems = new ArrayList<Object>();
        bottomItems = new ArrayList<Object>();

        // Items are copied into new lists, so the moves below change only these lists, not the
        // caller's.
        topItems.addAll(top);
        midItems.addAll(mid);
        bottomItems.addAll(bottom);
        // Ids follow section order: with 2 top, 3 middle and 1 bottom item they are 0–1, 2–4 and
        // 5.
        registerIds(top);
        registerIds(mid);
        registerIds(bottom);
    }

    private void registerIds(List<?> items) {
        for (Object o : items) {
            ids.put(o, nextId++);
        }
    }

    @Override
    public final void attachTo(SelectionsManageView view) {
        manageView = view;
        context = view.getContext();
        columnCount = view.getColumnCount();
    }

    @Override
    public int getCount() {
        // Each title row adds columnCount cells; e.g. 4 columns, 2 top, 5 middle, 3 bottom: 4 + 2
        // + 5 + 1 + 4 + 3 = 19.
        return columnCount + topItems.size() + midItems.size() + getTrailingPadding() + columnCount + bottomItems.size();
    }

    /**
     * @return the number of padding (vacant) cells after the {@link #midItems},
     * filling up their last row
     */
    public final int getTrailingPadding() {
        // Subtracts the cells used in the last row: 7 items in 4 columns use (6 % 4) + 1 = 3,
        // leaving 1; 8 items leave 0. With no top or middle items, −1 % 4 is −1 in Java, so a full
        // row of columnCount is returned.
        return (columnCount - (((topItems.size() + midItems.size() - 1) % columnCount) + 1));
    }

    @Override
    public Object getItem(int position) {
        Object item = null;

        // Title, placeholder and secondary-title cells fall through every branch and return null.
        int index = position - columnCount;
        if (index >= 0) {
            if (index < topItems.size()) {
                return topItems.get(index);
            }
            index -= topItems.size();

            if (index < midItems.size()) {
                return midItems.get(index);
            }
            index -= midItems.size();

            if (index >= getTrailingPadding() + columnCount) {
                index -= getTrailingPadding() + columnCount;
                return bottomItems.get(index);
            }
        }

        return item;
    }

    @Override
    public long getItemId(int position) {
        long id = -1;

        // The bound counts ids, not list sizes, so it matches getCount only while all items are
        // distinct; in-range cells without an item still return -1.
        if (position < 0 || position >= ids.size() + columnCount + getTrailingPadding() + columnCount) {
            return id;
        }

        Object item = getItem(position);
        if (item != null) {
            id = ids.get(item).intValue();
        }
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The subclass view is built for every position, but title cells replace it with a
        // TitleCellLayout whose tag carries the manage view's title view, so the cell takes that
        // title's height; only the three item states are shown.
        View view = getItemView(position, convertView);
        switch (getItemState(position)) {
            case DragViewType.TITLE_FIRST:
                view = new TitleCellLayout(this, context);
                view.setTag(manageView.getFirstlyTitleView());
                view.setVisibility(View.INVISIBLE);
                break;
            case DragViewType.PLACEHOLDER:
                view.setVisibility(View.INVISIBLE);
                break;
            case DragViewType.TITLE_SECONDARY:
                view = new TitleCellLayout(this, context);
                view.setTag(manageView.getSecondaryTitleView());
                view.setVisibility(View.INVISIBLE);
                break;
            case DragViewType.ITEM_FIRST:
            case DragViewType.ITEM_SECONDARY:
            case DragViewType.ITEM_TAIL:
                view.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        return view;
    }

    public abstract View getItemView(int position, View convertView);

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, 0 through 5.
        return DragViewType.getTypes().length;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // A fixed type per state lets the list recycle title, placeholder and item cells
        // separately.
        switch (getItemState(position)) {
            case DragViewType.TITLE_FIRST:
                viewType = 0;
                break;
            case DragViewType.ITEM_FIRST:
                viewType = 1;
                break;
            case DragViewType.ITEM_SECONDARY:
                viewType = 2;
                break;
            case DragViewType.PLACEHOLDER:
                viewType = 3;
                break;
            case DragViewType.TITLE_SECONDARY:
                viewType = 4;
                break;
            case DragViewType.ITEM_TAIL:
                viewType = 5;
                break;
            default:
                // shouldn't get here
                viewType = super.getItemViewType(position);
                break;
        }
        return viewType;
    }

    @Override
    public void moveItem(int from, int to) {
        if (from == to) {
            return;
        }
        // Adapter positions become middle-list indices, or past its end bottom-list indices by
        // skipping padding and the secondary title row; e.g. 4 columns, 2 top, 5 middle: position
        // 6 is middle 0, position 16 is bottom 0. Both indices use the sizes before removal.
        List<Object> items = midItems;
        // inside middle area
        int localFrom = from - (topItems.size() + columnCount);
        if (localFrom >= midItems.size()) {
            // source lies in the bottom area
            items = bottomItems;
            localFrom -= getTrailingPadding() + columnCount + midItems.size();
        }

        List<Object> targetItems = midItems;
        int localTo = to - (topItems.size() + columnCount);
        if (localTo >= midItems.size()) {
            // target lies in the bottom area
            targetItems = bottomItems;
            localTo -= getTrailingPadding() + columnCount + midItems.size();
        }

        // Removal comes before insertion, so for a move within one list localTo applies to the
        // shortened list.
        Object tmp = items.remove(localFrom);
        targetItems.add(localTo, tmp);

        notifyDataSetChanged();
    }

    @Override
    public void setHoverPosition(int position) {
        // Moves the middle item to the end of the bottom list; e.g. 4 columns, 2 top: position 7
        // is middle index 1.
        int localPosition = position - columnCount - topItems.size();

        Object item = midItems.remove(localPosition);
        bottomItems.add(item);

        notifyDataSetChanged();
    }

    @Override
    public void setDragState(int position) {
        // Moves the bottom item to the end of the middle list; the longer middle list can change
        // the padding count and shift the secondary title row.
        int localPosition = position - columnCount - topItems.size() - midItems.size()
                - getTrailingPadding() - columnCount;

        Object selectionsItem = bottomItems.remove(localPosition);
        midItems.add(selectionsItem);

        notifyDataSetChanged();
    }

    /**
     * @param position position index in the adapter
     * @return The state of the item at the given position index of the adapter
     */
    @Override
    public final int getItemState(int position) {
        int state;
        // With 4 columns, 2 top, 5 middle, 3 bottom: 0–3 TITLE_FIRST, 4–5 ITEM_FIRST, 6–10
        // ITEM_SECONDARY, 11 PLACEHOLDER, 12–15 TITLE_SECONDARY, 16–18 ITEM_TAIL; positions past
        // the end also give ITEM_TAIL.
        int localPosition = position - columnCount;
        if (position < columnCount) {
            state = DragViewType.TITLE_FIRST;
        } else if (localPosition < topItems.size()) {

            state = DragViewType.ITEM_FIRST;
        } else {
            localPosition -= topItems.size();
            if (localPosition < midItems.size()) {
                state = DragViewType.ITEM_SECONDARY;
            } else {
                localPosition -= midItems.size();
                if (localPosition < getTrailingPadding()) {
                    state = DragViewType.PLACEHOLDER;
                } else {
                    localPosition -= getTrailingPadding();
                    if (localPosition < columnCount) {
                        state = DragViewType.TITLE_SECONDARY;
                    } else {
                        state = DragViewType.ITEM_TAIL;
                    }
                }
            }
        }
        return state;
    }

    /**
     * @return The position of the first normal (topItems) item.
     */
    @Override
    public final int getFirstNormalPosition() {
        return columnCount;
    }

    /**
     * @return The adapter position of the first midItems
     */
    @Override
    public final int getNormalOffset() {
        return columnCount + topItems.size();
    }

    /**
     * @return The position of the last midItems item.
     */
    @Override
    public final int getLastNormalPosition() {
        return columnCount + topItems.size() + midItems.size() - 1;
    }

    /**
     * @return The position of the first bottomItems item.
     */
    @Override
    public final int getSecondaryStartPosition() {
        return columnCount + topItems.size() + midItems.size()
                + getTrailingPadding() + columnCount;
    }

    /**
     * @return The position of the secondary title row.
     */
    @Override
    public final int getSecondaryTitlePosition() {
        // In the example above this is 12; getSecondaryStartPosition gives 16 and
        // getDraggedPosition 18.
        return columnCount + topItems.size() + midItems.size()
                + getTrailingPadding();
    }

    /**
     * @return The position of the last bottomItems item.
     */
    @Override
    public final int getDraggedPosition() {
        return columnCount + topItems.size() + midItems.size()
                + getTrailingPadding() + columnCount
                + bottomItems.size() - 1;
    }

    /**
     * @return the bottomItems.
     */
    @Override
    public final List<?> getItems() {
        // Returns the live list, so callers see later moves.
        return bottomItems;
    }
}
