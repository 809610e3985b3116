/*
 * Writes a string to a file with the given name inside the configured storage directory, calling
 * mkdirs first when that path is missing or is a plain file. The write itself goes through
 * XorFileCipher.writeEncryptedFile with UTF-8.
 */
package com.MelvaLor.mini.infoflow.article;

import com.MelvaLor.mini.infoflow.config.InfoFlowManager;
import com.MelvaLor.mini.infoflow.data.converter.XorFileCipher;

import java.io.File;

final class FileWriteTask implements Runnable {
    final String content;
    final String name;

    FileWriteTask(String name, String content) {
        this.name = name;
        this.content = content;
    }

    @Override
    public final void run() {
        File dir = new File(InfoFlowManager.getInstance().config.storagePath);
        if (!dir.exists() || dir.isFile()) {
            dir.deleteOnExit();
            dir.mkdirs();
        }
        XorFileCipher.writeEncryptedFile(new StringBuilder().append(InfoFlowManager.getInstance().config.storagePath).append("/").append(this.name).toString(), this.content, "UTF-8");
    }
}
