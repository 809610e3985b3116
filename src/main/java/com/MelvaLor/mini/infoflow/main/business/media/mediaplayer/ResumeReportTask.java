/*
 * Posts the RESUME_REPORT message with argument 2 and no object; ResumeTask schedules it after
 * returning playback to the feed.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageCenter;

final class ResumeReportTask implements Runnable {

    final ResumeTask owner;

    ResumeReportTask(ResumeTask resumeTask) {
        this.owner = resumeTask;
    }

    @Override
    public final void run() {
        MessageCenter.getInstance().postMessageWithArg(EventIds.RESUME_REPORT, 2, null);
    }
}
