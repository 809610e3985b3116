/*
 * Stores KeyValueSet entries in the SQLite table general_data, one row per name and kind pair.
 * save flattens an entry into its name, kind, three integer range values, a query string and a
 * save timestamp. getAll rebuilds entries from those columns with KeyValueSet.of, setRange and
 * parseQueryString. deleteBefore drops rows by that timestamp, so its argument must use the unit
 * TimeUtil.currentTimeSeconds returns.
 */
package com.MelvaLor.mini.infoflow.data.db.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.data.converter.TimeUtil;
import com.MelvaLor.mini.infoflow.flow.json.KeyValueSet;

import java.util.ArrayList;
import java.util.List;

public class GeneralDataStore extends DbHelper {
    private static final String TAG = GeneralDataStore.class.getName();

    public GeneralDataStore() {
        super();
    }

    public final void save(KeyValueSet keyValueSet) {
        // Entries that are null, have an empty name or have a negative kind are skipped without
        // writing anything.
        if((keyValueSet != null) && (!TextUtils.isEmpty(keyValueSet.name)) && (keyValueSet.kind >= 0)) {
            try {
                StringBuilder builder = new StringBuilder();
                String queryString = keyValueSet.toQueryString();
                // Because general_key is the primary key, saving name feed with kind 2 twice
                // leaves one row keyed feed|2 holding the later values and save time. A null query
                // string is stored as empty text.
                builder.append("INSERT OR REPLACE INTO general_data(general_key, general_id, general_type");
                builder.append(", general_int_value_1, general_int_value_2, general_int_value_3, general_string_value");
                builder.append(", save_time) VALUES(?, ?, ?, ?, ?, ?, ?, ?);");
                new StringBuilder().append("Insert Or Replace Into: ").append(builder.toString());
                // The key combines name and kind so each pair gets its own row.
                this.db.execSQL(builder.toString(), new Object[]{
                        keyValueSet.name + "|" + keyValueSet.kind,
                        keyValueSet.name,
                        keyValueSet.kind,
                        keyValueSet.rangeStart,
                        keyValueSet.rangeEnd,
                        keyValueSet.step,
                        queryString == null ? "" : queryString,
                        String.valueOf(TimeUtil.currentTimeSeconds())});
            }
            catch(Throwable e) {
                com.google.a.a.a.a.a.a_2.a();
            }
        }
    }

    /**
     * Reads every row in no set order. An empty table yields an empty list, not null; null comes
     * back only when the query returns no cursor.
     */
    public final List<KeyValueSet> getAll() {
        Cursor cursor = null;
        List<KeyValueSet> list = null;
        try {
            cursor = this.db.query("general_data", null, null, null, null, null, null);
            if(cursor == null) {
                return null;
            }

            int count = cursor.getCount();
            list = new ArrayList<KeyValueSet>(count);
            cursor.moveToFirst();
            for(int i = 0; i < count; ++i) {
                // general_id holds the bare name and general_type the kind, so the combined key
                // column is not read back.
                KeyValueSet keyValueSet = KeyValueSet.of(cursor.getString(cursor.getColumnIndex("general_id")), cursor.getInt(cursor.getColumnIndex("general_type")));
                keyValueSet.setRange(cursor.getInt(cursor.getColumnIndex("general_int_value_1")), cursor.getInt(cursor.getColumnIndex("general_int_value_2")), cursor.getInt(cursor.getColumnIndex("general_int_value_3")));
                keyValueSet.parseQueryString(cursor.getString(cursor.getColumnIndex("general_string_value")));
                list.add(keyValueSet);
                cursor.moveToNext();
            }

            return list;
        }
        catch(Exception e) {
            com.google.a.a.a.a.a.a_2.a();
            // Whatever was read before the failure is still returned.
            return list;
        }
        finally {
            if(cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Deletes rows whose save_time is at or before the given time, so passing 1000 also removes a
     * row saved at exactly 1000.
     */
    public final void deleteBefore(long time) {
        try {
            this.db.delete("general_data", "save_time <= ?", new String[]{String.valueOf(time)});
        }
        catch(Throwable e) {
            com.google.a.a.a.a.a.a_2.a();
        }
    }

    /**
     * Creates general_data if missing, with general_key as the primary key that save relies on for
     * overwriting.
     */
    @Override
    public final void onCreate(SQLiteDatabase database) {
        try {
            database.execSQL(new StringBuilder().append("CREATE TABLE IF NOT EXISTS general_data").append("(").append("general_key TEXT PRIMARY KEY NOT NULL,").append("general_id TEXT,").append("general_type INTEGER,").append("general_int_value_1 INTEGER,").append("general_int_value_2 INTEGER,").append("general_int_value_3 INTEGER,").append("general_string_value TEXT,").append("save_time INTEGER").append(");").toString());
        }
        catch(Throwable e) {
            com.google.a.a.a.a.a.a_2.a();
        }
    }
}
