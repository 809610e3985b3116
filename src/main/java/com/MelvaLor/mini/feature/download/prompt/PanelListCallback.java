/*
 * Receives the loaded download list for the panel and caches it. It switches the empty view and
 * the state listener, and binds the list to the view only once the panel is shown.
 */
package com.MelvaLor.mini.feature.download.prompt;

import android.webkit.ValueCallback;

import java.util.List;

final class PanelListCallback implements ValueCallback {
    final DownloadPanel panel;

    PanelListCallback(DownloadPanel panel2) {
        this.panel = panel2;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        if (obj instanceof List) {
            // Cached even while the panel is hidden, so PanelEventListener can bind it on show.
            // Non-list values are ignored.
            this.panel.items = (List) obj;
            if (this.panel.items.size() == 0) {
                // 0 is View.VISIBLE; the 8 below is View.GONE.
                this.panel.emptyView.setVisibility(0);
                if (this.panel.stateListener != null) {
                    this.panel.stateListener.setHasItems(false);
                }
            } else {
                this.panel.emptyView.setVisibility(8);
                if (this.panel.stateListener != null) {
                    this.panel.stateListener.setHasItems(true);
                }
            }
            if (this.panel.shown) {
                this.panel.listHelper.setItems(this.panel.items);
                this.panel.listHelper.adapter.notifyItemsChanged();
            }
        }
    }
}
