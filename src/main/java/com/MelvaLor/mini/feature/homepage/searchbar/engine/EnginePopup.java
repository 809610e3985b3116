package com.MelvaLor.mini.feature.homepage.searchbar.engine;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * The search engine picker: a list of engines dropped below the engine button. Picking one tells
 * the listener and closes the picker.
 */
public final class EnginePopup implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {
    public EnginePopupListener listener;
    public EngineListAdapter adapter;
    public final ListView listView;
    final PopupWindow window;
    private final View anchor;

    public EnginePopup(Context context) {
        listView = new ListView(context);
        listView.setBackgroundColor(0xFFFFFFFF);
        listView.setOnItemClickListener(this);
        // Focusable, so the popup takes key input and the back key closes it.
        window = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background, even a transparent one, is needed for touches outside to dismiss the popup
        // on older Android.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setOnDismissListener(this);
        // showAtLocation needs a view attached to a window; the decor view is used when the
        // context is an activity.
        anchor = context instanceof android.app.Activity ? ((android.app.Activity) context).getWindow().getDecorView() : listView;
    }

    public void show() {
        // Without an adapter the picker opens at the top-left corner.
        int x = adapter != null ? adapter.popupX : 0;
        int y = adapter != null ? adapter.popupY : 0;
        window.showAtLocation(anchor, Gravity.START | Gravity.TOP, x, y);
        if (listener != null) {
            listener.onPopupShow();
        }
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            listener.onItemSelected(adapter.getItem(position));
        }
        // The listener gets onItemSelected first, then onPopupDismiss through onDismiss().
        window.dismiss();
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onPopupDismiss();
        }
    }
}
