/*
 * Creates and upgrades the info_flow schema, now at version 7, by calling the onCreate of each
 * store held by InfoFlowDatabase and by adding columns to older tables. SQLiteOpenHelper runs
 * onCreate for a new file and onUpgrade when the stored version is lower. For example, a version 3
 * file gets the city and video channel tables, then the shared steps: the key-value table, the
 * three op_mark columns on channel_list, and the channel store. addColumn checks for a column
 * before adding it, so a step can be repeated without failing.
 */
package com.MelvaLor.mini.infoflow.data.db.store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class InfoFlowDbHelper extends SQLiteOpenHelper {
    final InfoFlowDatabase infoFlowDatabase;

    public InfoFlowDbHelper(InfoFlowDatabase infoFlowDatabase, Context context, String name) {
        super(context, name, null, 7);
        this.infoFlowDatabase = infoFlowDatabase;
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase db) {
        String str = InfoFlowDatabase.TAG;
        this.infoFlowDatabase.channelTable.onCreate(db);
        this.infoFlowDatabase.newsTable.onCreate(db);
        this.infoFlowDatabase.readStatusTable.onCreate(db);
        this.infoFlowDatabase.cityTable.onCreate(db);
        this.infoFlowDatabase.videoChannelTable.onCreate(db);
        this.infoFlowDatabase.kvPackageTable.onCreate(db);
        this.infoFlowDatabase.channelStore.onCreate(db);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 1:
                // Starting from version 1 this case adds the status and op_mark columns itself, since
                // it returns early.
                addColumn(db, "new_data", "dislike", "TEXT");
                addColumn(db, "read_status", "read_time", "INTEGER");
                addColumn(db, "channel_list", "status", "INTEGER");
                // Existing channels get status 1, because a newly added column is null in every
                // old row.
                db.execSQL("UPDATE channel_list SET status = 1;");
                addColumn(db, "channel_list", "op_mark_stm", "BIGINT");
                addColumn(db, "channel_list", "op_mark_etm", "BIGINT");
                addColumn(db, "channel_list", "op_mark_clicked", "SMALLINT");
                this.infoFlowDatabase.readStatusTable.onCreate(db);
                this.infoFlowDatabase.cityTable.onCreate(db);
                this.infoFlowDatabase.videoChannelTable.onCreate(db);
                this.infoFlowDatabase.kvPackageTable.onCreate(db);
                this.infoFlowDatabase.channelStore.onCreate(db);
                return;
            case 2:
                addColumn(db, "channel_list", "status", "INTEGER");
                db.execSQL("UPDATE channel_list SET status = 1;");
                this.infoFlowDatabase.cityTable.onCreate(db);
                this.infoFlowDatabase.videoChannelTable.onCreate(db);
                break;
            case 3:
                this.infoFlowDatabase.cityTable.onCreate(db);
                this.infoFlowDatabase.videoChannelTable.onCreate(db);
                break;
            case 4:
                this.infoFlowDatabase.videoChannelTable.onCreate(db);
                break;
            case 5:
                break;
            case 6:
                // Version 6 only lacks the channel store table, so it skips the shared column
                // steps.
                this.infoFlowDatabase.channelStore.onCreate(db);
                return;
            default:
                return;
        }
        // Versions 2 to 5 continue with these shared steps.
        this.infoFlowDatabase.kvPackageTable.onCreate(db);
        addColumn(db, "channel_list", "op_mark_stm", "BIGINT");
        addColumn(db, "channel_list", "op_mark_etm", "BIGINT");
        addColumn(db, "channel_list", "op_mark_clicked", "SMALLINT");
        this.infoFlowDatabase.channelStore.onCreate(db);
    }

    /**
     * Left empty, so opening the file with an older build keeps the schema unchanged instead of
     * throwing, which is SQLiteOpenHelper's default on a downgrade.
     */
    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static void addColumn(SQLiteDatabase db, String table, String column, String type) {
        if (!checkColumnExists(db, table, column)) {
            // SQLite rejects ADD for a column that already exists, so the check in the line above
            // is what lets upgrade paths add the same column twice.
            db.execSQL("ALTER TABLE " + table + " ADD " + column + " " + type);
        }
    }

    private static boolean checkColumnExists(SQLiteDatabase db, String table, String column) {
        Cursor cursor = null;
        boolean exists = false;
        try {
            // LIMIT 0 returns no rows but still gives a cursor with the table's column names,
            // which is enough for getColumnIndex. If the query fails, for example because the
            // table is missing, the column counts as absent.
            cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
            if (cursor != null && cursor.getColumnIndex(column) != -1) {
                exists = true;
            }
        } catch (Exception e) {
            Log.e(InfoFlowDatabase.TAG, "checkColumnExists..." + e.getMessage());
            return exists;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return exists;
    }
}
