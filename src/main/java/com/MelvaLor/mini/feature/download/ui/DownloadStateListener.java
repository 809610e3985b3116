/*
 * Callbacks for a download list row: state changes, item actions as ActionClickListener sends
 * them, and progress visibility and value.
 */
package com.MelvaLor.mini.feature.download.ui;

public interface DownloadStateListener {
    void onStateChanged(int state);

    void onItemAction(int position, Object tag, boolean checked, boolean nameUnchanged);

    void onProgressChanged(boolean visible, int progress);
}
