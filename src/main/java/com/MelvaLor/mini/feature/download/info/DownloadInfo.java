/*
 * A plain data holder for one download: source URL, title, target path and file name, MIME type,
 * referer, size, completed and paused flags, an error message and a list of segments.
 */
package com.MelvaLor.mini.feature.download.info;

import java.util.ArrayList;

public final class DownloadInfo {
    /**
     * This stays -1 only with the no-argument constructor, because the four-argument constructor
     * always overwrites it.
     */
    public long size = -1;
    public String title;
    public String url;

    public String path;
    public String fileName;
    public String mimeType;
    public String referer;
    public boolean completed;
    public boolean paused;
    public String errorMessage;
    public ArrayList<String> segments;

    public DownloadInfo() {
    }

    /**
     * Sets the four given fields and resets every other field except title to null or false.
     */
    public DownloadInfo(String url, String fileName, String mimeType, long size) {
        this.url = url;
        this.path = null;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.referer = null;
        this.size = size;
        this.completed = false;
        this.paused = false;
        this.errorMessage = null;
        this.segments = null;
    }
}
