package com.MelvaLor.mini.feature.bookmarkhis.bookmark.data;

import android.os.Bundle;
import android.os.Message;

import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.controller.BaseController;
import com.MelvaLor.mini.ui.toast.ToastManager;

/**
 * MESSAGE_ID_89 (the menu's "add bookmark", obj: Bundle TITLE and URL) stores the page as a bookmark.
 */
public final class BookmarkController extends BaseController {
    @Override
    public void handleMessage(int id, Message message) {
        // Any other id, a null message or an obj that is not a Bundle is ignored.
        if (id == MessageIds.MESSAGE_ID_89 && message != null && message.obj instanceof Bundle) {
            Bundle page = (Bundle) message.obj;
            String url = page.getString("URL");
            // A page without a url is neither stored nor toasted. A null title is stored as it is.
            if (url != null && !url.isEmpty()) {
                BookmarkManager.getInstance().addBookmark(page.getString("TITLE"), url);
                ToastManager.getInstance().showToast("已添加书签", 0);
            }
        }
    }
}
