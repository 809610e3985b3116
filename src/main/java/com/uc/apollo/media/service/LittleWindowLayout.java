/*
 * Holds static layout state for a small floating window and moves it through the attached
 * controller. attachController must run first. refreshWindowPos caches the window's position in
 * winPos and recomputes the screen size and the allowed ranges minX to maxY. resizeBy, moveBy,
 * resizeWidthByAspect and fitToVideo read that cached snapshot, and moveIfValid checks against the
 * screen size it set. Direct changes call controller.moveTo at once, while animateTo fills the
 * shared animState and starts moveSpring, whose chain listener may hand off to bounceSpring for an
 * edge snap.
 */
package com.uc.apollo.media.service;

import com.uc.apollo.media.LittleWindowConfig;
import com.uc.apollo.media.LittleWindowController;
import com.uc.apollo.media.base.WndPos;
import com.uc.apollo.rebound.Spring;
import com.uc.apollo.rebound.SpringConfig;
import com.uc.apollo.rebound.SpringSystem;
import com.uc.apollo.util.TimeFormat;

final class LittleWindowLayout {
    /**
     * These pixel sizes are computed once, when the class loads, from the screen metrics at that
     * moment.
     */
    static final int oneDp = TimeFormat.dpToPx(1);

    /**
     * Windows pinned to an edge sit at -borderPx, so this one-dp border hangs just past the screen
     * edge.
     */
    static final int borderPx = oneDp;

    // maximum snap distance in pixels before triggering boundary snap
    static final int snapThreshold = TimeFormat.getStatusBarHeight() * 2 / 3;

    // three fifths of the shorter screen edge
    static final int maxWindowSize = Math.min(TimeFormat.getScreenWidth(), TimeFormat.getScreenHeight()) * 3 / 5;

    /**
     * Uses the same ratio as the default aspectRatio. For example, a 1080px shorter edge gives
     * maxWindowSize 648 and a height of 530.
     */
    static final int maxWindowHeight = (int) (maxWindowSize / 1.2222222F);

    // safe margin from edges
    static final int edgeGap = TimeFormat.dpToPx(100);

    // maximum margin for centered windows
    static final int maxMargin = TimeFormat.dpToPx(60);

    // minimum dimensions from service config
    private static final int minWidth = LittleWindowConfig.getMinLittleWindowWidth() + Math.min(TimeFormat.getScreenWidth(), TimeFormat.getScreenHeight()) / 5;

    /**
     * With height floored at the width floor, a window can never be smaller than a minWidth
     * square.
     */
    private final static int minHeight = minWidth;

    /**
     * Called directly by the spring listeners when an animation changes size, so it must be set
     * before any such animation runs.
     */
    static WindowAnimListener stateListener;

    /**
     * Both hold the real screen size plus borderPx on each side, as set by refreshScreenSize;
     * refreshWindowPos may also take the status bar off screenHeight.
     */
    private static int screenWidth;
    private static int screenHeight;
    private static int marginX;
    private static int marginY;

    /**
     * Allowed range for the top-left corner that keeps at least edgeGap pixels of the window on
     * screen. For example, with w 600 and edgeGap 300, minX is -300.
     */
    static int minX;
    static int maxX;
    static int minY;
    static int maxY;

    /**
     * Snapshot from controller.getWinPosition; it changes only in refreshWindowPos, so later
     * window moves are not seen until that runs again.
     */
    private static WndPos winPos;
    static LittleWindowController controller;

    /**
     * Width divided by height. fitToVideo sets it from the video size, resetAutoLayout restores
     * the default, and clampWindowBounds uses it when shrinking.
     */
    private static float aspectRatio = 1.2222222F;
    /**
     * While true, fitToVideo centres the window instead of keeping its current top-left corner.
     */
    private static boolean autoLayout = true;

    static SpringSystem springSystem;
    private static Spring moveSpring;
    static Spring bounceSpring;

    /**
     * Hands out two ids per animation and stays even, since it always advances by two from zero.
     */
    private static int animSeq = 0;

    /**
     * Shared with the spring listeners, which act only while its seqId equals their own
     * sequenceId.
     */
    static WindowAnimState animState = new WindowAnimState();

