/*
 * Receives a progress fraction; InterestPanelView passes it to its indicator.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

interface ProgressListener {
    void setProgress(float progress);
}
