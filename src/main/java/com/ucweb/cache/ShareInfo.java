/*
 * Read-only view of a share: its options, numeric type, title and url.
 */
package com.ucweb.cache;

import com.ucweb.core.ShareOptions;

public interface ShareInfo {
	public ShareOptions getOptions();
	public int getType();
	public String getTitle();
	public String getUrl();
}
