/*
 * Creates one vertical LinearLayout registered as the list's header and one registered as its
 * footer. Add and remove calls are routed into these containers, so any number of views stack
 * inside a single header slot and a single footer slot, in insertion order.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.e;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.MelvaLor.mini.ui.widget.ListViewEx;

public class HeaderFooterListView extends ListViewEx {

    private LinearLayout headerContainer;
    private LinearLayout footerContainer;

    public HeaderFooterListView(Context context) {
        super(context);
        setVerticalFadingEdgeEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
        setCacheColorHint(0);

        // The containers must exist before the overrides below can be called.
        headerContainer = createContainer();
        footerContainer = createContainer();
        // Registered with the superclass only here; the overrides below never call the superclass
        // again.
        super.addHeaderView(headerContainer);
        super.addFooterView(footerContainer);
    }

    private LinearLayout createContainer() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Override
    public void addHeaderView(View v) {
        headerContainer.addView(v);
    }

    @Override
    public void addFooterView(View v) {
        footerContainer.addView(v);
    }

    /**
     * Reports true whether or not the view was in the container.
     */
    @Override
    public boolean removeHeaderView(View v) {
        headerContainer.removeView(v);
        return true;
    }

    @Override
    public boolean removeFooterView(View v) {
        footerContainer.removeView(v);
        return true;
    }
}
