package com.MelvaLor.mini.infoflow.framework.ui.widget.section;

import android.view.View;
import android.widget.BaseAdapter;

/**
 * A list adapter whose rows fall into sections: a row that starts a section gives a header view,
 * which the indexed list shows in its index column.
 */
public abstract class SectionListAdapter extends BaseAdapter {

    /** The header for the section that starts at this position, or null when none starts there. */
    public abstract View createHeaderView(int position);
}
