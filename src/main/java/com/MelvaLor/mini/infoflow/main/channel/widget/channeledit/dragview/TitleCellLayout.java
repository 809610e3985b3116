/*
 * Sizes a grid title cell from the view stored in its tag: the cell takes the width the grid
 * offers and the height the tag view measures to.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.dragview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Title cell of the grid. It takes the full width it is given and the
 * height of the title view stored in its tag.
 */
public final class TitleCellLayout extends FrameLayout {

    final SelectionsAdapter adapter;

    public TitleCellLayout(SelectionsAdapter adapter, Context context) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    protected final FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected final void onMeasure(int widthSpec, int heightSpec) {
        // The tag must hold a View, which the adapter sets; it is measured here but not added as a
        // child.
        View view = (View) getTag();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = generateDefaultLayoutParams();
            view.setLayoutParams(lp);
        }
        // An unspecified parent spec lets the tag view report its natural size, while exact pixel
        // sizes stay exact.
        int childWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                0, lp.width);
        int childHeightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                0, lp.height);
        if (view.getVisibility() != GONE) {
            view.measure(childWidthSpec, childHeightSpec);
        }
        // A GONE tag view is not measured, so its previous measured height, possibly 0, is used.
        setMeasuredDimension(MeasureSpec.getSize(widthSpec), view.getMeasuredHeight());
    }
}
