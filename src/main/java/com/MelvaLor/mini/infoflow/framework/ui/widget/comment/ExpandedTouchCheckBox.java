/*
 * Check box whose touchable area is widened by slop pixels on every side, by installing a
 * TouchDelegate on its parent after each layout.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.comment;

import android.content.Context;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.ViewGroup;

final class ExpandedTouchCheckBox extends ThemeCheckBox
{

    ExpandedTouchCheckBox(CommentDialog commentdialog, Context context, int i)
    {
        super(commentdialog, context);
        hitRect = new Rect();
        dialog2 = commentdialog;
        slop = i;
    }

    @Override
    protected final void onLayout(boolean flag, int i, int j, int k, int l)
    {
        super.onLayout(flag, i, j, k, l);
        // Grows the touchable area by slop on every side through the parent.
        hitRect.set(i - slop, j - slop, slop + k, l + slop);
        // With slop 20 and bounds 8, 14, 28, 34, the hit rect is -12, -6, 48, 54; a parent keeps
        // only one delegate, so each layout replaces the last.
        if (getParent() instanceof ViewGroup)
        {
            ((ViewGroup)getParent()).setTouchDelegate(new TouchDelegate(hitRect, this));
        }
    }

    private Rect hitRect;
    final CommentDialog dialog2;
    final int slop;
}
