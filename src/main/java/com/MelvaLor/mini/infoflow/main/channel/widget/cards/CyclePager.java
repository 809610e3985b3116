/*
 * Cycling pager that pauses its owner's timer while the user scrolls: a scroll start cancels it,
 * and a scroll stop reschedules it with schedule(1) when the owner's autoPlay is set.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import android.content.Context;

import com.MelvaLor.mini.infoflow.base.util.temp.DelayedTaskScheduler;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TabPager;

public final class CyclePager extends TabPager {
    final TabPagerAdapter owner;

    public CyclePager(TabPagerAdapter tabpageradapter, Context context)
    {
        super(context);
        owner = tabpageradapter;
        setCycle(true);
    }

    @Override
    protected final void onScrollStarted()
    {
        super.onScrollStarted();
        owner.getTimer().cancel();
    }

    @Override
    protected final void onScrollStopped()
    {
        super.onScrollStopped();
        if(!owner.autoPlay)
        {
            DelayedTaskScheduler timer = owner.getTimer();
            // Otherwise pending messages with what 1 are removed from the timer's handler once per
            // queued task; with no queued tasks nothing is removed.
            for (Object task : timer.tasks)
            {
                timer.handler.removeMessages(1);
            }
        } else
        {
            owner.getTimer().schedule(1);
        }
    }
}
