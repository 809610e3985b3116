/*
 * Persists the video channel list in video_channel_list, one row per channel id. replaceAll
 * rewrites the table in a transaction, taking channel_order from list position. getAll reads the
 * rows back in that order, so list order round-trips. getRefreshTime and setRefreshTime read and
 * update one channel's refresh_time by id. Extras without their own column go through toExtrasJson
 * into reserved1 and come back through loadExtras.
 */
package com.MelvaLor.mini.infoflow.data.db.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.MelvaLor.mini.infoflow.flow.channel.Channel;

import java.util.ArrayList;
import java.util.List;

public final class VideoChannelStore extends DbHelper implements ChannelDao {
    private static final String TAG = ChannelStore.class.getName();

    @Override // com.MelvaLor.mini.infoflow.data.db.store.DbHelper
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        try {
            // id is the channel's own id rather than an autoincrement, so INSERT OR REPLACE keeps
            // one row per channel. No method here writes reserved2 or reserved3.
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS video_channel_list" + "(" + "id INTEGER PRIMARY KEY NOT NULL," + "name TEXT," + "is_fixed INTEGER," + "is_subscribed INTEGER," + "status INTEGER," + "op_mark TEXT," + "channel_order INTEGER," + "refresh_time INTEGER," + "reserved1 TEXT," + "reserved2 TEXT," + "reserved3 TEXT," + "op_mark_stm BIGINT," + "op_mark_etm BIGINT," + "op_mark_clicked SMALLINT" + ");");
        } catch (Throwable th) {
            com.google.a.a.a.a.a.a_2.a();
        }
    }

    @Override // com.MelvaLor.mini.infoflow.data.db.store.ChannelDao
    public final void replaceAll(List<Channel> list) {
        // A null or empty list returns without touching the table, so existing channels are kept
        // rather than cleared.
        if (list != null && list.size() > 0) {
            SQLiteDatabase sQLiteDatabase = this.db;
            try {
                sQLiteDatabase.beginTransaction();
                // Clearing inside the transaction means a failed insert rolls back to the previous
                // rows instead of leaving a partial list.
                this.db.delete("video_channel_list", null, null);
                SQLiteStatement compileStatement = this.db.compileStatement("INSERT OR REPLACE INTO video_channel_list(id,name,is_fixed,is_subscribed,op_mark,channel_order,refresh_time,status,op_mark_stm,op_mark_etm,op_mark_clicked,reserved1) values(?,?,?,?,?,?,?,?,?,?,?,?)");
                for (int i = 0; i < list.size(); i++) {
                    Channel channel = list.get(i);
                    // Entries sharing an id collapse to one row, with the later one winning and
                    // keeping its own index. For example, ids [3, 7, 3] leave 7 at order 1 and 3
                    // at order 2.
                    compileStatement.bindLong(1, channel.id);
                    compileStatement.bindString(2, nullToEmpty(channel.name));
                    compileStatement.bindLong(3, channel.fixed ? 1 : 0);
                    compileStatement.bindLong(4, channel.subscribed ? 1 : 0);
                    compileStatement.bindString(5, nullToEmpty(channel.opMark));
                    // The order comes from the list position, not from channel.position.
                    compileStatement.bindLong(6, (long) i);
                    compileStatement.bindLong(7, channel.refreshTime);
                    // status stores isDefault as 1 or 0, and getAll maps 1 back to true.
                    compileStatement.bindLong(8, channel.isDefault ? 1 : 0);
                    compileStatement.bindLong(9, channel.opStart);
                    compileStatement.bindLong(10, channel.opEnd);
                    compileStatement.bindLong(11, channel.changed ? 1 : 0);
                    // reserved1 holds the extras as JSON text, which getAll hands to loadExtras.
                    compileStatement.bindString(12, channel.toExtrasJson().toString());
                    compileStatement.execute();
                }
                sQLiteDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                com.google.a.a.a.a.a.a_2.a();
            } finally {
                try {
                    sQLiteDatabase.endTransaction();
                } catch (Exception e2) {
                    com.google.a.a.a.a.a.a_2.a();
                }
            }
        }
    }

    @Override // com.MelvaLor.mini.infoflow.data.db.store.ChannelDao
    public final void save(Channel channel) {
    }

    @Override // com.MelvaLor.mini.infoflow.data.db.store.ChannelDao
    public final long getRefreshTime(long j) {
        RuntimeException th;
        long j2;
        Cursor cursor = null;
        try {
            cursor = this.db.query("video_channel_list", new String[]{"refresh_time"}, "id = ?", new String[]{String.valueOf(j)}, null, null, null);
            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null) {
                    cursor.close();
                }
                j2 = 0;
            } else {
                cursor.moveToFirst();
                j2 = cursor.getLong(0);
                if (cursor != null) {
                    cursor.close();
                }
            }
            return j2;
        } catch (Throwable th2) {
            try {
                com.google.a.a.a.a.a.a_2.a();
                if (cursor != null) {
                    cursor.close();
                }
                return 0;
            } catch (RuntimeException th3) {
                th = th3;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        throw th;
    }

    @Override // com.MelvaLor.mini.infoflow.data.db.store.ChannelDao
    public final void setRefreshTime(long j, long j2) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("refresh_time", Long.valueOf(j2));
            this.db.update("video_channel_list", contentValues, "id = ?", new String[]{String.valueOf(j)});
        } catch (Throwable th) {
            com.google.a.a.a.a.a.a_2.a();
        }
    }

    @Override // com.MelvaLor.mini.infoflow.data.db.store.ChannelDao
    public final List<Channel> getAll() {
        Cursor cursor = null;
        try {
            cursor = this.db.query("video_channel_list", null, null, null, null, null, "channel_order ASC");
            if (cursor == null || cursor.getCount() == 0) {
                return null;
            }
            ArrayList<Channel> arrayList = new ArrayList<>();
            cursor.moveToFirst();
            // Runs getCount passes and advances the cursor once per pass, so each row is read
            // once.
            for (int i = 0; i < cursor.getCount(); i++) {
                Channel channel = new Channel();
                channel.id = cursor.getLong(cursor.getColumnIndex("id"));
                channel.name = cursor.getString(cursor.getColumnIndex("name"));
                channel.fixed = cursor.getInt(cursor.getColumnIndex("is_fixed")) == 1;
                channel.subscribed = cursor.getInt(cursor.getColumnIndex("is_subscribed")) == 1;
                channel.opMark = cursor.getString(cursor.getColumnIndex("op_mark"));
                channel.opStart = cursor.getLong(cursor.getColumnIndex("op_mark_stm"));
                channel.opEnd = cursor.getLong(cursor.getColumnIndex("op_mark_etm"));
                channel.changed = cursor.getInt(cursor.getColumnIndex("op_mark_clicked")) == 1;
                // position receives the stored channel_order, which is the list index from the
                // last replaceAll.
                channel.position = cursor.getInt(cursor.getColumnIndex("channel_order"));
                channel.refreshTime = cursor.getInt(cursor.getColumnIndex("refresh_time"));
                channel.isDefault = cursor.getInt(cursor.getColumnIndex("status")) == 1;
                channel.loadExtras(cursor.getString(cursor.getColumnIndex("reserved1")));
                arrayList.add(channel);
                cursor.moveToNext();
            }
            return arrayList;
        } catch (Throwable th) {
            com.google.a.a.a.a.a.a_2.a();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
