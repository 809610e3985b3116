/* Stand-in: the vendor download engine (com.uc.quark). Told of each state change of one task, on the main thread. */
package com.uc.quark;

public interface DownloadStateListener {
    void onStateChanged(DownloadTaskInfo task, int status, long completePos, long totalSize);
}
