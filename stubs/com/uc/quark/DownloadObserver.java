/* Stand-in: the vendor download engine (com.uc.quark). Told of the state changes of every task, on the main thread. */
package com.uc.quark;

public interface DownloadObserver {
    void onStatusChanged(DownloadTask task, int status, long current, long total);
}
