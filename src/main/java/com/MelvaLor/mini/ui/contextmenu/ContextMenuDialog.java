/*
 * Shows the context menu as a themed dialog whose content is a LinearLayout wrapping a ListViewEx.
 * Before show(), ContextMenuManager sets adapter, listener and the list's adapter, because onStart
 * measures through the adapter and positions the window from its anchor. A row click dismisses the
 * dialog and reports the item together with the adapter's tag. onStart and onStop report show and
 * dismiss to the same listener.
 */
package com.MelvaLor.mini.ui.contextmenu;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.dialog.ThemedDialog;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.widget.ListViewEx;

public final class ContextMenuDialog extends ThemedDialog implements AdapterView.OnItemClickListener {
    ListViewEx listView;
    ContextMenuListener listener;
    ContextMenuAdapter adapter;
    private LinearLayout container;

    public ContextMenuDialog(Context context) {
        super(context, R.style.ib);
        context = getContext();
        container = new LinearLayout(context);
        listView = new ListViewEx(context);
        container.addView(listView);
        
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setOnItemClickListener(this);
        listView.setCacheColorHint(0);
        listView.setDividerHeight(0);
        container.setBackgroundDrawable(ThemeDrawables.drawableById(R.drawable.context_menu_bg2));
        listView.setSelector(new ColorDrawable(0));
        listView.setDividerHeight(0);
        setContentView(container);
        setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(R.style.ic);
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // Dismissal happens before the listener hears of the click.
        dismiss();
        if (listener != null) {
            com.ui.edittext.ContextMenuItem item = (com.ui.edittext.ContextMenuItem) adapter.getItem(position);
            listener.onMenuItemClick(item, adapter.getTag());
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (listener != null) {
            listener.onMenuShow();
        }
        // The list is fixed to the widest row's width while its height wraps. It is then measured
        // with the display height as an upper bound, so menuHeight below is known before layout.
        int maxListWidth = (int) adapter.measureMaxWidth();
        android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(maxListWidth, -2);
        listView.setLayoutParams(lp);

        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        int displayWidth = defaultDisplay.getWidth();
        int displayHeight = defaultDisplay.getHeight();

        listView.measure(
            android.view.View.MeasureSpec
                .makeMeasureSpec(maxListWidth, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec
                .makeMeasureSpec(displayHeight, android.view.View.MeasureSpec.AT_MOST)
        );

        WindowManager.LayoutParams windowLp = getWindow().getAttributes();
        Point p = adapter.anchor;
        // Subtracting the container's padding lines the list itself, not its background frame, up
        // with the anchor.
        windowLp.x = p.x - container.getPaddingLeft();
        windowLp.y = p.y - container.getPaddingTop();
        windowLp.gravity = 51; // left | top

        // The left and top padding are doubled to stand for both sides.
        int menuWidth = listView.getMeasuredWidth() + container.getPaddingLeft() * 2;
        int menuHeight = listView.getMeasuredHeight() + container.getPaddingTop() * 2;

        // If the menu overflows on the right, it opens leftward of the anchor; if that passes the
        // left edge, it is pinned to the right edge instead. Example: display 1080, x 890, width
        // 320 gives 570; x 190, width 1000 gives -810, so 80.
        if (windowLp.x + menuWidth > displayWidth) {
            windowLp.x -= menuWidth;
            if (windowLp.x < 0) {
                windowLp.x = displayWidth - menuWidth;
            }
        }

        // Vertically the menu is only pulled up until its bottom meets the display's bottom; it
        // never flips above the anchor.
        if (windowLp.y + menuHeight > displayHeight) {
            windowLp.y = displayHeight - menuHeight;
        }
    }

    @Override
    protected final void onStop() {
        if (listener != null) {
            listener.onMenuDismiss();
        }
    }
}
