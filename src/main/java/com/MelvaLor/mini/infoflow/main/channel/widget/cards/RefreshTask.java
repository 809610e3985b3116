package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

/**
 * Runnable that forwards to TabPagerAdapter.access$3000 with the host's pager.
 */
final class RefreshTask implements Runnable {
	final RefreshHost owner;

    RefreshTask(RefreshHost refreshhost)
    {
        owner = refreshhost;
    }
	@Override
	public final void run() {
		TabPagerAdapter.access$3000(owner.pager);
	}

}
