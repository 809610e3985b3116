/*
 * View callbacks that report download progress as current and total, then completion.
 */
package com.MelvaLor.mini.feature.download.prompt;

import com.MelvaLor.mini.base.mvp.BaseView;

public interface DownloadProgressListener extends BaseView {
    void onFinished();

    void onProgress(long current, long total);
}
