/*
 * Turns path-data commands, one letter and its numbers per call, into segments on the inherited
 * Path. It keeps the current point, the last control point for smooth curves and the start of the
 * subpath for closing. Each command reads and updates these, so calls must come in path order.
 * Lower-case letters fall through to their upper-case case with relative set. Letters not handled
 * here are ignored.
 */
package com.uc.vector;

public final class PathDataParser extends PathNode {
    /**
     * The last x and y read from coords. For relative commands they hold the offset, not the
     * absolute position.
     */
    private float x = 0;
    private float y = 0;
    // Mutable temp values.
    private float cx1 = 0;
    private float cy1 = 0;
    private float cx2 = 0;
    private float cy2 = 0;
    /**
     * The current point in absolute coordinates. It is 0,0 until a move command sets it.
     */
    private float lastX = 0;
    private float lastY = 0;
    /**
     * The second control point of the last cubic, which S reflects. Every other command sets it to
     * the current point, so an S after those gets its first control point at the current point.
     */
    private float lastCtrlX = 0;
    private float lastCtrlY = 0;
    /**
     * The start of the current subpath, set by M/m and restored by Z/z.
     */
    private float startX = 0;
    private float startY = 0;

    public final void applyCommand(char cmd, float... coords) {
        // Lower-case commands take coordinates relative to the current point
        boolean relative = false;
        // Each letter takes a fixed count of numbers per segment: one for V/H, two for M/L, four
        // for S and six for C. A trailing partial group throws ArrayIndexOutOfBoundsException.
        switch (cmd) {

            case 'v':
                relative = true;
            case 'V': {
                final int size = coords.length;
                // Vertical lines keep x, so the control x stays at the current x for the whole
                // run.
                lastCtrlX = lastX;
                if (relative) {
                    for (int i = 0; i < size; i++) {
                        y = coords[i];
                        // Offsets add up: starting at y 10, the values 5 and 5 move to 15 and then
                        // 20.
                        lastCtrlY = lastY += y;
                        path.rLineTo(0, y);
                    }
                } else {
                    for (int i = 0; i < size; i++) {
                        y = coords[i];
                        lastCtrlY = lastY = y;
                        path.lineTo(lastX, y);
                    }
                }
            }
            return;

            case 'h':
                relative = true;
            case 'H': {
                final int size = coords.length;
                lastCtrlY = lastY;
                if (relative) {
                    for (int i = 0; i < size; i++) {
                        x = coords[i];
                        lastCtrlX = lastX += x;
                        path.rLineTo(x, 0);
                    }
                } else {
                    for (int i = 0; i < size; i++) {
                        x = coords[i];
                        lastCtrlX = lastX = x;
                        path.lineTo(x, lastY);
                    }
                }
            }
            return;

            case 's':
                relative = true;
            case 'S': {
                for (int i = 0, len = coords.length; i < len; ) {
                    cx2 = coords[i++];
                    cy2 = coords[i++];
                    x = coords[i++];
                    y = coords[i++];
                    // The first control point mirrors the last one through the current point:
                    // current 10,10 and last control 6,8 give 14,12. It is computed before any
                    // relative offset, so it is absolute either way.
                    cx1 = lastX * 2 - lastCtrlX;
                    cy1 = lastY * 2 - lastCtrlY;
                    if (relative) {
                        // Offsets are taken from the segment's start point. lastX moves after each
                        // segment, so the next group in the same call is relative to the new end.
                        cx2 += lastX;
                        cy2 += lastY;
                        x += lastX;
                        y += lastY;
                    }
                    path.cubicTo(cx1, cy1, cx2, cy2, x, y);
                    lastX = x;
                    lastY = y;
                    lastCtrlX = cx2;
                    lastCtrlY = cy2;
                }
            }
            return;

            case 'c':
                relative = true;
            case 'C': {
                for (int i = 0, len = coords.length; i < len; ) {
                    cx1 = coords[i++];
                    cy1 = coords[i++];
                    cx2 = coords[i++];
                    cy2 = coords[i++];
                    x = coords[i++];
                    y = coords[i++];
                    // All six values are offset from the same start point, the end of the previous
                    // segment.
                    if (relative) {
                        cx1 += lastX;
                        cy1 += lastY;
                        cx2 += lastX;
                        cy2 += lastY;
                        x += lastX;
                        y += lastY;
                    }
                    path.cubicTo(cx1, cy1, cx2, cy2, x, y);
                    lastX = x;
                    lastY = y;
                    lastCtrlX = cx2;
                    lastCtrlY = cy2;
                }
            }
            return;

            case 'm':
                relative = true;
            case 'M': {
                final int size = coords.length;
                // Each pair becomes its own move, not a line, and each one resets the subpath
                // start.
                if (relative) {
                    for (int i = 0; i < size; ++i) {
                        x = coords[i++];
                        y = coords[i];
                        // rMoveTo is relative to the path's last point, while lastX/lastY track
                        // that same position in absolute terms.
                        lastX = lastCtrlX = startX = lastX + x;
                        lastY = lastCtrlY = startY = lastY + y;
                        path.rMoveTo(x, y);
                    }
                } else {
                    for (int i = 0; i < size; ++i) {
                        x = coords[i++];
                        y = coords[i];
                        lastX = lastCtrlX = startX = x;
                        lastY = lastCtrlY = startY = y;
                        path.moveTo(x, y);
                    }
                }
            }
            return;

            case 'l':
                relative = true;
            case 'L': {
                final int size = coords.length;
                if (relative) {
                    for (int i = 0; i < size; ++i) {
                        x = coords[i++];
                        y = coords[i];
                        lastCtrlX = lastX += x;
                        lastCtrlY = lastY += y;
                        path.rLineTo(x, y);
                    }
                } else {
                    for (int i = 0; i < size; ++i) {
                        x = coords[i++];
                        y = coords[i];
                        lastX = lastCtrlX = x;
                        lastY = lastCtrlY = y;
                        path.lineTo(x, y);
                    }
                }
            }
            return;

            case 'z':
            case 'Z': {
                // After closing, the path moves back to the subpath start and the current and
                // control points reset there, so a following relative command starts from that
                // point.
                path.close();
                path.moveTo(startX, startY);
                lastCtrlX = lastX = startX;
                lastCtrlY = lastY = startY;
                path.close();
            }
            return;
        }
    }
}
