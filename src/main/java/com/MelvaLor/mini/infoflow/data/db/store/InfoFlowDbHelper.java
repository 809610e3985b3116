package com.MelvaLor.mini.infoflow.data.db.store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class InfoFlowDbHelper extends SQLiteOpenHelper {
    final InfoFlowDatabase infoFlowDatabase;

    public InfoFlowDbHelper(InfoFlowDatabase infoFlowDatabase, Context context, String str) {
        // Version 7; raising it runs onUpgrade with the old version, which must get a matching
        // case.
        super(context, str, null, 7);
        this.infoFlowDatabase = infoFlowDatabase;
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        String str = InfoFlowDatabase.TAG;
        this.infoFlowDatabase.channelTable.onCreate(sQLiteDatabase);
        this.infoFlowDatabase.newsTable.onCreate(sQLiteDatabase);
        this.infoFlowDatabase.readStatusTable.onCreate(sQLiteDatabase);
        this.infoFlowDatabase.cityTable.onCreate(sQLiteDatabase);
        this.infoFlowDatabase.videoChannelTable.onCreate(sQLiteDatabase);
        this.infoFlowDatabase.kvPackageTable.onCreate(sQLiteDatabase);
        this.infoFlowDatabase.channelStore.onCreate(sQLiteDatabase);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        // Each case handles one starting version and repeats the steps of later versions instead
        // of falling through case to case.
        switch (i) {
            case 1:
                // Starting from version 1 this case adds the status and op_mark columns itself, since
                // it returns early.
                addColumn(sQLiteDatabase, "new_data", "dislike", "TEXT");
                addColumn(sQLiteDatabase, "read_status", "read_time", "INTEGER");
                addColumn(sQLiteDatabase, "channel_list", "status", "INTEGER");
                sQLiteDatabase.execSQL("UPDATE channel_list SET status = 1;");
                addColumn(sQLiteDatabase, "channel_list", "op_mark_stm", "BIGINT");
                addColumn(sQLiteDatabase, "channel_list", "op_mark_etm", "BIGINT");
                addColumn(sQLiteDatabase, "channel_list", "op_mark_clicked", "SMALLINT");
                this.infoFlowDatabase.readStatusTable.onCreate(sQLiteDatabase);
                this.infoFlowDatabase.cityTable.onCreate(sQLiteDatabase);
                this.infoFlowDatabase.videoChannelTable.onCreate(sQLiteDatabase);
                this.infoFlowDatabase.kvPackageTable.onCreate(sQLiteDatabase);
                this.infoFlowDatabase.channelStore.onCreate(sQLiteDatabase);
                return;
            case 2:
                addColumn(sQLiteDatabase, "channel_list", "status", "INTEGER");
                // Existing channels are marked status 1 so rows predating the column do not stay
                // null.
                sQLiteDatabase.execSQL("UPDATE channel_list SET status = 1;");
                this.infoFlowDatabase.cityTable.onCreate(sQLiteDatabase);
                this.infoFlowDatabase.videoChannelTable.onCreate(sQLiteDatabase);
                break;
            case 3:
                this.infoFlowDatabase.cityTable.onCreate(sQLiteDatabase);
                this.infoFlowDatabase.videoChannelTable.onCreate(sQLiteDatabase);
                break;
            case 4:
                this.infoFlowDatabase.videoChannelTable.onCreate(sQLiteDatabase);
                break;
            case 5:
                break;
            // Version 6 only lacks the channelStore table.
            case 6:
                this.infoFlowDatabase.channelStore.onCreate(sQLiteDatabase);
                return;
            default:
                return;
        }
        // Versions 2 to 5 continue with these shared steps.
        this.infoFlowDatabase.kvPackageTable.onCreate(sQLiteDatabase);
        // addColumn checks first, so repeating these steps on a table that already has the column
        // does nothing.
        addColumn(sQLiteDatabase, "channel_list", "op_mark_stm", "BIGINT");
        addColumn(sQLiteDatabase, "channel_list", "op_mark_etm", "BIGINT");
        addColumn(sQLiteDatabase, "channel_list", "op_mark_clicked", "SMALLINT");
        this.infoFlowDatabase.channelStore.onCreate(sQLiteDatabase);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onDowngrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    }

    /**
     * Names are concatenated into SQL, so table, column and type must be fixed identifiers, never
     * outside input.
     */
    private static void addColumn(SQLiteDatabase sQLiteDatabase, String str, String str2, String str3) {
        if (!checkColumnExists(sQLiteDatabase, str, str2)) {
            sQLiteDatabase.execSQL("ALTER TABLE " + str + " ADD " + str2 + " " + str3);
        }
    }

    private static boolean checkColumnExists(SQLiteDatabase sQLiteDatabase, String str, String str2) {
        Cursor cursor = null;
        boolean z = false;
        try {
            // LIMIT 0 fetches no rows yet still exposes the column names.
            cursor = sQLiteDatabase.rawQuery("SELECT * FROM " + str + " LIMIT 0", null);
            if (cursor != null && cursor.getColumnIndex(str2) != -1) {
                z = true;
            }
        } catch (Exception e) {
            // A missing table or query error reports the column as absent, so addColumn then tries
            // ALTER TABLE and that throws.
            Log.e(InfoFlowDatabase.TAG, "checkColumnExists..." + e.getMessage());
            return z;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return z;
    }
}
