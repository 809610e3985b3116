/*
 * Routes taps on the list's footer bar to InfoFlowListView.onBottomStateClicked, which may move
 * the footer into its loading state.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.feed;

import android.view.View;

final class FooterClickListener implements View.OnClickListener
{
    final InfoFlowListView owner;

    FooterClickListener(InfoFlowListView infoFlowListView)
    {
        owner = infoFlowListView;
    }

	@Override
    public final void onClick(View view)
	{
		owner.onBottomStateClicked();
	}
}
