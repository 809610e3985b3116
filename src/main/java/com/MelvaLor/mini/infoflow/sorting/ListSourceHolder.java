/*
 * Wraps a CityTable in a public source field, replacing its null initializer at construction.
 */
package com.MelvaLor.mini.infoflow.sorting;

import com.MelvaLor.mini.infoflow.data.db.store.CityTable;

public final class ListSourceHolder {
    public CityTable source = null;

    public ListSourceHolder(CityTable cityTable) {
        this.source = cityTable;
    }
}
