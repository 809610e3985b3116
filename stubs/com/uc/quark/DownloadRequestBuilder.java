/* Stand-in: the vendor download engine (com.uc.quark). Fields are set one by one, then build(). */
package com.uc.quark;

public final class DownloadRequestBuilder {
    public String url;
    public String fileName;
    public String title;
    public String mimeType;
    public String savePath;
    public String path;
    public String extraInfo;
    public int threadCount;
    public long fileSize = -1L;
    public boolean wifiOnly;
    public boolean resumable = true;
    public boolean visible = true;
    public boolean silent;
    public boolean replaceExisting = true;

    public DownloadRequest build() {
        return new DownloadRequest(this);
    }
}
