/*
 * Process-wide entry point for context menus. One lazily created adapter holds the items and is
 * reused by every dialog, while each show() builds a fresh dialog. Callers fill the adapter via
 * getAdapter, call setAnchor, then call show.
 */
package com.MelvaLor.mini.ui.contextmenu;

import android.content.Context;

public class ContextMenuManager implements AnchorSetter {
    private int anchorX;
    private int anchorY;

    public ContextMenuAdapter adapter;

    public ContextMenuDialog dialog;

    public static ContextMenuManager getInstance() {
        return ManagerHolder.instance;
    }

    public final void show(Context context, ContextMenuListener listener) {
        dialog = new ContextMenuDialog(context);
        dialog.adapter = getAdapter(context);
        if (dialog.adapter != null) {
            dialog.listView.setAdapter(dialog.adapter);
        }

        if (dialog != null) {
            dialog.listener = listener;
        }

        // The stored anchor is copied into the adapter here because ContextMenuDialog.onStart
        // reads it from there.
        getAdapter(context).anchor.x = anchorX;
        getAdapter(context).anchor.y = anchorY;
        getAdapter(context).notifyDataSetChanged();
        assert dialog != null;
        dialog.show();
    }

    @Override
    public final void setAnchor(int x, int y) {
        anchorX = x;
        anchorY = y;
    }

    /**
     * The adapter keeps the Context it was first created with; contexts passed later are ignored.
     */
    public final ContextMenuAdapter getAdapter(Context context) {
        if (adapter == null) {
            adapter = new ContextMenuAdapter(context);
        }
        return adapter;
    }
}
