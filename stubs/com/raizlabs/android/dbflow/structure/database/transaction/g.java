/* Stand-in: DBFlow's Transaction.Success (obfuscated name), told on the main thread. */
package com.raizlabs.android.dbflow.structure.database.transaction;

public interface g {
    void a(e transaction);
}
