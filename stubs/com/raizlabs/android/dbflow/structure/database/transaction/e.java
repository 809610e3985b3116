/* Stand-in: DBFlow's Transaction (obfuscated name): b() runs the work in one SQLite transaction on a worker
 * thread, then tells the success or the error listener on the main thread. */
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

public final class e {
    private final f builder;

    e(f builder) {
        this.builder = builder;
    }

    public void b() {
        final Handler main = new Handler(Looper.getMainLooper());
        // Each call starts its own thread, while DBFlow queues transactions on one thread.
        new Thread(() -> {
            Throwable failure = null;
            SQLiteDatabase db = builder.database.getWritableDatabase();
            db.beginTransaction();
            try {
                builder.work.a(db);
                db.setTransactionSuccessful();
            } catch (RuntimeException ex) {
                failure = ex;
            } finally {
                db.endTransaction();
            }
            final Throwable error = failure;
            main.post(() -> {
                if (error == null && builder.d != null) {
                    builder.d.a(this);
                } else if (error != null && builder.c != null) {
                    builder.c.a(this, error);
                }
            });
        }, "dbflow-transaction").start();
    }
}
