package com.MelvaLor.mini.infoflow.framework.ui.widget.section;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows fall into sections: a row that starts a section gives a header view
 * (createHeaderView), and the header texts are the sections an index shows.
 */
public abstract class SectionListAdapter extends BaseAdapter implements SectionIndexer {

    /** The header shown above the row at this position, or null when the row starts no section. */
    public abstract View createHeaderView(int position);

    private List<Integer> sectionStarts() {
        List<Integer> starts = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            if (createHeaderView(i) != null) {
                starts.add(i);
            }
        }
        return starts;
    }

    @Override
    public Object[] getSections() {
        List<Integer> starts = sectionStarts();
        Object[] sections = new Object[starts.size()];
        for (int i = 0; i < sections.length; i++) {
            View header = createHeaderView(starts.get(i));
            sections[i] = header instanceof TextView ? ((TextView) header).getText().toString() : "";
        }
        return sections;
    }

    @Override
    public int getPositionForSection(int section) {
        List<Integer> starts = sectionStarts();
        if (starts.isEmpty()) {
            return 0;
        }
        return starts.get(Math.max(0, Math.min(section, starts.size() - 1)));
    }

    @Override
    public int getSectionForPosition(int position) {
        List<Integer> starts = sectionStarts();
        int section = 0;
        for (int i = 0; i < starts.size(); i++) {
            if (starts.get(i) <= position) {
                section = i;
            }
        }
        return section;
    }
}
