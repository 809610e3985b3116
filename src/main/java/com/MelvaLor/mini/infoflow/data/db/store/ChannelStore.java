/*
 * Keeps channels in the SQLite table channel_list, using the database handle inherited from
 * DbHelper. replaceAll rewrites the whole table inside one transaction and stores each channel's
 * list index as channel_order. getAll sorts by that column, so the list comes back in the order it
 * was last written. save only rewrites a row that already exists, merging the incoming channel
 * into the stored copy and keeping its stored order. The refresh-time methods read and update a
 * single column by id. The database methods catch their own failures, so callers get null, 0 or no
 * change instead of an exception.
 */
package com.MelvaLor.mini.infoflow.data.db.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.MelvaLor.mini.infoflow.flow.channel.Channel;

import java.util.ArrayList;
import java.util.List;

public class ChannelStore extends DbHelper implements ChannelDao {
    private static final String TAG = ChannelStore.class.getName();

    public ChannelStore() {
    }

    @Override
    public final void replaceAll(List<Channel> channels) {
        // A null or empty list returns at once, so the existing rows are kept rather than the
        // table being cleared.
        if((channels != null) && (channels.size() > 0)) {
            try {
                this.db.beginTransaction();
                // Deleting every row first means channels missing from the new list disappear once
                // the transaction commits.
                this.db.delete("channel_list", null, null);
                // Binding map: status holds isDefault, op_mark_stm and op_mark_etm hold opStart
                // and opEnd, op_mark_clicked holds changed, and reserved1 holds the extras JSON;
                // save uses the same mapping.
                SQLiteStatement statement = this.db.compileStatement("INSERT OR REPLACE INTO channel_list(id,name,is_fixed,is_subscribed,op_mark,channel_order,refresh_time,status,op_mark_stm,op_mark_etm,op_mark_clicked,reserved1) values(?,?,?,?,?,?,?,?,?,?,?,?)");
                // For a list [A, B, C] the rows get channel_order 0, 1 and 2, which getAll's
                // ascending sort restores.
                for(int i = 0; i < channels.size(); ++i) {
                    Channel channel = channels.get(i);
                    statement.bindLong(1, channel.id);
                    statement.bindString(2, nullToEmpty(channel.name));
                    statement.bindLong(3, channel.fixed ? 1L : 0L);
                    statement.bindLong(4, channel.subscribed ? 1L : 0L);
                    statement.bindString(5, nullToEmpty(channel.opMark));
                    // The position in the list becomes the stored channel order.
                    statement.bindLong(6, ((long)i));
                    statement.bindLong(7, channel.refreshTime);
                    statement.bindLong(8, channel.isDefault ? 1L : 0L);
                    statement.bindLong(9, channel.opStart);
                    statement.bindLong(10, channel.opEnd);
                    statement.bindLong(11, channel.changed ? 1L : 0L);
                    statement.bindString(12, channel.toExtrasJson().toString());
                    statement.execute();
                }

                // Reached only after every insert ran; if one throws, this is skipped, and
                // endTransaction then rolls back the delete together with the inserts already
                // made.
                this.db.setTransactionSuccessful();
            }
            catch(Exception e) {
                com.google.a.a.a.a.a.a_2.a();
            }
            finally {
                try {
                    // Runs in finally so the transaction is always closed, whether it committed or
                    // failed.
                    this.db.endTransaction();
                }
                catch(Exception e) {
                    com.google.a.a.a.a.a.a_2.a();
                }
            }
        }
    }

