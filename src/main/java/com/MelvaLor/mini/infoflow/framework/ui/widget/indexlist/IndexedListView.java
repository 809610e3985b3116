package com.MelvaLor.mini.infoflow.framework.ui.widget.indexlist;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.MelvaLor.mini.infoflow.framework.ui.widget.section.SectionListAdapter;

/**
 * A list with an index down its right edge. The index column (container) holds the adapter's
 * section headers, each tagged with the list position it starts; touching one asks the listener to
 * scroll there.
 */
public class IndexedListView extends FrameLayout {
    final ListView listView;
    final IndexedListListener listener;
    public final SectionListAdapter adapter;
    public final LinearLayout container;

    public IndexedListView(Context context, IndexedListListener listener, SectionListAdapter adapter) {
        super(context);
        this.listener = listener;
        this.adapter = adapter;
        listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView position is passed on unchanged; no list header views are added
                // here, so it equals the adapter position.
                IndexedListView.this.listener.onItemClick(position);
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        container = new LinearLayout(context) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                for (int i = 0; i < getChildCount(); i++) {
                    View header = getChildAt(i);
                    // The first header whose vertical band holds the touch wins; a view without an
                    // Integer tag is passed over.
                    if (event.getY() >= header.getTop() && event.getY() < header.getBottom() && header.getTag() instanceof Integer) {
                        IndexedListView.this.listener.onScrollTo((Integer) header.getTag());
                        break;
                    }
                }
                return true;
            }
        };
        container.setOrientation(LinearLayout.VERTICAL);
        // Each header is tagged with the row position where its section starts. If the adapter
        // returns null for every row, the column stays empty.
        for (int i = 0; i < adapter.getCount(); i++) {
            View header = adapter.createHeaderView(i);
            if (header != null) {
                header.setTag(Integer.valueOf(i));
                container.addView(header);
            }
        }
        // Added after the list, so the column draws on top of it and gets touches first.
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
    }

    public void setSelection(int position) {
        listView.setSelection(position);
    }
}
