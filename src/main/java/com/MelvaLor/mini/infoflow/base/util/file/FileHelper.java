package com.MelvaLor.mini.infoflow.base.util.file;

import android.content.Context;

import java.io.File;

/**
 * The feed's file area: one directory under the app's files, made on start-up.
 */
public final class FileHelper {
    public static FileHelper instance;
    public final File rootDir;

    public FileHelper(Context context) {
        rootDir = new File(context.getFilesDir(), "infoflow");
        // Also creates any missing parent; harmless when the directory already exists.
        rootDir.mkdirs();
    }
}
