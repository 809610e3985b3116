/* Stand-in: the Apollo engine's floating video window, the one the window layout moves. */
package com.uc.apollo.media;

import com.uc.apollo.media.base.WndPos;

public interface LittleWindowController {
    WndPos getWinPosition();

    void moveTo(int x, int y, int width, int height);
}
