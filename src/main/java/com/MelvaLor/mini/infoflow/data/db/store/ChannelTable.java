package com.MelvaLor.mini.infoflow.data.db.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * new_data: the last feed JSON of each channel and the keys removed from it, separated by ";".
 */
public final class ChannelTable extends DbHelper {

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // chl_id is the primary key, so each channel has at most one row.
        database.execSQL("CREATE TABLE IF NOT EXISTS new_data(chl_id BIGINT PRIMARY KEY NOT NULL, data TEXT, dislike TEXT)");
    }

    public final String getJson(long channelId) {
        return query("data", channelId);
    }

    public final String getRemovedKeys(long channelId) {
        return query("dislike", channelId);
    }

    private String query(String column, long channelId) {
        Cursor cursor = null;
        try {
            cursor = this.db.query("new_data", new String[]{column}, "chl_id = ?", new String[]{String.valueOf(channelId)}, null, null, null);
            // A channel with no row reads as null, the same as a failed query.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
