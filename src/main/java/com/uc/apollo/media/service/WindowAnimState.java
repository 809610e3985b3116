/*
 * Holds the start, end, pending-snap and current geometry of one window animation, shared between
 * LittleWindowLayout and its spring listeners, with seqId naming the listener allowed to drive it.
 * applyProgress interpolates the current values from spring progress and reflects positions back
 * inside LittleWindowLayout's bounds while outOfBounds and active are set.
 */
package com.uc.apollo.media.service;

final class WindowAnimState {
    public int seqId;
    public int startX;
    public int endX;
    public int snapX;
    public int startY;
    public int endY;
    public int snapY;
    public int startWidth;
    public int startHeight;
    public int endWidth;
    public int endHeight;
    public int curX;
    public int curY;
    public int curWidth;
    public int curHeight;
    public boolean outOfBounds;
    public boolean active;

    WindowAnimState() {
        endY = Integer.MAX_VALUE;
        // snapY starts at the no-snap marker.
        snapY = Integer.MAX_VALUE;
    }

    final void applyProgress(double progress) {
        curX = lerp(startX, endX, progress);
        curY = lerp(startY, endY, progress);

        if (outOfBounds) {
            if (active) {
                // Each pass mirrors the overshoot about the crossed bound. For example, with maxX
                // 800, a curX of 850 becomes 750.
                while (curX > LittleWindowLayout.maxX || curX < LittleWindowLayout.minX) {
                    if (curX > LittleWindowLayout.maxX) {
                        curX = LittleWindowLayout.maxX - (curX - LittleWindowLayout.maxX);
                    } else {
                        curX = LittleWindowLayout.minX + (LittleWindowLayout.minX - curX);
                    }
                }

                while (curY > LittleWindowLayout.maxY || curY < LittleWindowLayout.minY) {
                    if (curY > LittleWindowLayout.maxY) {
                        curY = LittleWindowLayout.maxY - (curY - LittleWindowLayout.maxY);
                    } else {
                        curY = LittleWindowLayout.minY + (LittleWindowLayout.minY - curY);
                    }
                }
            }
        }

        curWidth = lerp(startWidth, endWidth, progress);
        curHeight = lerp(startHeight, endHeight, progress);
    }

    private static int lerp(int from, int to, double t) {
        // The cast truncates toward zero; for example, from 0 to 10 at 0.97 gives 9.
        return (int) (from + (to - from) * t);
    }
}
