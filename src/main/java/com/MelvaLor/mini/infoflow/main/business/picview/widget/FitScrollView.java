/*
 * Lets a ScrollView shrink to fit its content. After the normal measure, if the first child's
 * height plus the top and bottom padding of owner.scrollView is less than the measured height, the
 * view re-measures itself to exactly that sum.
 */
package com.MelvaLor.mini.infoflow.main.business.picview.widget;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

final class FitScrollView extends ScrollView {
    final PicInfoView owner;

    FitScrollView(PicInfoView picInfoView, Context context) {
        super(context);
        owner = picInfoView;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            int maxHeight = getMeasuredHeight();
            int childHeight = child.getMeasuredHeight() + owner.scrollView.getPaddingBottom()
                    + owner.scrollView.getPaddingTop();
            // The view only shrinks, never grows. For example, a measured height of 800 with a 500
            // child and 20 + 20 padding gives 540. A child of 780 gives 820, so super's 800 stands
            // and the content scrolls.
            if (childHeight < maxHeight) {
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.EXACTLY);
                setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                        getDefaultSize(0, heightMeasureSpec));
            }
        }
    }
}
