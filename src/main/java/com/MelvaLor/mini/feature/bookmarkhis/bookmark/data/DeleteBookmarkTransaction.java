package com.MelvaLor.mini.feature.bookmarkhis.bookmark.data;

import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.structure.database.transaction.d;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Removes one url's bookmark; removed tells whether there was one.
 */
public final class DeleteBookmarkTransaction implements d {
    final BookmarkManager manager;
    final String url;
    final AtomicBoolean removed;

    public DeleteBookmarkTransaction(BookmarkManager manager, String url, AtomicBoolean removed) {
        this.manager = manager;
        this.url = url;
        this.removed = removed;
    }

    @Override
    public void a(SQLiteDatabase db) {
        // Any deleted row counts as removed. BookmarkDeleteSuccessListener reads the result
        // through the same AtomicBoolean.
        removed.set(BookmarkManager.delete(db, url) > 0);
    }
}
