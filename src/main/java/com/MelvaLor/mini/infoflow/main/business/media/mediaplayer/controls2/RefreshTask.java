/*
 * Runnable that refreshes PlayerOverlay's time, network and battery display, then schedules itself
 * to run again one minute later.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls2;

/**
 * 全屏时显示的定时器
 */

final class RefreshTask implements Runnable
{
    final PlayerOverlay owner;

    RefreshTask( PlayerOverlay owner )
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        this.owner.registerEventTypes();
        // 每分钟刷新一次
        this.owner.handler.removeCallbacks( this.owner.refreshTask );
        // Removing any pending copy before posting keeps a single scheduled run, even when run is
        // called outside the timer. 60000 ms is one minute.
        this.owner.handler.postDelayed( this.owner.refreshTask, 60000L );
    }
}
