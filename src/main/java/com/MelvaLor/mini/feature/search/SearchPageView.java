/*
 * Abstract ViewGroup base for a search page. Each concrete subclass must report its height through
 * getSearchPageHeight.
 */
package com.MelvaLor.mini.feature.search;

import android.content.Context;
import android.view.ViewGroup;

public abstract class SearchPageView extends ViewGroup implements com.MelvaLor.mini.base.ui.ViewComponent {
    public abstract int getSearchPageHeight();

    protected SearchPageView(Context context) {
        super(context);
    }
}
