/*
 * Enumerates share destinations, each holding an appId; the WeChat handler registers the
 * WECHAT_FRIENDS id for both scenes.
 */
package com.ucweb.share.target;

/**
 * 分享目标定义(包括渠道等)
 */
public enum ShareTarget {


	WECHAT_FRIENDS(""), WECHAT_TIMELINE(""),
	CLIPBOARD(""), SHARE_MORE("");

	public String appId;         //对外openSDK的appId

	ShareTarget(String id) {
		this.appId = id;
	}
}
