/* Stand-in: DBFlow's ITransaction (obfuscated name): the work a transaction does on the database. */
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.database.sqlite.SQLiteDatabase;

public interface d {
    void a(SQLiteDatabase db);
}
