package com.MelvaLor.mini.feature.bookmarkhis.bookmark.data;

import com.raizlabs.android.dbflow.structure.database.transaction.e;
import com.raizlabs.android.dbflow.structure.database.transaction.g;
import com.ucweb.download.util.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The bookmark removal finished.
 */
public final class BookmarkDeleteSuccessListener implements g {
    final BookmarkManager manager;
    final AtomicBoolean removed;

    public BookmarkDeleteSuccessListener(BookmarkManager manager, AtomicBoolean removed) {
        this.manager = manager;
        this.removed = removed;
    }

    @Override
    public void a(e transaction) {
        // removed is set by DeleteBookmarkTransaction. The same AtomicBoolean must go to both, or
        // this always reports no bookmark.
        Logger.debug("bookmark", removed.get() ? "bookmark removed" : "no bookmark to remove");
    }
}
