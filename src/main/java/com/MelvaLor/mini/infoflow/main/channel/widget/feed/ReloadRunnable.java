/*
 * Recycles and clears the list's snapshot bitmap after the fade ends, reaching the list through
 * the FadeEndListener that posted it; a null or already recycled bitmap is left alone.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.feed;

final class ReloadRunnable implements Runnable
{
    final FadeEndListener owner;

    ReloadRunnable(FadeEndListener fadeendlistener)
    {
        owner = fadeendlistener;
    }

	@Override
	public final void run()
	{
        if(owner.owner.cacheBitmap != null && !owner.owner.cacheBitmap.isRecycled())
        {
            owner.owner.cacheBitmap.recycle();
            owner.owner.cacheBitmap = null;
        }
	}
}
