/*
 * Callback that receives a ShareItem together with a completion flag.
 */
package com.ucweb.cache;

import com.ucweb.core.ShareItem;

public interface ResultListener {
	void onResult(ShareItem item, boolean isComplete);
}