    private static SpringStepListener chainListener;
    static SpringStepListener updateListener;

    /**
     * The spring system is created once and reused even when a different controller is attached
     * later.
     */
    static void attachController(LittleWindowController controller) {
        LittleWindowLayout.controller = controller;

        if (springSystem == null) {
            springSystem = SpringSystem.create();
        }
    }

    /**
     * Restores the state fitToVideo starts from: centring on, and the default ratio.
     */
    static void resetAutoLayout() {
        autoLayout = true;
        aspectRatio = 1.2222222F;
    }

    static void disableAutoLayout() {
        autoLayout = false;
    }

    /**
     * One tenth of each padded dimension, capped at maxMargin. Where 1dp is 3px, a 1080px width
     * becomes 1086, giving marginX 108, which is under the 180px cap.
     */
    static void refreshScreenSize() {
        screenWidth = TimeFormat.getScreenWidth();
        screenHeight = TimeFormat.getScreenHeight();

        screenWidth += (borderPx + borderPx);
        screenHeight += (borderPx + borderPx);

        marginX = screenWidth / 10 > maxMargin ? maxMargin : screenWidth / 10;

        marginY = screenHeight / 10 > maxMargin ? maxMargin : screenHeight / 10;
    }

    static void refreshWindowPos() {
        winPos = controller.getWinPosition();

        refreshScreenSize();

        // When winPos.screenY differs from winPos.y, the status bar height is taken off the usable
        // height and marginY is recomputed from the smaller value.
        if (winPos.screenY != winPos.y) {
            screenHeight -= TimeFormat.getStatusBarHeight();
            marginY = screenHeight / 10 > maxMargin ? maxMargin : screenHeight / 10;
        }

        // The window may slide off the left or top until only edgeGap pixels remain, and off the
        // right or bottom until edgeGap pixels of screen remain to its left or above it.
        minX = edgeGap - winPos.w;
        maxX = screenWidth - edgeGap;

        minY = edgeGap - winPos.h;
        maxY = screenHeight - edgeGap;
    }

    /**
     * Shrinks the window to fit the screen, raises it to the minimums, then pins it inside the
     * screen, calling moveTo only when something changed.
     */
    static void clampWindowBounds() {
        refreshWindowPos();

        int x = winPos.x;
        int y = winPos.y;
        int w = winPos.w;
        int h = winPos.h;

        if (w > screenWidth || h > screenHeight) {
            // This is the screen's ratio. When aspectRatio is at least this, width is the limiting
            // side. For example, on a 1086x1926 screen a 1200px-wide window at ratio 1.2222222
            // becomes 1086x888.
            float windowAspectRatio = 1.0f * screenWidth / screenHeight;

            if (aspectRatio >= windowAspectRatio) {
                if (w > screenWidth) {
                    w = screenWidth;
                    h = (int) (w / aspectRatio);
                }
            } else {
                if (h > screenHeight) {
                    h = screenHeight;
                    w = (int) (h * aspectRatio);
                }
            }
        }

        // The minimums are applied after the aspect fit, so they can override the ratio.
        if (w < minWidth) {
            w = minWidth;
        }

        if (h < minHeight) {
            h = minHeight;
        }

        // A full-width window, or one past the left edge, is pinned to -borderPx; one past the
        // right edge is aligned so its right border hangs off screen.
        if (w == screenWidth || x < 0) {
            x = -borderPx;
        } else if (x + w > screenWidth) {
            x = alignRight(w);
        }

        if (h == screenHeight || y < 0) {
            y = -borderPx;
        } else if (y + h > screenHeight) {
            y = screenHeight - h - borderPx;
        }

        // Cancelling first invalidates any running spring, so it cannot move the window back over
        // this position.
        if (x != winPos.x || y != winPos.y || w != winPos.w || h != winPos.h) {
            cancelAnimation();
            controller.moveTo(x, y, w, h);
        }
    }

