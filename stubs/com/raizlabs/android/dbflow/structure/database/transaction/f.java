/* Stand-in: DBFlow's Transaction.Builder (obfuscated name): d is the success listener, c the error listener,
 * a() builds the transaction. */
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.config.b;

public final class f {
    final b database;
    final d work;
    public g d;
    public h c;

    public f(b database, d work) {
        this.database = database;
        this.work = work;
    }

    public e a() {
        return new e(this);
    }
}
