/*
 * Callbacks for share start, for completion with an item, and for a left/right toggle.
 */
package com.ucweb.cache;

import com.ucweb.core.ShareItem;

public interface ShareListener {
	public void onStart();
	public void onComplete(ShareItem item);
	public void onToggle(boolean isLeftEnterOrRightExit);
}
