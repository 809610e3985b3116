/*
 * Cross-fade end handler for InfoFlowListView: when the fade animator finishes, it zeroes the
 * overlay alpha so dispatchDraw stops drawing the snapshot, then posts a ReloadRunnable that
 * recycles the snapshot bitmap.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.feed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.uc.thread.TaskScheduler;

final class FadeEndListener extends AnimatorListenerAdapter
{
    final InfoFlowListView owner;

    FadeEndListener(InfoFlowListView infoFlowListView)
    {
        super();
        owner = infoFlowListView;
    }

	@Override
	public final void onAnimationEnd(Animator animator)
	{
		owner.fadeAlpha = 0;
		TaskScheduler.post(2, new ReloadRunnable(this));
	}
}
