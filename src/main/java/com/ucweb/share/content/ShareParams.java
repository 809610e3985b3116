package com.ucweb.share.content;

/**
 * What is shared, as ShareContent.build() hands it to a share handler.
 */
public final class ShareParams {
	public String thumbPath;
	public String thumbUrl;
	public String title;
	public String content;
	public String url;
	/**
	 * Holds one of the ShareType values. 0 means no kind.
	 */
	public int type;
	public boolean localImage;
	public String localPath;
	public String localThumbPath;
	public String extra;
	public String extraData;
}
