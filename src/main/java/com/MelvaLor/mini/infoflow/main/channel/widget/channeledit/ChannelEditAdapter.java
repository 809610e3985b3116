/*
 * Drives the channel editing grid by splitting a channel list into three groups and keeping
 * per-channel flags in step as the user drags, moves and taps items. The drag hooks update each
 * moved channel's isDefault and keyEditedByUser flags, record its id in addedIds or removedIds,
 * and keep a stack of chosen ids. updateSelection turns the top of that stack into the single
 * marked channel. Later, syncChannelList writes the groups back into one ordered list when the
 * dirty flag says they changed. ChannelItemView instances share fillPaint, and the item's dirty
 * flag picks its text color.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.channeledit;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.AbsListView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;
import com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.dragview.DragViewType;
import com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.dragview.ItemRemover;
import com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.dragview.SelectionsAdapter;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Stack;

public final class ChannelEditAdapter extends SelectionsAdapter {
    private Context context;
    private List<Channel> channelList;
    /**
     * Ids of channels dragged into the selected area; commitChanges merges them with removedIds
     * without reconciling an id found in both.
     */
    Set<Long> addedIds;
    /**
     * Ids of channels dragged out of the selected middle group.
     */
    Set<Long> removedIds;
    /**
     * Chosen channel ids, newest on top; updateSelection marks the id at the top.
     */
    Stack<Long> selectionStack;
    private final long emptyId;
    /**
     * Initial choice from create: the last channel flagged dirty in the input list, or emptyId
     * when none is.
     */
    long selectedId;
    /**
     * Set by ChannelSelectionListener.onItemsChanged; syncChannelList rebuilds channelList only
     * while this is true and then clears it.
     */
    boolean dirty;
    private Paint borderPaint;
    /**
     * Receives item taps and list updates; ChannelSelectionListener calls it without a null check,
     * so it must be set.
     */
    ChannelEditListener listener;
    /**
     * Shared with every ChannelItemView built in getItemView, so refreshColors recolors all of
     * them at once.
     */
    private Paint fillPaint;

    /**
     * Private so that instances come from create, which replaces channelList and selectionStack
     * right after construction.
     */
    private ChannelEditAdapter(List<?> fixedList, List<?> secondaryList, List<?> unselectedList) {
        super(fixedList, secondaryList, unselectedList);
        this.channelList = new ArrayList();
        this.addedIds = new HashSet();
        this.removedIds = new HashSet();
        this.selectionStack = new Stack();
        this.emptyId = -1;
        this.selectedId = -1;
        this.dirty = false;
        float strokeWidth = ThemeDrawables.themeDimenFloat(R.dimen.ok);
        this.borderPaint = new Paint();
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setStrokeWidth(strokeWidth);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        // Must run after both paints exist, since it sets their colors.
        this.refreshColors();
    }

    /**
     * Sorts each channel by checking isSpecial before isDefault, so a special channel lands in the
     * fixed group even when it is also default. Channels flagged dirty are pushed in list order.
     * For example, dirty ids 3 and then 9 leave 9 on top, and 9 becomes selectedId.
     */
    public static ChannelEditAdapter create(Context ctx,
                                            List<Channel> list,
                                            ChannelEditListener listener) {
        List fixed = new ArrayList();
        List secondary = new ArrayList();
        List unselected = new ArrayList();
        Stack<Long> selStack = new Stack();
        Iterator<Channel> iterator = list.iterator();

        while (iterator.hasNext()) {
            Object channel = iterator.next();
            if (((Channel) channel).isSpecial()) {
                fixed.add(channel);
            } else if (((Channel) channel).isDefault) {
                secondary.add(channel);
            } else {
                unselected.add(channel);
            }

            if (((Channel) channel).dirty) {
                selStack.add(((Channel) channel).id);
            }
        }

        ChannelEditAdapter adapter = new ChannelEditAdapter(fixed, secondary, unselected);
        adapter.context = ctx;
        // The caller's list object is kept, so syncChannelList later clears and refills that same
        // list.
        adapter.channelList = list;
        adapter.listener = listener;
        adapter.selectionStack = selStack;
        adapter.selectedId = selStack.isEmpty() ? adapter.emptyId : ((Long) selStack.peek()).longValue();

        return adapter;
    }

    @Override
    public final View getItemView(int viewType, View convertView) {
        // Only the four item states below get a view; for any other state convertView is returned
        // as given, which may be null.
        int itemState = this.getItemState(viewType);

        if (itemState == DragViewType.ITEM_FIRST || (itemState == DragViewType.ITEM_SECONDARY)
                || (itemState == DragViewType.ITEM_TAIL) || (itemState == DragViewType.PLACEHOLDER)) {
            // Reuses convertView only when it is already a ChannelItemView; otherwise it builds a
            // fresh one that fills the row width.
            if ((convertView == null) || !(convertView instanceof ChannelItemView)) {
                convertView = new ChannelItemView(this.context, this.fillPaint);
                convertView.setLayoutParams(new AbsListView.LayoutParams(-1,
                        ThemeDrawables.themeDimenPixels(R.dimen.oa)));
            }

            // Placeholders show an empty Channel and skip the state, color and badge setup below.
            if (itemState == DragViewType.PLACEHOLDER) {
                ((ChannelItemView) convertView).setData(new Channel());
            } else {
                ((ChannelItemView) convertView).setData(((Channel) this.getItem(viewType)));
                ((ChannelItemView) convertView).updateState(this.manageView.currentMode instanceof ItemRemover,
                        false);
                RoundedTextFrame frame = ((ChannelItemView) convertView).textFrame;

                // Both branches use the same background; only the text color tells a dirty
                // (chosen) channel apart.
                if (frame.data.dirty) {
                    frame.bgPaint.setColor(ThemeDrawables.colorByName("default_background_gray"));
                    frame.textView.setTextColor(ThemeDrawables.colorByName("constant_blue"));
                } else {
                    frame.bgPaint.setColor(ThemeDrawables.colorByName("default_background_gray"));
                    frame.textView.setTextColor(ThemeDrawables.colorByName("default_grayblue"));
                }
                // Needed because bgPaint was changed directly, which does not repaint the frame by
                // itself.
                frame.invalidate();
                ((CloseIconView) ((ChannelItemView) convertView).closeButton).icon = null;
                ((ChannelItemView) convertView).subTextView
                        .setTextColor(ThemeDrawables.colorByName("default_white"));

                // Builds a red rounded badge whose radius is half of the oc dimension and uses it
                // as the sub-text background.
                ShapeDrawable topLeftBirdge = DrawableUtil.createRoundedRect(ThemeDrawables.themeDimenPixels(R.dimen.oc) / 2, ThemeDrawables.colorByName("constant_red"));
                ((ChannelItemView) convertView).subTextView.setBackgroundDrawable(topLeftBirdge);
            }
        }
        return convertView;
    }

    /**
     * Reads theme colors again so a theme change reaches the paints that views already share.
     */
    public final void refreshColors() {
        this.borderPaint.setColor(ThemeDrawables.colorByName("constant_blue"));
        this.fillPaint.setColor(ThemeDrawables.colorByName("default_gray50"));
    }

    /**
     * Syncs first, so the list returned reflects the latest drags whenever the dirty flag is set.
     */
    public final List<Channel> getChannelItems() {
        this.syncChannelList();
        return this.channelList;
    }

    /**
     * Rebuilds in the order top, middle, bottom. Top and middle channels are marked default and
     * bottom ones are not. For example, top [A], middle [B, C] and bottom [D] give [A, B, C, D],
     * with only D non-default.
     */
    final void syncChannelList() {
        if (this.dirty) {
            this.channelList.clear();

            Iterator<Object> iterator = ((List<Object>) this.topItems).iterator();

            while (iterator.hasNext()) {
                Object channel = iterator.next();
                ((Channel) channel).isDefault = true;
                this.channelList.add((Channel) channel);
            }

            iterator = ((List<Object>) this.midItems).iterator();
            while (iterator.hasNext()) {
                Object channel = iterator.next();
                ((Channel) channel).isDefault = true;
                this.channelList.add((Channel) channel);
            }

            iterator = ((List<Object>) this.bottomItems).iterator();
            while (iterator.hasNext()) {
                Object channel = iterator.next();
                ((Channel) channel).isDefault = false;
                this.channelList.add((Channel) channel);
            }

            this.dirty = false;
        }
    }

    /**
     * Returns true only when the mode really changes. Children come from getChildAt up to
     * getCount(), which may return null past the attached children; the instanceof check skips
     * those.
     */
    public final boolean setEditMode(boolean editableMode, boolean animate) {
        boolean varSetState = false;
        if ((this.manageView.currentMode instanceof ItemRemover) != editableMode) {
            this.manageView.setEditable(editableMode);
            for (int i = 0; i < this.getCount(); ++i) {
                View curChild = this.manageView.getChildAt(i);
                if (curChild instanceof ChannelItemView) {
                    ((ChannelItemView) curChild).updateState(editableMode, animate);
                }
            }

            varSetState = true;
        }
        return varSetState;
    }

    @Override
    public final void setHoverPosition(int varIndex) {
        // Maps a grid position to a middle-group index by skipping one row of columnCount cells
        // and then the top items. For example, with 4 columns, 2 top items and position 8, the
        // index is 2.
        int secondaryIndex = varIndex - ChannelEditAdapter.this.columnCount - ChannelEditAdapter.this.topItems.size();
        Channel curChannel = (Channel) ChannelEditAdapter.this.midItems.get(secondaryIndex);
        // Flags are changed before super moves the item, while the index still points at this
        // channel.
        curChannel.isDefault = false;
        curChannel.keyEditedByUser = false;
        ChannelEditAdapter.this.removedIds.add(curChannel.id);
        super.setHoverPosition(varIndex);
        // Stack.remove drops only the first occurrence of the id, so an id pushed twice can stay
        // chosen.
        ChannelEditAdapter.this.selectionStack.remove(curChannel.id);
        this.updateSelection();
    }

    @Override
    public final void setDragState(int varIndex) {
        // Skips the leading row, the top and middle groups, the trailing padding and one more row.
        // For example, with 4 columns, 2 top items, 5 middle items, padding 3 and position 20, the
        // result is 20-4-2-5-3-4 = 2.
        int selectedIndex = (varIndex - ChannelEditAdapter.this.columnCount - ChannelEditAdapter.this.topItems.size()
                - ChannelEditAdapter.this.midItems.size()) - getTrailingPadding() -
                ChannelEditAdapter.this.columnCount;
        Channel curChannel = (Channel) ChannelEditAdapter.this.bottomItems.get(selectedIndex);
        curChannel.isDefault = true;
        curChannel.keyEditedByUser = true;
        this.addedIds.add(curChannel.id);
        super.setDragState(varIndex);
        // The newly added channel becomes the chosen one once updateSelection runs.
        ChannelEditAdapter.this.selectionStack.push(curChannel.id);
        this.updateSelection();
    }

    @Override
    public final void moveItem(int fromPosition, int toPosition) {
        // Uses the same leading-row offset as setHoverPosition, so fromPosition must lie in the
        // middle group.
        int secondaryIndex = fromPosition - ChannelEditAdapter.this.columnCount
                - ChannelEditAdapter.this.topItems.size();
        Channel curChannel = (Channel) ChannelEditAdapter.this.midItems.get(secondaryIndex);
        curChannel.keyEditedByUser = true;
        super.moveItem(fromPosition, toPosition);
    }

    // Marks the most recently selected channel, or the first fixed one when none is left
    private void updateSelection() {
        long curId;
        Channel curChannel;
        // With nothing chosen, all marks are cleared and the first top item is marked, if there is
        // one.
        if (this.selectionStack.isEmpty()) {
            Iterator<Object> iterator = this.topItems.iterator();
            while (iterator.hasNext()) {
                Object curItem = iterator.next();
                ((Channel) curItem).dirty = false;
            }

            iterator = this.midItems.iterator();
            while (iterator.hasNext()) {
                Object curItem = iterator.next();
                ((Channel) curItem).dirty = false;
            }

            iterator = this.bottomItems.iterator();
            while (iterator.hasNext()) {
                Object curItem = iterator.next();
                ((Channel) curItem).dirty = false;
            }

            if (!this.topItems.isEmpty()) {
                ((Channel) this.topItems.get(0)).dirty = true;
            }
        } else {
            if (!this.selectionStack.isEmpty()) {
                curId = this.selectionStack.peek();
            } else {
                curId = -1;
            }

            // Top and middle channels are marked only when their id matches the top of the stack;
            // bottom channels are always cleared.
            Iterator<Object> iterator = this.topItems.iterator();

            while (iterator.hasNext()) {
                Object curItem = iterator.next();
                curChannel = (Channel) curItem;
                curChannel.dirty = curChannel.id == curId;
            }

            iterator = this.midItems.iterator();

            while (iterator.hasNext()) {
                Object curItem = iterator.next();
                curChannel = (Channel) curItem;
                curChannel.dirty = curChannel.id == curId;
            }

            iterator = this.bottomItems.iterator();

            while (iterator.hasNext()) {
                Object curItem = iterator.next();
                curChannel = (Channel) curItem;
                curChannel.dirty = false;
            }
        }
    }
}
