package com.MelvaLor.mini.feature.download.ui;

import android.text.format.Formatter;

import com.uc.quark.DownloadTaskInfo;

/**
 * Puts a download's state on its row: progress, the sizes or the state in words, and the action
 * its button offers.
 */
public final class DownloadItemBinder {
    final DownloadItemView itemView;

    DownloadItemBinder(DownloadItemView itemView) {
        this.itemView = itemView;
    }

    void updateState(int state, long downloaded, long total, String speedText, boolean animate, String statusText) {
        // Same 0 to 1000 scale as the row's bar; an unknown total shows empty. Example: 3 of 4 MB
        // gives 750.
        itemView.progressBar.setProgress(total > 0 ? (int) (downloaded * 1000 / total) : 0);
        // GONE, so a finished row also gives up the bar's space.
        itemView.progressBar.setVisibility(state == DownloadTaskInfo.COMPLETED ? android.view.View.GONE : android.view.View.VISIBLE);
        String sizes = Formatter.formatShortFileSize(itemView.getContext(), downloaded)
                + (total > 0 ? " / " + Formatter.formatShortFileSize(itemView.getContext(), total) : "");
        // Without a state text only the sizes show, such as "1.2 MB / 4.0 MB", or just "1.2 MB"
        // when the total is unknown.
        itemView.statusView.setText(statusText == null ? sizes : statusText + "  " + sizes);
    }

    void updateActionButton(int state) {
        String action;
        switch (state) {
            case DownloadTaskInfo.COMPLETED:
                action = "打开";
                break;
            case DownloadTaskInfo.ERROR:
                action = "重试";
                break;
            case DownloadTaskInfo.PAUSED:
                action = "继续";
                break;
            // Every state not listed above, pending included, offers pause.
            default:
                action = "暂停";
        }
        itemView.actionView.setText(action);
    }
}
