/*
 * Holds the item arrangers in two lists. The constructor registers five of them as pre-filters, in
 * a fixed order (card grouping, pair merge, merge grouping, sections, image cards), and
 * CardLayoutArranger as the only post-filter. Both lists are package-visible and keep registration
 * order.
 */
package com.MelvaLor.mini.infoflow.data.converter;

import com.MelvaLor.mini.infoflow.layout.CardGroupFilter;
import com.MelvaLor.mini.infoflow.layout.CardLayoutArranger;
import com.MelvaLor.mini.infoflow.layout.ImageCardArranger;
import com.MelvaLor.mini.infoflow.layout.ItemArranger;
import com.MelvaLor.mini.infoflow.layout.MergeGroupFilter;
import com.MelvaLor.mini.infoflow.layout.PairMergeFilter;
import com.MelvaLor.mini.infoflow.layout.SectionFilter;

import java.util.ArrayList;
import java.util.List;

public final class FilterRegistry {

    List<ItemArranger> postFilters = new ArrayList<>();
    List<ItemArranger> preFilters = new ArrayList<>();

    public FilterRegistry() {
        addFilter(new CardGroupFilter(), false);
        addFilter(new PairMergeFilter(), false);
        addFilter(new MergeGroupFilter(), false);
        addFilter(new SectionFilter(), false);
        addFilter(new ImageCardArranger(), false);
        addFilter(new CardLayoutArranger(), true);
    }

    /**
     * true appends to postFilters and false to preFilters; the same arranger is not checked for
     * duplicates.
     */
    private void addFilter(ItemArranger f, boolean isPostFilter) {
        if (isPostFilter) {
            postFilters.add(f);
        } else {
            preFilters.add(f);
        }
    }
}
