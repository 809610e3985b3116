package com.MelvaLor.mini.feature.bookmarkhis.bookmark.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.uc.common.util.app.AppContextProvider;

/**
 * The user's bookmarks, one row per url in the bookmark table of bookmarks.db.
 */
public final class BookmarkManager {
    /**
     * Created on the first getInstance call, under the class lock.
     */
    private static BookmarkManager instance;
    public final com.raizlabs.android.dbflow.config.b database;

    private BookmarkManager() {
        // url is the primary key, so the table holds at most one row per url.
        database = new com.raizlabs.android.dbflow.config.b(AppContextProvider.getAppContext(), "bookmarks.db", 1,
                "CREATE TABLE bookmark (url TEXT PRIMARY KEY, title TEXT, created INTEGER)");
    }

    public static synchronized BookmarkManager getInstance() {
        if (instance == null) {
            instance = new BookmarkManager();
        }
        return instance;
    }

    /**
     * A null or empty url is never a bookmark. Otherwise only an exact url match counts.
     */
    public boolean isBookmarked(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        try (Cursor cursor = database.getWritableDatabase().rawQuery("SELECT 1 FROM bookmark WHERE url = ?", new String[]{url})) {
            return cursor.moveToFirst();
        }
    }

    /** Stores the page as a bookmark (a second time only renews its title). */
    public void addBookmark(final String title, final String url) {
        // INSERT OR REPLACE swaps out an existing row for the url, so title and created both take
        // the new values.
        database.a(db -> db.execSQL("INSERT OR REPLACE INTO bookmark (url, title, created) VALUES (?, ?, ?)",
                new Object[]{url, title, System.currentTimeMillis()})).a().b();
    }

    /**
     * Returns the rows deleted: 0 or 1, since url is the primary key.
     */
    static int delete(SQLiteDatabase db, String url) {
        return db.delete("bookmark", "url = ?", new String[]{url});
    }
}
