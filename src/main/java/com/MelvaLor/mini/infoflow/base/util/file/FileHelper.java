package com.MelvaLor.mini.infoflow.base.util.file;

import android.content.Context;

/**
 * The info-flow module's file helper, created once at start-up with the application context.
 */
public final class FileHelper {
    public static FileHelper instance;
    public final Context context;

    public FileHelper(Context context) {
        this.context = context;
    }
}
