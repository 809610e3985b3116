/*
 * Stores the city list in the city_list table and maps each row to a ContentKey and back: column
 * name holds contentId, letter holds title, code holds url, selected holds pinned as 1 or 0, and
 * selected_time holds timestamp. replaceCities rewrites the whole table, the three readers rebuild
 * ContentKey objects with that same mapping, and markSelected flags one name with a time. All
 * methods work on the inherited db, so the database must be set before any of them is called.
 * Failures are not thrown to callers: each catch calls a_2.a() and then returns or carries on.
 */
package com.MelvaLor.mini.infoflow.data.db.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.MelvaLor.mini.infoflow.feed.key.ContentKey;
import com.google.a.a.a.a.a.a_2;

import java.util.ArrayList;
import java.util.List;

public final class CityTable extends DbHelper {

    @Override // com.MelvaLor.mini.infoflow.data.db.store.DbHelper
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        try {
            StringBuffer stringBuffer = new StringBuffer();
            // The table has no primary key or unique constraint, so the same name can be stored
            // more than once. If the table already exists, execSQL throws and the catch swallows
            // it, which lets the upgrade paths call this method again without failing.
            stringBuffer.append("CREATE TABLE ").append("city_list").append("(").append("name TEXT,").append("letter TEXT,").append("code TEXT,").append("selected INTEGER,").append("selected_time INTEGER").append(")");
            sQLiteDatabase.execSQL(stringBuffer.toString());
        } catch (Exception e) {
            a_2.a();
        }
    }

    /** Deletes all rows and inserts the given cities in one transaction. */
    public final void replaceCities(List<ContentKey> list) {
        // A null or empty list returns at once and leaves the old rows in place; it never clears
        // the table.
        if (list != null && list.size() > 0) {
            try {
                ArrayList arrayList = new ArrayList();
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("DELETE FROM ").append("city_list");
                arrayList.add(stringBuffer.toString());
                // The DELETE and all INSERTs share one transaction, so readers see either the old
                // list or the new one. If an insert throws, setTransactionSuccessful is skipped
                // and endTransaction rolls back, restoring the old rows.
                this.db.beginTransaction();
                this.db.execSQL(stringBuffer.toString());
                // One compiled statement is reused for every row; each bind call overwrites the
                // value from the previous row before executeInsert.
                SQLiteStatement compileStatement = this.db.compileStatement("INSERT INTO city_list" + "(" + "name,letter,code,selected,selected_time" + ")" + "VALUES ( " + "?,?,?,?,?" + " )");
                for (ContentKey contentKey : list) {
                    // On Android bindString throws on a null value, so a ContentKey with a null
                    // contentId, title or url aborts the batch and rolls it back.
                    compileStatement.bindString(1, contentKey.contentId);
                    compileStatement.bindString(2, contentKey.title);
                    compileStatement.bindString(3, contentKey.url);
                    compileStatement.bindLong(4, contentKey.pinned ? 1 : 0);
                    compileStatement.bindLong(5, contentKey.timestamp);
                    compileStatement.executeInsert();
                }
                this.db.setTransactionSuccessful();
                try {
                    this.db.endTransaction();
                } catch (Exception e) {
                    new StringBuilder(" replaceCityItems finally ").append(e.toString());
                    a_2.a();
                }
            } catch (Exception e2) {
                a_2.a();
                try {
                    this.db.endTransaction();
                } catch (Exception e3) {
                    new StringBuilder(" replaceCityItems finally ").append(e3.toString());
                    a_2.a();
                }
            } catch (Throwable th) {
                try {
                    this.db.endTransaction();
                } catch (Exception e4) {
                    new StringBuilder(" replaceCityItems finally ").append(e4.toString());
                    a_2.a();
                }
                throw th;
            }
        }
    }

    /**
     * Returns null when the table is empty but a list when it has rows; if reading fails partway,
     * the rows read so far are returned.
     */
    public final List<ContentKey> getAllCities() {
        Cursor query = null;
        ArrayList arrayList = new ArrayList();
        try {
            query = this.db.query("city_list", null, null, null, null, null, null);
            if (query == null || query.getCount() == 0) {
                return null;
            }
            query.moveToFirst();
            int i = 0;
            // The loop runs getCount times, moving the cursor one row each pass, so each stored
            // row yields exactly one ContentKey.
            while (i < query.getCount()) {
                ContentKey contentKey = new ContentKey();
                contentKey.contentId = query.getString(query.getColumnIndex("name"));
                contentKey.title = query.getString(query.getColumnIndex("letter"));
                contentKey.url = query.getString(query.getColumnIndex("code"));
                contentKey.pinned = query.getInt(query.getColumnIndex("selected")) == 1;
                contentKey.timestamp = query.getLong(query.getColumnIndex("selected_time"));
                arrayList.add(contentKey);
                query.moveToNext();
                i++;
            }
            return arrayList;
        } catch (Exception e) {
            a_2.a();
            return arrayList;
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

    /**
     * Returns the first row whose name equals the argument, or null if none matches. Names are not
     * unique, so later duplicates are ignored; on an exception the result may be null or only
     * partly filled.
     */
    public final ContentKey findCity(String str) {
        Cursor query = null;
        ContentKey contentKey = null;
        try {
            query = this.db.query("city_list", null, "name = ?", new String[]{str}, null, null, null);
            if (query == null || query.getCount() == 0) {
                return null;
            }
            query.moveToFirst();
            contentKey = new ContentKey();
            contentKey.contentId = query.getString(query.getColumnIndex("name"));
            contentKey.title = query.getString(query.getColumnIndex("letter"));
            contentKey.url = query.getString(query.getColumnIndex("code"));
            contentKey.pinned = query.getInt(query.getColumnIndex("selected")) == 1;
            contentKey.timestamp = query.getLong(query.getColumnIndex("selected_time"));
            return contentKey;
        } catch (Exception e) {
            a_2.a();
            return contentKey;
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

    /**
     * Like getAllCities, this returns null rather than an empty list when no row is selected.
     */
    public final List<ContentKey> getSelectedCities() {
        Cursor query = null;
        ArrayList arrayList = new ArrayList();
        try {
            // The text argument "1" still matches the integers stored by replaceCities and
            // markSelected, because SQLite applies the column's INTEGER affinity to it before
            // comparing.
            query = this.db.query("city_list", null, "selected =?", new String[]{"1"}, null, null, null);
            if (query == null || query.getCount() == 0) {
                return null;
            }
            query.moveToFirst();
            int i = 0;
            while (i < query.getCount()) {
                ContentKey contentKey = new ContentKey();
                contentKey.contentId = query.getString(query.getColumnIndex("name"));
                contentKey.title = query.getString(query.getColumnIndex("letter"));
                contentKey.url = query.getString(query.getColumnIndex("code"));
                contentKey.pinned = query.getInt(query.getColumnIndex("selected")) == 1;
                contentKey.timestamp = query.getLong(query.getColumnIndex("selected_time"));
                arrayList.add(contentKey);
                query.moveToNext();
                i++;
            }
            return arrayList;
        } catch (Exception e) {
            a_2.a();
            return arrayList;
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

    /**
     * Sets selected to 1 and stores the given time on every row with this name; a name with no row
     * changes nothing. Other rows keep their flags, so several cities can be selected at once.
     */
    public final void markSelected(String str, long j) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("selected", 1);
            contentValues.put("selected_time", Long.valueOf(j));
            this.db.update("city_list", contentValues, "name = ?", new String[]{str});
        } catch (Exception e) {
            a_2.a();
        }
    }
}
