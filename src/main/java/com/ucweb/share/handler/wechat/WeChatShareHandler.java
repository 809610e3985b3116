/*
 * Sends share params to WeChat as a one-to-one or timeline message, chosen by the constructor
 * flag. It checks that WeChat is installed, maps the share type to a WeChat media object with an
 * optional JPEG thumbnail from ThumbUtil, and wraps it in a SendMessageToWX request. The request
 * goes out through the SDK's sendReq unless ShareHelper.DEBUG is set; in that case the request
 * bundle goes into an explicit intent to WeChat's entry activity. Every activity lookup goes
 * through ActivityHolder, so ShareHelper must have stored one first.
 */
package com.ucweb.share.handler.wechat;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ucweb.share.ShareHelper;
import com.ucweb.share.ShareResources;
import com.ucweb.share.content.ShareParams;
import com.ucweb.share.handler.ActivityHolder;
import com.ucweb.share.target.ShareHandler;
import com.ucweb.share.target.ShareTarget;
import com.ucweb.share.target.ShareType;

/**
 * 微信分享（朋友圈与好友分享分开）
 */
public final class WeChatShareHandler implements ShareHandler {
	/**
	 * true selects the timeline scene, false the one-to-one session scene.
	 */
	private boolean timeline;
	private ThumbUtil utils;

	public WeChatShareHandler(boolean timeline) {
		this.utils = new ThumbUtil();
		this.timeline = timeline;
	}

	@Override
	public final void share(ShareParams content) {
		IWXAPI wApi = WXAPIFactory.createWXAPI(ActivityHolder.getActivity(), null);
		boolean wxAppInstalled = wApi.isWXAppInstalled();
		// The toast and return happen before the null check on content, so a missing app is
		// reported even for null params.
		if (!wxAppInstalled) {
			Toast.makeText(ActivityHolder.getActivity(), ShareResources.not_install_app, Toast.LENGTH_SHORT).show();
			return;
		}
		boolean timeline = this.timeline;
		if (content == null) {
			return;
		}

		String url = content.url;
		String title = content.title;
		String text = content.content;
		String thumbPath = content.thumbPath;
		int type = content.type;

		WXMediaMessage.IMediaObject media = null;

		WXMediaMessage message = new WXMediaMessage();
		message.description = text;
		// On the timeline the body text also becomes the title; in a session the share title is
		// used.
		message.title = timeline ? text : title;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Scene prefix plus the current millisecond count gives each request a distinct
		// transaction id, e.g. "friends" followed by the millis.
		req.transaction = (timeline ? "timeline" : "friends") + System.currentTimeMillis();
		req.message = message;
		req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

		// Branches are tried in order and the first match picks the media; webpage and link types
		// both need a non-null url, and a thumbnail is attached only when its file exists.
		if (url != null && (type == ShareType.WEBPAGE ||type == ShareType.LINK)) {
			media = new WXWebpageObject();
			((WXWebpageObject) media).webpageUrl = url;
			if (ThumbUtil.fileExists(thumbPath)) {
				message.thumbData = ThumbUtil.compressToJpeg(thumbPath);
			}

		} else if (ThumbUtil.fileExists(thumbPath) && type == ShareType.IMAGE) {
			media = new WXImageObject();
			if (ThumbUtil.fileExists(thumbPath)) {
				message.thumbData = ThumbUtil.compressToJpeg(thumbPath);
			}

			// With localImage set and a url present, the url is used as the image path; otherwise
			// the thumbnail file itself is the shared image.
			if (content.localImage && url != null) {
				((WXImageObject) media).imagePath = url;
			} else {
				((WXImageObject) media).imagePath = thumbPath;
			}
		} else if (url != null && type == ShareType.VIDEO) {
			media = new WXVideoObject();
			((WXVideoObject) media).videoUrl = url;
			if (ThumbUtil.fileExists(thumbPath)) {
				message.thumbData = ThumbUtil.compressToJpeg(thumbPath);
			}
		} else if (type == ShareType.TEXT) {
			media = new WXTextObject();
			((WXTextObject) media).text = text;
		}

		// Fallback for unmatched cases, e.g. VIDEO with a null url or IMAGE without an existing
		// thumbnail file, which are sent as plain text of the content.
		if (media == null) {
			media = new WXTextObject();
			((WXTextObject) media).text = text;
		}

		message.mediaObject = media;

		IWXAPI wxApi = WXAPIFactory.createWXAPI(ActivityHolder.getActivity(), null);
		if (wxApi != null) {
			// Registration must come before sending; the WECHAT_FRIENDS appId is used for both
			// scenes.
			wxApi.registerApp(ShareTarget.WECHAT_FRIENDS.appId);
			if (ShareHelper.DEBUG) {
				Bundle toBundle = new Bundle();
				// The request is serialized into the same bundle the SDK would send, then
				// addressed straight to WeChat's entry activity instead of going through sendReq.
				req.toBundle(toBundle);
				String url1 = "weixin://sendresp?appid=" + ShareTarget.WECHAT_FRIENDS.appId;
				Intent intent = new Intent();
				intent.setClassName("com.tencent.mm",
						"com.tencent.mm.plugin.base.stub.WXEntryActivity");
				intent.putExtras(toBundle);
				String pkgName = ActivityHolder.getActivity().getPackageName();
				intent.putExtra("_mmessage_sdkVersion", 587268097);
				intent.putExtra("_mmessage_appPackage", pkgName);
				intent.putExtra("_mmessage_content", url1);

				int sdkVersion = 587268097;

				StringBuffer buffer = new StringBuffer();
				if (url1 != null) {
					buffer.append(url1);
				}
				// The checksum input joins the content uri, the SDK version, the package name and
				// a fixed suffix, in that order.
				buffer.append(sdkVersion).append(pkgName).append("mMcShCsTr");

				String value = buffer.toString();

				// Only characters 1 through 8 of that string are MD5-hashed, and the hex text is
				// sent as its bytes.
				intent.putExtra("_mmessage_checksum", ThumbUtil.md5Hex(value.substring(1, 9).getBytes()).getBytes());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				// A failed launch is only logged; nothing is reported back to the caller.
				try {
					ActivityHolder.getActivity().startActivity(intent);
				} catch(Exception ex) {
					Log.e("share_dev", "send fail, ex = %s" + ex);
				}

			} else {
				wxApi.sendReq(req);
			}
		}
	}
}
