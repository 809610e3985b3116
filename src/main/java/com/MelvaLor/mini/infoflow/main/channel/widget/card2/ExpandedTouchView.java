/*
 * A plain View that, after each layout pass, posts a TouchDelegateUpdater to the container
 * supplied by its ExpandConfig. This keeps happening while layoutDone is false. The four getters
 * give the expansion on each side, 10 dp each, and the protected ones can be overridden by
 * subclasses.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.mini.infoflow.base.util.temp.ViewUtils;
import com.ucweb.download.util.Logger;

public class ExpandedTouchView extends View {

    boolean layoutDone;
    private ExpandConfig contentProvider;

    public ExpandedTouchView(Context context, ExpandConfig contentProvider) {
        super(context);
        this.contentProvider = contentProvider;
        Logger.checkNotNull(this.contentProvider);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (contentProvider != null) {
            View view = (View) contentProvider.getExpandContainer();
            // Only a non-null ViewGroup container is used; post queues the update to run later on
            // the UI thread, after the current layout pass.
            if (view != null && !layoutDone && view instanceof ViewGroup) {
                ViewGroup vGroup = (ViewGroup) view;
                vGroup.post(new TouchDelegateUpdater(this, this, vGroup));
            }
        }
    }

    public int getTopExpand() {
        // 10 dp converted to pixels for the current context, for example 20 px at a density of 2.
        return (int) ViewUtils.dpToPx(getContext(), 10.0F);
    }

    protected int getLeftExpand() {
        return (int) ViewUtils.dpToPx(getContext(), 10.0F);
    }

    protected int getRightExpand() {
        return (int) ViewUtils.dpToPx(getContext(), 10.0F);
    }

    protected int getBottomExpand() {
        return (int) ViewUtils.dpToPx(getContext(), 10.0F);
    }
}
