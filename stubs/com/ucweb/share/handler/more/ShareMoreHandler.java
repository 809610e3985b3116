/*
 * Stand-in: the vendor's "share more" handler, written from ShareHelper: it hands the text and the
 * URL to the system's share chooser.
 */
package com.ucweb.share.handler.more;

import android.app.Activity;
import android.content.Intent;

import com.ucweb.share.ShareResources;
import com.ucweb.share.content.ShareParams;
import com.ucweb.share.handler.ActivityHolder;
import com.ucweb.share.target.ShareHandler;

public final class ShareMoreHandler implements ShareHandler {
	@Override
	public void share(ShareParams content) {
		Activity activity = ActivityHolder.getActivity();
		if (activity == null || content == null) {
			return;
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, content.title);
		send.putExtra(Intent.EXTRA_TEXT, content.url == null ? content.content : content.content + " " + content.url);
		activity.startActivity(Intent.createChooser(send, activity.getString(ShareResources.share_more)));
	}
}
