package com.MelvaLor.mini.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of equal cells; an item goes into the cell of its index, and cells without an item stay
 * empty.
 */
public final class MatrixStack extends LinearLayout {
    /**
     * Empty until setMaxItemCount, so until then addItem ignores every index.
     */
    private View[] cells = new View[0];

    public MatrixStack(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setMaxItemCount(int count) {
        // Resizing drops every item added before.
        removeAllViews();
        cells = new View[count];
        for (int i = 0; i < count; i++) {
            cells[i] = new View(getContext());
            // Zero width with weight 1 shares the row equally, and the empty placeholders keep
            // their share.
            addView(cells[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    public void addItem(View item, int index) {
        // An index outside the cells is ignored.
        if (index < 0 || index >= cells.length) {
            return;
        }
        // Looked up by child rather than assumed, so the cell keeps its place in the row.
        int position = indexOfChild(cells[index]);
        removeViewAt(position);
        cells[index] = item;
        // A view that already has a parent, such as an item in another cell, makes addView throw.
        addView(item, position, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }
}
