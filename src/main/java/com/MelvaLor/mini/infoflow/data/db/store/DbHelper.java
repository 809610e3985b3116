/*
 * Provides the shared database handle and SQL list helpers for the store classes. setDatabase must
 * be called first, because subclass methods use db directly. The static helpers turn ids into
 * comma-separated quoted literals for IN clauses.
 */
package com.MelvaLor.mini.infoflow.data.db.store;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class DbHelper {
    private static final String TAG = DbHelper.class.getName();
    /**
     * Shared by every subclass method and used without a null check, so it must be set through
     * setDatabase before any query runs.
     */
    protected SQLiteDatabase db;

    public void onCreate(SQLiteDatabase sQLiteDatabase) {
    }

    public final void setDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Produces a list like '3','7' for {3, 7} by dropping the trailing comma. A null or empty
     * array gives an empty string, so callers get IN () or NOT IN ().
     */
    protected static String toQuotedLongList(long[] jArr) {
        if (jArr == null || jArr.length <= 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < jArr.length; i++) {
            sb.append("'").append(jArr[i]).append("',");
        }
        return sb.substring(0, sb.length() - 1);
    }

    protected static String toQuotedStringList(List<String> list) {
        if (list == null || list.size() <= 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            // Single quotes are doubled so each value stays a SQL string literal
            sb.append("'").append(String.valueOf(list.get(i)).replace("'", "''")).append("',");
        }
        return sb.substring(0, sb.length() - 1);
    }

    protected static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
}
