/* Stand-in: DBFlow's Transaction.Error (obfuscated name), told on the main thread. */
package com.raizlabs.android.dbflow.structure.database.transaction;

public interface h {
    void a(e transaction, Throwable error);
}
