package com.MelvaLor.mini.feature.bookmarkhis.bookmark.data;

import com.raizlabs.android.dbflow.structure.database.transaction.e;
import com.raizlabs.android.dbflow.structure.database.transaction.h;
import com.ucweb.download.util.Logger;

/**
 * The bookmark removal failed.
 */
public final class BookmarkDeleteErrorListener implements h {
    final BookmarkManager manager;

    public BookmarkDeleteErrorListener(BookmarkManager manager) {
        this.manager = manager;
    }

    /**
     * Only logs the failure with its cause. Nothing is retried, and the removed flag is not
     * touched.
     */
    @Override
    public void a(e transaction, Throwable error) {
        Logger.error("bookmark removal failed", error);
    }
}
