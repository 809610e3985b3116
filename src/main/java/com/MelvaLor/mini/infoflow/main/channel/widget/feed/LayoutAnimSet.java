/*
 * Marker AnimationSet, built without a shared interpolator, whose type lets
 * InfoFlowListView.drawChild recognise rows running the layout animation.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.feed;

import android.view.animation.AnimationSet;

final class LayoutAnimSet extends AnimationSet
{
	final InfoFlowListView owner;

    public LayoutAnimSet(InfoFlowListView infoFlowListView)
    {
        super(false);
        owner = infoFlowListView;
    }
}
