/*
 * Builds a list with a touchable index strip. A FrameLayout stacks the list, a hidden text bubble
 * centred over it, and a LinearLayout strip on the right edge whose entries the caller adds.
 * Touches on the strip go to NoniusTouchListener, which shows the touched entry's text in the
 * bubble and reports the entry's tag through NoniusListener. Clicks on list rows are reported
 * through ItemClickListener. Later children are drawn on top, so the bubble and strip sit above
 * the list.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.e;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class NoniusListView extends FrameLayout {
    private final int mode = 1;
    private final String tag = "ListViewWithNonius";
    private ListView listView = null;
    /**
     * Public so callers can add the index entries; the touch listener reads each entry as a
     * TextView whose tag is an Integer.
     */
    public LinearLayout touchLayer = null;
    public NoniusListAdapter adapter = null;
    TextView bubble = null;
    NoniusListener listener;

    public NoniusListView(Context context, NoniusListener listener, NoniusListAdapter adapter) {
        super(context);
        this.listener = listener;
        this.adapter = adapter;
        this.listView = new ListView(this.getContext());
        ColorDrawable divider = new ColorDrawable(ThemeDrawables.colorByName("default_gray10"));
        this.listView.setDivider(divider);
        this.listView.setDividerHeight(1);
        this.listView.setVerticalScrollBarEnabled(false);
        // A transparent selector means pressed rows are not highlighted.
        this.listView.setSelector(new ColorDrawable(0));
        this.listView.setCacheColorHint(0);
        this.listView.setOnItemClickListener(new ItemClickListener(this));
        this.listView.setAdapter(this.adapter);
        this.addView(this.listView);
        this.touchLayer = new LinearLayout(this.getContext());
        this.touchLayer.setOnTouchListener(new NoniusTouchListener(this));
        this.touchLayer.setId(1);
        // Both dimensions use the same value, so the bubble is square before its round background
        // is applied.
        int size = (int) ThemeDrawables.themeDimenFloat(R.dimen.w0);
        android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(size, size);
        // 17 is Gravity.CENTER, which places the bubble in the middle of the list.
        params.gravity = 17;
        params.bottomMargin = (int) ThemeDrawables.themeDimenFloat(R.dimen.wx);
        this.bubble = this.getNoniusBubble();
        this.addView(this.bubble, params);
        this.bubble.setVisibility(View.INVISIBLE);
        size = (int) ThemeDrawables.themeDimenFloat(R.dimen.wr);
        // -2 is WRAP_CONTENT, so the strip is as tall as its entries.
        params = new android.widget.FrameLayout.LayoutParams(size, -2);
        params.bottomMargin = (int) ThemeDrawables.themeDimenFloat(R.dimen.wx);
        // Gravity.RIGHT | Gravity.CENTER_VERTICAL.
        params.gravity = 5 | 16;
        this.addView(this.touchLayer, params);
    }

    public final void setSelection(int position) {
        this.listView.setSelection(position);
    }

    private TextView getNoniusBubble() {
        TextView view = new TextView(this.getContext());
        view.setBackgroundDrawable(this.getRoundShapeDrawable());
        view.setGravity(17);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is taken as raw pixels.
        view.setTextSize(0,
                (float) ((int) ThemeDrawables.themeDimenFloat(R.dimen.w1)));
        view.setTextColor(ThemeDrawables.colorByName("default_white"));
        return view;
    }

    private ShapeDrawable getRoundShapeDrawable() {
        ShapeDrawable drawable = DrawableUtil.createRoundShape(
                (int) ThemeDrawables.themeDimenFloat(R.dimen.vz),
                ThemeDrawables.colorByName("default_gray50"));
        return drawable;
    }
}
