/*
 * Action handler for the toast shown when an update download starts: it reports a "c_e_toast"
 * download event and sends the message that opens the download manager.
 */
package com.MelvaLor.mini.feature.update;

import android.view.View;

import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.business.stat.StatReporter;

final class ToastClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        StatReporter.onEvent("download", "download", "c_e_toast", new String[0]);
        MessageSender.getInstance().sendEmpty(MessageIds.OPEN_DOWNLOAD_MANAGER);
    }
}
