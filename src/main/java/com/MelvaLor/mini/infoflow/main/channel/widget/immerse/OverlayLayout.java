/*
 * Abstract RelativeLayout base for views that can carry a separately owned overlay view and
 * receive offset callbacks. Subclasses decide through isAttachable whether an overlay may attach.
 * The package-visible overlayView and overlayAttached fields hold that state, and detachOverlay
 * removes the view from whatever parent holds it. The three alpha values are only stored and
 * returned, and onOffsetChanged keeps just its first argument.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public abstract class OverlayLayout extends RelativeLayout
    implements OffsetListener
{
    int position;
    View overlayView;
    boolean overlayAttached;
    private float topOverlayAlpha;
    private float overlayAlpha;
    private float bottomOverlayAlpha;
    private float offset;

    public OverlayLayout(Context context)
    {
        super(context);
    }

    public abstract boolean isAttachable();

    public void reset()
    {
        detachOverlay();
    }

    public final void detachOverlay()
    {
        // The flag is cleared even when the view is null or has no parent; if the flag was never
        // set, nothing happens.
        if (overlayAttached)
        {
            if (overlayView != null && overlayView.getParent() != null)
            {
                ((ViewGroup)overlayView.getParent()).removeView(overlayView);
            }
            overlayAttached = false;
        }
    }

    public void setTopOverlayAlpha(float f)
    {
        topOverlayAlpha = f;
    }

    public void setOverlayAlpha(float f)
    {
        overlayAlpha = f;
    }

    public void setBottomOverlayAlpha(float f)
    {
        bottomOverlayAlpha = f;
    }

    public float getTopOverlayAlpha()
    {
        return topOverlayAlpha;
    }

    public float getOverlayAlpha()
    {
        return overlayAlpha;
    }

    public float getBottomOverlayAlpha()
    {
        return bottomOverlayAlpha;
    }

    public int getPosition()
    {
        return position;
    }

    @Override
    public void onOffsetChanged(float f, float f1, int i)
    {
        offset = f;
    }
}
