/* Stand-in: the Apollo engine's floating-window position and size. */
package com.uc.apollo.media.base;

public final class WndPos {
    public int x;
    public int y;
    public int w;
    public int h;
    public int screenY;
}
