/*
 * Mutable set of share fields that build copies one by one into a new ShareParams.
 */
package com.ucweb.share.content;

/**
 * 分享内容
 */
public final class ShareContent {
	public String thumbPath;
	public String thumbUrl;
	public String title;
	public String content;
	public String url;
	public int type;
	private boolean localImage;
	private String localPath;
	private String localThumbPath;
	public String extra;
	public String extraData;

	/**
	 * 使用该方法创建分享内容
	 */
	public ShareParams build() {
		// Only type is checked: a type of 0 throws, while null url, title or any other field is
		// copied unchanged.
		if (type == 0 ) {
			throw new RuntimeException("url,title and shareSourceType must is not null!!");
		}
		ShareParams content = new ShareParams();
		content.url = url;
		content.title = title;
		content.content = this.content;
		content.thumbUrl = thumbUrl;
		content.thumbPath = thumbPath;
		content.type = type;
		content.localImage = localImage;
		content.localPath = localPath;
		content.localThumbPath = localThumbPath;
		content.extra = extra;
		content.extraData = extraData;
		return content;
	}
}