    // Grows the window by at most deltaW and deltaH while keeping its aspect ratio; returns the width change.
    static int resizeWidthByAspect(int deltaW, int deltaH) {
        // Uses the cached ratio and takes whichever width change fits both limits. For example,
        // from 400x300 with deltaW 40 and deltaH 20, newH is capped at 20 and wFromHeight 26
        // replaces 40, giving 426x320. The returned change is computed whether or not moveIfValid
        // accepts it.
        float ratio = 1.0f * winPos.w / winPos.h;

        int newW = deltaW;
        int newH = (int) (deltaW / ratio);

        if (newH > deltaH) {
            newH = deltaH;
        }

        int wFromHeight = (int) (deltaH * ratio);

        if (wFromHeight <= deltaW) {
            newW = wFromHeight;
        }

        moveIfValid(winPos.x, winPos.y, winPos.w + newW, newH + winPos.h);

        return newW;
    }

    /**
     * Resize window by a delta value along the longer dimension, maintaining aspect ratio.
     * <p>
     * Calculates width and height changes proportionally based on which dimension (width or height)
     * is larger, ensuring the window's aspect ratio is preserved during the resize operation.
     *
     * @param delta the amount to resize the window (can be positive for enlarging or negative for
     *              shrinking)
     */
    static void resizeBy(int delta) {
        // The longer side takes the full delta. For example, from 400x300 with delta 40, the
        // heights change by 30, giving 440x330. The top-left corner stays put, and moveIfValid
        // drops results outside the size limits.
        int currentWidth = winPos.w;
        int currentHeight = winPos.h;

        int widthDelta, heightDelta;

        if (currentWidth > currentHeight) {
            widthDelta = delta;
            heightDelta = (int) (1.0f * currentHeight * delta / currentWidth);
        } else {
            heightDelta = delta;
            widthDelta = (int) (1.0f * currentWidth * delta / currentHeight);
        }

        moveIfValid(winPos.x, winPos.y, currentWidth + widthDelta, currentHeight + heightDelta);
    }

    /**
     * Offsets are taken from the cached winPos, so repeated calls without a refresh each start
     * from the same base position.
     */
    static void moveBy(int deltaX, int deltaY) {
        moveIfValid(winPos.x + deltaX, winPos.y + deltaY, winPos.w, winPos.h);
    }

    /**
     * Only the size is checked, against the minimums and the padded screen size; the position is
     * passed through unchecked, and a rejected change is dropped silently.
     */
    private static void moveIfValid(int x, int y, int w, int h) {
        if (w >= minWidth && h >= minHeight && w <= screenWidth && h <= screenHeight) {
            controller.moveTo(x, y, w, h);
        }
    }

    /**
     * Sizes the window to the video's shape. The longer side relative to the screen shape is
     * shrunk to leave margins, or grown to the minimum, and the other side follows the ratio. For
     * example, a 1920x1080 video on a 1086x1926 screen becomes 870x489, and with autoLayout it
     * sits at x 108 and y capped to marginY, assuming the minimums are below these sizes.
     */
    static void fitToVideo(boolean isRetry, int videoWidth, int videoHeight) {
        if (videoWidth <= 1 && videoHeight <= 1) {
            return;
        }

        refreshScreenSize();

        float videoAspectRatio = 1.0f * videoWidth / videoHeight;
        float screenAspectRatio = 1.0f * screenWidth / screenHeight;

        aspectRatio = videoAspectRatio;

        int newX = winPos.x;
        int newY = winPos.y;

        if (videoAspectRatio >= screenAspectRatio) {
            if (videoWidth + marginX * 2 > screenWidth) {
                videoWidth = screenWidth - marginX * 2;
                videoHeight = (int) (videoWidth / videoAspectRatio);
            } else if (videoWidth < minWidth) {
                videoWidth = minWidth;
                videoHeight = (int) (videoWidth / videoAspectRatio);
            }
        } else {
            if (videoHeight + marginY * 2 > screenHeight) {
                videoHeight = screenHeight - marginY * 2;
                videoWidth = (int) (videoAspectRatio * videoHeight);
            } else if (videoHeight < minHeight) {
                videoHeight = minHeight;
                videoWidth = (int) (videoAspectRatio * videoHeight);
            }
        }

        // These final floors can again break the video ratio when the derived side falls under the
        // minimum.
        if (videoWidth < minWidth) {
            videoWidth = minWidth;
        }

        if (videoHeight < minHeight) {
            videoHeight = minHeight;
        }

        if (autoLayout) {
            if (!isRetry) {
                autoLayout = false;
                // Only the first non-retry fit reports the action and turns autoLayout off, so
                // retries keep centring on later calls.
                LittleWindowActionStatistic.Factory.getInstance().onAction(7, 0);
            }

            newX = (screenWidth - videoWidth) / 2;
            newY = (screenHeight - videoHeight) / 2;

            // Centring is kept horizontally, but the top edge sits no lower than marginY.
            if (newY > marginY) {
                newY = marginY;
            }
        }

        controller.moveTo(newX, newY, videoWidth, videoHeight);
    }

