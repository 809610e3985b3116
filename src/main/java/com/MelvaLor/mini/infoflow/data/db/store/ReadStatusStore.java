/*
 * Records a read status and time per article id in the SQLite table read_status and looks statuses
 * up for batches of ids. saveStatus writes one row per id, getReadStatuses maps each found id to
 * its status, and deleteBefore prunes rows by read_time. Errors are caught, leaving no change or a
 * null result.
 */
package com.MelvaLor.mini.infoflow.data.db.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadStatusStore extends DbHelper {
    private static final String TAG = ReadStatusStore.class.getName();

    public ReadStatusStore() {
    }

    /**
     * INSERT OR REPLACE on the article_id primary key keeps only the latest status and time per
     * article; String.valueOf turns a null id into the text null.
     */
    public final void saveStatus(String articleId, int status, long readTime) {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("INSERT OR REPLACE INTO read_status(article_id, readed_status, read_time");
            builder.append(") VALUES(?, ?, ?);");
            new StringBuilder().append("Insert Or Replace Into: ").append(builder.toString());
            this.db.execSQL(builder.toString(), new Object[]{String.valueOf(articleId), status, readTime});
        }
        catch(Throwable e) {
            com.google.a.a.a.a.a.a_2.a();
        }
    }

    /**
     * Builds one OR term per id, so [a, b, c] gives article_id = ? OR article_id = ? OR article_id
     * = ? with the ids as arguments. Ids without a row are absent from the map, and null is
     * returned when none match or the query fails.
     */
    public final Map<String, Integer> getReadStatuses(List<String> articleIds) {
        Cursor cursor = null;
        try {
            String selection = "";
            String[] selectionArgs = new String[articleIds.size()];
            for(int i = 0; i < articleIds.size(); ++i) {
                if(i == articleIds.size() - 1) {
                    selection = new StringBuilder().append(selection).append("article_id = ? ").toString();
                }
                else {
                    selection = new StringBuilder().append(selection).append("article_id = ? OR ").toString();
                }

                selectionArgs[i] = articleIds.get(i);
            }

            cursor = this.db.query("read_status", null, selection, selectionArgs, null, null, null);
            if((cursor != null) && (cursor.getCount() > 0)) {
                Map<String, Integer> statuses = new HashMap<String, Integer>();
                cursor.moveToFirst();
                for(int i = 0; i < cursor.getCount(); ++i) {
                    new StringBuilder().append("Find id: ").append(cursor.getString(0)).append(" read status: ").append(cursor.getInt(1));
                    // With no projection the columns follow the table definition, so index 0 is
                    // article_id and index 1 is readed_status.
                    statuses.put(cursor.getString(0), Integer.valueOf(cursor.getInt(1)));
                    cursor.moveToNext();
                }

                return statuses;
            }

            return null;
        }
        catch(Throwable e) {
            com.google.a.a.a.a.a.a_2.a();
            return null;
        }
        finally {
            if(cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Removes rows whose read_time is at or before the given time, in whatever unit callers passed
     * to saveStatus.
     */
    public final void deleteBefore(long time) {
        try {
            this.db.delete("read_status", "read_time <= ?", new String[]{String.valueOf(time)});
        }
        catch(Throwable e) {
            com.google.a.a.a.a.a.a_2.a();
        }
    }

    /**
     * Creates read_status if missing; getReadStatuses reads columns by position and depends on
     * this column order.
     */
    @Override
    public final void onCreate(SQLiteDatabase database) {
        try {
            database.execSQL(new StringBuilder().append("CREATE TABLE IF NOT EXISTS read_status").append("(").append("article_id TEXT PRIMARY KEY NOT NULL,").append("readed_status INTEGER,").append("read_time INTEGER,").append("reserved1 TEXT,").append("reserved2 TEXT,").append("reserved3 TEXT").append(");").toString());
        }
        catch(Throwable e) {
            com.google.a.a.a.a.a.a_2.a();
        }
    }
}
