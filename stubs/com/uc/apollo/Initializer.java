/* Stand-in: the Apollo media engine's start-up. It only keeps the application context; playback
 * is handed on to android.media (see widget/VideoView). */
package com.uc.apollo;

import android.content.Context;

public final class Initializer {
    private static Context appContext;

    private Initializer() {
    }

    public static synchronized void init(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return appContext;
    }
}
