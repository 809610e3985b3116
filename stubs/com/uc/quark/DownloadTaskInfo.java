/* Stand-in: the vendor download engine (com.uc.quark). What a task is and how far it got. Status values:
 * 1 pending, 6 started, 2 connected, 3 progress, -3 completed, -2 paused, -1 error. */
package com.uc.quark;

public class DownloadTaskInfo {
    public static final int PENDING = 1, STARTED = 6, CONNECTED = 2, PROGRESS = 3, COMPLETED = -3, PAUSED = -2, ERROR = -1;

    final int id;
    final String url;
    final String path;
    final String fileName;
    final String title;
    final String extraInfo;
    final boolean resumable;
    final boolean wifiOnly;
    volatile String mimeType;
    volatile int status;
    volatile long soFar;
    volatile long total;

    DownloadTaskInfo(int id, DownloadRequest request, String path) {
        this.id = id;
        this.url = request.url;
        this.path = path;
        this.fileName = new java.io.File(path).getName();
        this.title = request.title;
        this.extraInfo = request.extraInfo;
        this.mimeType = request.mimeType;
        this.resumable = request.resumable;
        this.wifiOnly = request.wifiOnly;
        this.total = request.fileSize;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }

    public String getTitle() {
        return title;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getStatus() {
        return status;
    }

    public long getSoFar() {
        return soFar;
    }

    public long getTotal() {
        return total;
    }
}
