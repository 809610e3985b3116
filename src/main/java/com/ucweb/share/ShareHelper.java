/*
 * Routes a share request to a handler for the chosen target. It first stores the activity in
 * ActivityHolder as a weak reference, then builds a handler for the ShareTarget and passes it the
 * params. Handlers read the activity back from ActivityHolder, so it has to be stored before share
 * runs.
 */
package com.ucweb.share;

import android.app.Activity;

import com.ucweb.share.content.ShareParams;
import com.ucweb.share.handler.ActivityHolder;
import com.ucweb.share.handler.more.ShareMoreHandler;
import com.ucweb.share.handler.wechat.WeChatShareHandler;
import com.ucweb.share.target.ShareHandler;
import com.ucweb.share.target.ShareTarget;

import java.lang.ref.WeakReference;

//分享内容处理类写一个静态变量
public final class ShareHelper {
	/**
	 * Always false, since 0 > 0 is false; WeChatShareHandler reads it to choose between the SDK's
	 * sendReq and an explicit intent it builds itself.
	 */
	public static final Boolean DEBUG = 0 > 0;
	/**
	 * Replaced on every share call and kept after the call returns.
	 */
	private static ShareHandler handler;

	/**
	 * 通过这个接口可以分享到微信、更多分享
	 */
	public static void share(Activity activity, ShareParams content, ShareTarget target) {
		ActivityHolder.activityRef = null;
		ActivityHolder.activityRef = new WeakReference<Activity>(activity);

		// Targets without a case here, such as CLIPBOARD, leave the handler null, so nothing is
		// shared, although the activity reference has already been replaced.
		switch (target) {
			case WECHAT_TIMELINE:
				handler = new WeChatShareHandler(true);
				break;
			case WECHAT_FRIENDS:
				handler = new WeChatShareHandler(false);
				break;
			case SHARE_MORE:
				handler = new ShareMoreHandler();
				break;
			default:
				 handler = null;
		         break;
		}

		if (handler != null) {
			handler.share(content);
		}
	}
}
