/*
 * Base WindowCallback whose methods do nothing: onKeyEvent reports keys as not handled and
 * wrapView returns null. refresh, onKeyEvent, onAttached, onDetached and onEditAction are final,
 * so subclasses can override only setPreviewMode, onEntryChanged and wrapView.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import android.view.KeyEvent;
import android.view.View;

import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.infoflow.framework.WindowCallback;
import com.ui.edittext.ContextMenuItem;

public class DefaultPageCallbacks implements WindowCallback {
    @Override
    public final void refresh() {}

    @Override
    public void setPreviewMode(boolean preview) {}

    @Override
    public void onEntryChanged(HistoryEntry whom, byte dir) {}

    @Override
    public final boolean onKeyEvent(HistoryEntry whom, int keyCode, KeyEvent ev) {
        return false;
    }

    @Override
    public View wrapView(View v) {
        return null;
    }

    @Override
    public final void onAttached() {}

    @Override
    public final void onDetached() {}

    @Override
    public final void onEditAction(ContextMenuItem action, Object data) {}
}
