/*
 * Contract for each refresh state. ProgressView calls onExit and onEnter on a switch, and calls
 * drawToBuffer and then drawOverlay each frame with the same progress. PullRefreshView reads getId
 * and isFinished for the refresh level and calls onReset when the header resets.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.refresh;

import android.graphics.Canvas;

public interface State {
    void onExit();

    void drawToBuffer(Canvas canvas, float progress, int width);

    void onEnter(Object extra);

    boolean isFinished(float progress);

    void onReset();

    void drawOverlay(Canvas canvas, float progress, int width);

    int getId();
}
