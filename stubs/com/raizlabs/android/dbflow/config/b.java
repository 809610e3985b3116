/* Stand-in: DBFlow's database definition (obfuscated name com.raizlabs.android.dbflow.config.b), written from
 * its callers: an SQLite database of the app (SQLiteOpenHelper), whose work runs in transactions (a(..)). */
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.database.transaction.d;
import com.raizlabs.android.dbflow.structure.database.transaction.f;

public class b {
    private final SQLiteOpenHelper helper;

    public b(Context context, String name, int version, final String... createStatements) {
        helper = new SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String sql : createStatements) {
                    db.execSQL(sql);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    /** A transaction builder for the work. */
    public f a(d work) {
        return new f(this, work);
    }
}
