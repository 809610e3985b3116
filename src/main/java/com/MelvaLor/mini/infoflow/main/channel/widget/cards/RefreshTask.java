package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

/**
 * Runnable that moves the host's pager on to its next page.
 */
final class RefreshTask implements Runnable {
	final TabPagerAdapter owner;

    RefreshTask(TabPagerAdapter refreshhost)
    {
        owner = refreshhost;
    }
	@Override
	public final void run() {
		TabPagerAdapter.showNext(owner.pager);
	}

}
