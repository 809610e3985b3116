package com.MelvaLor.mini.infoflow.framework.ui.widget.indexlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/**
 * A list with an index down its right edge. The index shows the sections of an adapter that is a
 * SectionIndexer; touching one asks the listener to scroll to that section's first row.
 */
public class IndexedListView extends FrameLayout {
    final ListView listView;
    final IndexedListListener listener;
    final ListAdapter adapter;
    private final IndexBar indexBar;

    public IndexedListView(Context context, IndexedListListener listener, ListAdapter adapter) {
        super(context);
        this.listener = listener;
        this.adapter = adapter;
        listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IndexedListView.this.listener.onItemClick(position);
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new IndexBar(context);
        addView(indexBar, new LayoutParams(ThemeDrawables.dpToPxRounded(24.0f), LayoutParams.MATCH_PARENT, Gravity.RIGHT));
    }

    public void setSelection(int position) {
        listView.setSelection(position);
    }

    public ListView getListView() {
        return listView;
    }

    Object[] sections() {
        return adapter instanceof SectionIndexer && ((SectionIndexer) adapter).getSections() != null
                ? ((SectionIndexer) adapter).getSections() : new Object[0];
    }

    /** The column of section labels; a touch picks the label under the finger. */
    final class IndexBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        IndexBar(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(ThemeDrawables.dpToPx(11.0f));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Object[] labels = sections();
            if (labels.length == 0) {
                return;
            }
            paint.setColor(ThemeDrawables.colorByName("default_gray50"));
            float step = (float) getHeight() / labels.length;
            for (int i = 0; i < labels.length; i++) {
                canvas.drawText(String.valueOf(labels[i]), getWidth() / 2f, step * i + step / 2f + paint.getTextSize() / 3f, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            Object[] labels = sections();
            if (labels.length == 0 || getHeight() == 0) {
                return false;
            }
            int section = Math.max(0, Math.min(labels.length - 1, (int) (event.getY() * labels.length / getHeight())));
            listener.onScrollTo(((SectionIndexer) adapter).getPositionForSection(section));
            return true;
        }
    }
}
