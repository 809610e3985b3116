/*
 * Estimates how far the grid content has scrolled and reports it to scrollListener: title row
 * heights are stored in scrollAnchor and scrollTarget as each title row reaches the top, then
 * added to whole normal rows to form scrollDistance.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.dragview;

import android.view.View;
import android.widget.AbsListView;

/**
 * Estimates the scrolled distance of the grid and reports the resulting
 * offset to the scroll offset callback.
 */
final class ScrollOffsetListener implements AbsListView.OnScrollListener {
    final SelectionsManageView view;

    ScrollOffsetListener(SelectionsManageView view) {
        this.view = view;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(
            AbsListView view,
            int firstVisibleItem,
            int visibleItemCount,
            int totalItemCount) {

        // Child 0 is the first visible cell; with no children nothing is computed or reported.
        View secondRow = this.view.getChildAt(0);
        if (secondRow != null) {
            if (firstVisibleItem == 0) {
                this.view.scrollDistance = 0;
                this.view.scrollAnchor = this.view.getChildAt(0).getHeight();
            } else if (firstVisibleItem <
                    this.view.getAdapterInterface().getSecondaryTitlePosition()) {
                this.view.getNormalRowHeight();
                // Rows above are the title row plus normal rows; e.g. 4 columns, item 8, anchor
                // 60, row height 100: 60 + 100 × (2 − 1) = 160.
                this.view.scrollDistance = this.view.scrollAnchor +
                        this.view.getNormalRowHeight()
                                * (firstVisibleItem / this.view.getColumnCount() - 1);
            } else if (firstVisibleItem ==
                    this.view.getAdapterInterface().getSecondaryTitlePosition()) {
                this.view.scrollTarget = this.view.getChildAt(0).getHeight();
                this.view.scrollDistance = this.view.scrollAnchor +
                        this.view.getNormalRowHeight()
                                * (firstVisibleItem / this.view.getColumnCount() - 1);
            } else {
                // Below the secondary title both title heights are added, so two rows are taken
                // off the normal-row count.
                this.view.scrollDistance = this.view.scrollAnchor + this.view.scrollTarget +
                        this.view.getNormalRowHeight()
                                * (firstVisibleItem / this.view.getColumnCount() - 2);
            }

            if (this.view.scrollListener != null) {
                // One vertical spacing is subtracted per row above; e.g. top −30, distance 160, 2
                // rows, spacing 10: −30 − 160 − 20 = −210.
                int offset = secondRow.getTop()
                        - this.view.scrollDistance
                        - firstVisibleItem / this.view.getColumnCount() * this.view.getVerticalSpacing();
                this.view.scrollListener.onOffsetChanged(offset);
            }
        }
    }
}
