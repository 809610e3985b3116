/* Stand-in: the vendor download engine (com.uc.quark), written from its callers. What to fetch and where to keep it. */
package com.uc.quark;

public final class DownloadRequest {
    public final String url;
    public final String fileName;
    public final String title;
    public final String mimeType;
    /** The whole file path; when empty, the file goes to dir (or the download folder) under fileName. */
    public final String savePath;
    public final String dir;
    public final String extraInfo;
    public final int threadCount;
    public final long fileSize;
    public final boolean wifiOnly;
    public final boolean resumable;
    public final boolean visible;
    public final boolean silent;
    public final boolean replaceExisting;

    DownloadRequest(DownloadRequestBuilder b) {
        url = b.url;
        fileName = b.fileName;
        title = b.title;
        mimeType = b.mimeType;
        savePath = b.savePath;
        dir = b.path;
        extraInfo = b.extraInfo;
        threadCount = b.threadCount;
        fileSize = b.fileSize;
        wifiOnly = b.wifiOnly;
        resumable = b.resumable;
        visible = b.visible;
        silent = b.silent;
        replaceExisting = b.replaceExisting;
    }
}
