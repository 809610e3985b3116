/*
 * Lists five named states a download can be reported in.
 */
package com.MelvaLor.mini.infoflow.main.base.download;

public enum DownloadState {

    CreatingHttp,
    Downloading,
    Finished,
    SomeError,
    Stopped
}
