/*
 * Starts a download for a URL. It settles on a file extension and MIME type, builds a
 * DownloadRequest, and gives it to DownloadManager with a DownloadCompleteHandler that reports
 * completion to the callback. For URLs starting with "http", a MIME type from
 * DownloadUtils.fetchMimeType overrides the extension taken from the URL. Otherwise the MIME type
 * is looked up from the extension. A "bin" extension stops the download, and if a callback exists
 * a CallbackRunnable is posted on queue 2 instead.
 */
package com.MelvaLor.mini.feature.webview;

import android.webkit.ValueCallback;

import com.uc.common.util.io.file.FileNameUtils;
import com.uc.common.util.text.StringUtils;
import com.uc.thread.TaskScheduler;
import com.uc.quark.DownloadRequest;
import com.uc.quark.DownloadRequestBuilder;
import com.uc.quark.DownloadManager;
import com.ucweb.download.util.ContentDispositionParser;

public final class DownloadTask implements Runnable {

    /**
     * May be null; the handlers test for this before calling it.
     */
    final ValueCallback callback;
    final String url;
    final String title;

    public DownloadTask(String url, ValueCallback callback, String title) {
        this.url = url;
        this.callback = callback;
        this.title = title;
    }

    @Override
    public final void run() {
        String mimeType;
        String fileName = ContentDispositionParser.generateFileName(url, "", "");
        String extension = FileNameUtils.getExtension(ContentDispositionParser.generateFileName(url, "", ""));

        // Matches both http and https; other schemes keep an empty MIME type.
        if (url.indexOf("http") == 0) {
            mimeType = DownloadUtils.fetchMimeType(url);
        } else {
            mimeType = "";
        }

        if (StringUtils.isNotEmpty(mimeType)) {
            extension = ContentDispositionParser.getExtensionForMimeType(mimeType);
        }
        if (StringUtils.equalsIgnoreCase(extension, "bin")) {
            if (callback != null) {
                TaskScheduler.postOn(2, new CallbackRunnable(this));
            }
            return;
        }

        // The old extension is replaced, e.g. "report.php" with extension "pdf" becomes
        // "report.pdf"; a name with no dot just gets ".pdf" appended.
        if (StringUtils.isNotEmpty(fileName)) {
            if (fileName.contains(".")) {
                fileName = fileName.substring(0, fileName.lastIndexOf("."));
            }
            fileName = fileName + "." + extension;
        }
        if (!StringUtils.isNotEmpty(mimeType)) {
            mimeType = ContentDispositionParser.getMimeTypeForExtension(extension);
        }
        DownloadRequestBuilder taskBuilder = new DownloadRequestBuilder();
        taskBuilder.url = url;
        taskBuilder.fileName = fileName;
        // Uses the URL when no title is given, and an empty string instead of a null MIME type.
        taskBuilder.title = StringUtils.isNotEmpty(title) ? title : url;
        taskBuilder.mimeType = StringUtils.isEmpty(mimeType) ? "" : mimeType;
        DownloadRequest task = taskBuilder.build();

        // The listener is attached before start so the completion state is not missed.
        DownloadManager.getInstance()
                .createTask(task)
                .setStateListener(new DownloadCompleteHandler(this))
                .start();
    }

}
