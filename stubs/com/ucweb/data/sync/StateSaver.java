/* Stand-in: the vendor sync library's state store, written from its caller: it keeps the account's last
 * signed-out state in the app's preferences. */
package com.ucweb.data.sync;

import android.content.Context;

public final class StateSaver {
    public static void save(Context context, boolean signedOut) {
        context.getSharedPreferences("sync_state", Context.MODE_PRIVATE).edit().putBoolean("signed_out", signedOut).apply();
    }
}