    static void setStateListener(WindowAnimListener listener) {
        stateListener = listener;
    }

    /**
     * seqId is changed before the springs are reset, so listeners ignore any update the reset
     * produces. animateTo never hands out Integer.MAX_VALUE as an id, so no listener can match it.
     */
    static void cancelAnimation() {
        if (animState != null) {
            animState.seqId = Integer.MAX_VALUE;
        }

        if (moveSpring != null) {
            moveSpring.setCurrentValue(0);
            moveSpring.setEndValue(0);
        }

        if (bounceSpring != null) {
            bounceSpring.setCurrentValue(0);
            bounceSpring.setEndValue(0);
        }
    }

    /**
     * Places the right edge borderPx beyond the screen's right side.
     */
    private static int alignRight(int w) {
        return screenWidth - w - borderPx;
    }

    /**
     * Calls animateTo with every delta at zero, which takes its edge-snapping branch.
     */
    static void flingBy(int velocityX, int velocityY) {
        animateTo(0, 0, 0, 0);
    }

    /**
     * Animate window to target position and/or size using springs.
     * <p>
     * This method handles:
     * - Direct position-based animations (delta X/Y)
     * - Edge snapping when both position deltas are zero
     * - Size transitions (width/height changes)
     * - Boundary snapping and bounce-back behavior
     * <p>
     * The method operates in two modes:
     * 1. Position delta mode: Animate by the relative position/size change, then snap to an
     * edge that was crossed
     * 2. Fling mode: Calculate target position based on current state with boundary
     * snapping
     * <p>
     *
     * @param deltaX position delta in pixels (0 for fling-based movement)
     * @param deltaY position delta in pixels (0 for fling-based movement)
     * @param deltaW width delta in pixels for size changes
     * @param deltaH height delta in pixels for size changes
     */
    static void animateTo(int deltaX, int deltaY, int deltaW, int deltaH) {
        // The refresh supplies the current window and the minX to maxY bounds used below and by
        // applyProgress.
        refreshWindowPos();

        int startWidth = winPos.w;
        int startHeight = winPos.h;
        int endWidth = winPos.w + deltaW;
        int endHeight = winPos.h + deltaH;

        int startX = winPos.x;
        int startY = winPos.y;
        int endX = winPos.x;
        int endY = winPos.y;

        // Integer.MAX_VALUE marks no pending snap; ChainSpringListener chains a second move only
        // when a snap value differs from it.
        int snapX = Integer.MAX_VALUE;
        int snapY = Integer.MAX_VALUE;

        if (deltaX != 0 || deltaY != 0) {
            endX = startX + deltaX;
            endY = startY + deltaY;
            snapX = alignRight(endWidth);

            // Trace where 1dp is 3px, edgeGap is 300 and endWidth is 600. An endX of -50 is left
            // of the right-aligned slot and past -3 but not beyond -300, so it travels to -50 and
            // then snaps to -3. An endX of 0 needs no snap. An endX of -350 is moved further out
            // and is not snapped.
            if (endX <= snapX) {
                snapX = -borderPx;

                if (endX >= snapX) {
                    snapX = Integer.MAX_VALUE;
                } else if (endX <= edgeGap - endWidth) {
                    endX = minX - (endWidth - edgeGap) + borderPx;
                    snapX = Integer.MAX_VALUE;
                }
            } else {
                // Past the right-aligned slot, the window snaps back to it unless it went beyond
                // screenWidth - edgeGap, in which case it is pushed further out and not snapped.
                if (endX > screenWidth - edgeGap) {
                    endX = maxX + (endWidth - edgeGap) + borderPx;
                    snapX = Integer.MAX_VALUE;
                }
            }

            // Vertical handling mirrors the horizontal, except the bottom snap slot sits one extra
            // dp higher.
            snapY = screenHeight - endHeight - borderPx - TimeFormat.dpToPx(1);

            if (endY <= snapY) {
                snapY = -borderPx;

                if (endY >= snapY) {
                    snapY = Integer.MAX_VALUE;
                } else if (endY <= edgeGap - endHeight) {
                    endY = minY - (endHeight - edgeGap) + borderPx;
                    snapY = Integer.MAX_VALUE;
                }
            } else {
                if (endY > screenHeight - edgeGap) {
                    endY = maxY + (endHeight - edgeGap) + borderPx + TimeFormat.dpToPx(1);
                    snapY = Integer.MAX_VALUE;
                }
            }
        } else {
            // The window is pulled back inside minX to maxY, or snapped to an edge it is within
            // snapThreshold of. For example, with a 72px status bar the threshold is 48, so startX
            // 30 moves to -borderPx.
            boolean hasBoundaryFling = false;

            if (startX > maxX) {
                endX = maxX;
                hasBoundaryFling = true;
            } else if (startX < minX) {
                endX = minX;
                hasBoundaryFling = true;
            } else if (startX != -borderPx && Math.abs(borderPx + startX) <= snapThreshold) {
                endX = -borderPx;
                hasBoundaryFling = true;
            } else if (startX + endWidth != screenWidth && Math.abs(startX + endWidth - screenWidth) <= snapThreshold) {
                endX = alignRight(endWidth);
                hasBoundaryFling = true;
            }

            if (startY > maxY) {
                endY = maxY;
                hasBoundaryFling = true;
            } else if (startY < minY) {
                endY = minY;
                hasBoundaryFling = true;
            } else if (startY != -borderPx && Math.abs(borderPx + startY) <= snapThreshold) {
                endY = -borderPx;
                hasBoundaryFling = true;
            } else if (startY + endHeight != screenHeight && Math.abs(startY + endHeight - screenHeight) <= snapThreshold) {
                endY = screenHeight - endHeight - borderPx;
                hasBoundaryFling = true;
            }

            // Returning here leaves animState untouched, so any running animation continues.
            if (!hasBoundaryFling && deltaW == 0 && deltaH == 0) {
                return;
            }
        }

        // animId drives moveSpring's chain listener and chainId the bounce listener;
        // ChainSpringListener raises seqId from the first to the second when it hands over.
        int animId = animSeq;
        animSeq = animSeq + 1;
        int chainId = animSeq;
        animSeq = animSeq + 1;

        // animSeq is even, so the reset runs at Integer.MAX_VALUE - 1 and ids stay below the value
        // cancelAnimation reserves.
        if (animSeq == Integer.MAX_VALUE || animSeq + 1 == Integer.MAX_VALUE) {
            animSeq = 0;
        }

        // A new seqId makes every listener still tied to an earlier animation ignore further
        // updates.
        animState.seqId = animId;

        animState.startX = startX;
        animState.startY = startY;
        animState.endX = endX;
        animState.endY = endY;

        animState.snapX = snapX;
        animState.snapY = snapY;

        animState.startWidth = startWidth;
        animState.startHeight = startHeight;
        animState.endWidth = endWidth;
        animState.endHeight = endHeight;

        // When the target lies outside the bounds, applyProgress reflects intermediate positions
        // back inside them while active is set.
        if (endX > maxX || endX < minX || endY > maxY || endY < minY) {
            animState.outOfBounds = true;
        } else {
            animState.outOfBounds = false;
        }

        animState.active = true;

        if (updateListener == null) {
            updateListener = new PositionSpringListener();
        }

        if (chainListener == null) {
            chainListener = new ChainSpringListener();
        }

        // The listeners are reused across animations, so their ids are refreshed on every call.
        chainListener.sequenceId = animId;
        updateListener.sequenceId = chainId;

        // moveSpring is created once with the chain listener, but its config and values are set on
        // each run.
        if (moveSpring == null) {
            moveSpring = springSystem.createSpring();
            moveSpring.addListener(chainListener);
        }

        moveSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(35, 17));
        moveSpring.setCurrentValue(0);
        moveSpring.setEndValue(1);
    }
}