    /**
     * Returns refresh_time of the row with this id, or 0 when no such row exists or the query
     * throws; the cursor is closed in finally on every path.
     */
    @Override
    public final long getRefreshTime(long channelId) {
        Cursor cursor = null;
        try {
            cursor = this.db.query("channel_list", new String[]{"refresh_time"}, "id = ?", new String[]{String.valueOf(channelId)}, null, null, null);
            if((cursor != null) && (cursor.getCount() != 0)) {
                cursor.moveToFirst();
                return cursor.getLong(0);
            }

            return 0;
        }
        catch(Throwable e) {
            com.google.a.a.a.a.a.a_2.a();
            return 0;
        }
        finally {
            if(cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Updates only the refresh_time column; an id with no row matches nothing, so no row is
     * created and the table is unchanged.
     */
    @Override
    public final void setRefreshTime(long channelId, long refreshTime) {
        try {
            ContentValues values = new ContentValues();
            values.put("refresh_time", Long.valueOf(refreshTime));
            this.db.update("channel_list", values, "id = ?", new String[]{String.valueOf(channelId)});
        }
        catch(Throwable e) {
            com.google.a.a.a.a.a.a_2.a();
        }
    }

    /**
     * Writes a channel only if its id is already stored. The stored row is read, given the
     * argument through setCurrentFrom, and written back with INSERT OR REPLACE, which replaces the
     * row with the same primary key. A null channel or an unknown id leaves the table unchanged.
     */
    @Override
    public final void save(Channel channel) {
        if(channel != null) {
            Cursor cursor = null;
            try {
                cursor = this.db.query("channel_list", null, "id = ?", new String[]{String.valueOf(channel.id)}, null, null, null);
                // Only channels that are already stored get updated.
                if((cursor != null) && (cursor.getCount() != 0)) {
                    cursor.moveToFirst();
                    Channel stored = ChannelStore.fromCursor(cursor);
                    stored.setCurrentFrom(channel);
                    SQLiteStatement statement = this.db.compileStatement("INSERT OR REPLACE INTO channel_list(id,name,is_fixed,is_subscribed,op_mark,channel_order,refresh_time,status,op_mark_stm,op_mark_etm,op_mark_clicked,reserved1) values(?,?,?,?,?,?,?,?,?,?,?,?)");
                    statement.bindLong(1, stored.id);
                    statement.bindString(2, nullToEmpty(stored.name));
                    statement.bindLong(3, stored.fixed ? 1L : 0L);
                    statement.bindLong(4, stored.subscribed ? 1L : 0L);
                    statement.bindString(5, nullToEmpty(stored.opMark));
                    // The stored position is written back, so saving a channel does not move it in
                    // the order getAll returns.
                    statement.bindLong(6, ((long)stored.position));
                    statement.bindLong(7, stored.refreshTime);
                    statement.bindLong(8, stored.isDefault ? 1L : 0L);
                    statement.bindLong(9, stored.opStart);
                    statement.bindLong(10, stored.opEnd);
                    statement.bindLong(11, stored.changed ? 1L : 0L);
                    statement.bindString(12, stored.toExtrasJson().toString());
                    statement.execute();
                }
            }
            catch(Throwable e) {
                com.google.a.a.a.a.a.a_2.a();
            }
            finally {
                if(cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Creates channel_list if missing; id is the primary key that INSERT OR REPLACE uses to
     * overwrite rows, and reserved2 and reserved3 are not written by this class.
     */
    @Override
    public final void onCreate(SQLiteDatabase database) {
        try {
            database.execSQL(new StringBuilder().append("CREATE TABLE IF NOT EXISTS channel_list").append("(").append("id INTEGER PRIMARY KEY NOT NULL,").append("name TEXT,").append("is_fixed INTEGER,").append("is_subscribed INTEGER,").append("status INTEGER,").append("op_mark TEXT,").append("channel_order INTEGER,").append("refresh_time INTEGER,").append("reserved1 TEXT,").append("reserved2 TEXT,").append("reserved3 TEXT,").append("op_mark_stm BIGINT,").append("op_mark_etm BIGINT,").append("op_mark_clicked SMALLINT").append(");").toString());
        }
        catch(Throwable e) {
            com.google.a.a.a.a.a.a_2.a();
        }
    }

    /**
     * Builds a Channel from the row the cursor is already positioned on, so callers must move the
     * cursor first. Columns are looked up by name, and each flag is true only when its column
     * holds exactly 1.
     */
    private static Channel fromCursor(Cursor cursor) {
        Channel channel = new Channel();
        channel.id = cursor.getLong(cursor.getColumnIndex("id"));
        channel.name = cursor.getString(cursor.getColumnIndex("name"));
        channel.fixed = cursor.getInt(cursor.getColumnIndex("is_fixed")) == 1;
        channel.subscribed = cursor.getInt(cursor.getColumnIndex("is_subscribed")) == 1;
        channel.opMark = cursor.getString(cursor.getColumnIndex("op_mark"));
        channel.opStart = cursor.getLong(cursor.getColumnIndex("op_mark_stm"));
        channel.opEnd = cursor.getLong(cursor.getColumnIndex("op_mark_etm"));
        channel.changed = cursor.getInt(cursor.getColumnIndex("op_mark_clicked")) == 1;
        channel.position = cursor.getInt(cursor.getColumnIndex("channel_order"));
        channel.refreshTime = cursor.getInt(cursor.getColumnIndex("refresh_time"));
        channel.isDefault = cursor.getInt(cursor.getColumnIndex("status")) == 1;
        // The reserved1 text, written from toExtrasJson, is handed back to loadExtras.
        channel.loadExtras(cursor.getString(cursor.getColumnIndex("reserved1")));
        return channel;
    }

    /**
     * Returns channels sorted by channel_order ascending. An empty table or an error returns null
     * rather than an empty list, so callers must check for null.
     */
    @Override
    public final List<Channel> getAll() {
        Cursor cursor = null;
        try {
            cursor = this.db.query("channel_list", null, null, null, null, null, "channel_order ASC");
            if((cursor == null) || (cursor.getCount() == 0)) {
                return null;
            }

            if(cursor == null) {
                return null;
            }

            List<Channel> channels = new ArrayList<Channel>();
            cursor.moveToFirst();
            for(int i = 0; i < cursor.getCount(); ++i) {
                channels.add(ChannelStore.fromCursor(cursor));
                cursor.moveToNext();
            }

            return channels;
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
}
