/*
 * Holds int constants; the WeChat handler passes not_install_app to Toast as a string resource id.
 */
package com.ucweb.share;

public final class ShareResources {

	public static final int not_install_app;

	public static final int share_more = 2131559127;

	static {
		not_install_app = 2131558958;
	}
}
