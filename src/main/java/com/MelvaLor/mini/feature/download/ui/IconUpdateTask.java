/*
 * Applies the values an ItemRefreshTask collected to its row binder: the icon (skipped for state
 * -3), then the state with sizes, speed and status text, then the action button for that state.
 * Nothing happens when the refresh task has no binder.
 */
package com.MelvaLor.mini.feature.download.ui;

import android.graphics.drawable.Drawable;

final class IconUpdateTask implements Runnable {
    final ItemRefreshTask task;

    IconUpdateTask(ItemRefreshTask refreshTask) {
        this.task = refreshTask;
    }

    @Override
    public final void run() {
        if (this.task.binder != null) {
            DownloadItemBinder binder = this.task.binder;
            Drawable icon = this.task.icon;
            // Finished items (state -3) keep their current icon
            if (this.task.state != -3) {
                binder.itemView.setImageIcon(icon);
            }
            // updateState runs before updateActionButton, and both receive the same state value.
            this.task.binder.updateState(this.task.state, this.task.downloadedSize, this.task.totalSize, this.task.speedText, false, this.task.statusText);
            this.task.binder.updateActionButton(this.task.state);
        }
    }
}
