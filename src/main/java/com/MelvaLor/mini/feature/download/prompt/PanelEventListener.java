/*
 * Handles window callbacks for a DownloadPanel: preview mode, view wrapping, show events, the back
 * key and context-menu actions on download tasks. Each callback is passed on to the panel or its
 * presenter. On the first show it binds any items already loaded and fades the content in. On
 * every show it posts EnableFlagRunnable to re-enable list clicks one second later.
 */
package com.MelvaLor.mini.feature.download.prompt;

import android.view.KeyEvent;
import android.view.View;

import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.base.host.view.ViewCallback;
import com.uc.thread.TaskScheduler;
import com.uc.quark.DownloadTask;
import com.ui.edittext.ContextMenuItem;

final class PanelEventListener implements ViewCallback {
    final DownloadPanel panel;

    PanelEventListener(DownloadPanel panel2) {
        this.panel = panel2;
    }

    @Override // com.MelvaLor.mini.base.host.view.ViewCallback
    public final void onAttached() {
    }

    @Override // com.MelvaLor.mini.base.host.view.ViewCallback
    public final void setPreviewMode(boolean inPreview) {
        // Resets before notifying the presenter, so updateViews redraws from a reset panel.
        this.panel.reset();
        this.panel.presenter.onPreviewModeChanged(inPreview);
        this.panel.presenter.updateViews();
    }

    @Override // com.MelvaLor.mini.base.host.view.ViewCallback
    public final View wrapView(View view) {
        if (view instanceof HistoryEntry) {
            return this.panel.presenter.getViewFor((HistoryEntry) view);
        }
        return null;
    }

    @Override // com.MelvaLor.mini.base.host.view.ViewCallback
    public final void onEntryChanged(HistoryEntry entry, byte eventCode) {
        // 12: the panel window has been shown
        if (eventCode == 12) {
            this.panel.handleWindowShown();
            this.panel.presenter.onShown();
            TaskScheduler.postDelayed(2, new EnableFlagRunnable(this), 1000L);
            // List content is set up only while the panel is not yet marked shown.
            if (!this.panel.shown) {
                this.panel.prepareShowing();
                if (this.panel.items != null) {
                    // Alpha 0 followed by startFadeInAnimation fades in items that are already
                    // cached; without cached items, refresh loads them instead.
                    this.panel.contentView.setAlpha(0.0f);
                    this.panel.listHelper.setItems(this.panel.items);
                    this.panel.listHelper.adapter.notifyItemsChanged();
                    this.panel.startFadeInAnimation();
                } else {
                    this.panel.refresh();
                }
            }
        }
    }

    @Override // com.MelvaLor.mini.base.host.view.ViewCallback
    public final boolean onKeyEvent(HistoryEntry entry, int key, KeyEvent event) {
        // Handles only the back key (keycode 4) on release (action 1) and consumes it; the press
        // and all other keys return false.
        if (key != 4 || event.getAction() != 1) {
            return false;
        }
        this.panel.presenter.onBackPressed();
        return true;
    }

    @Override // com.MelvaLor.mini.base.host.view.ViewCallback
    public final void onEvent(ContextMenuItem event, Object userInfo) {
        int id = event.id;
        if (userInfo instanceof DownloadTask) {
            DownloadTask task = (DownloadTask) userInfo;
            // 100001 deletes the task and 100002 restarts it, each followed by a refresh. Other
            // ids and userInfo that is not a DownloadTask are ignored.
            switch (id) {
                case 100001:
                    this.panel.presenter.deleteTask(task.getId(), false);
                    this.panel.refresh();
                    break;
                case 100002:
                    this.panel.presenter.restartTask(task.getId());
                    this.panel.refresh();
                    break;
                default:
                    break;
            }
        }
    }

    @Override // com.MelvaLor.mini.base.host.view.ViewCallback
    public final void onDetached() {
    }
}
