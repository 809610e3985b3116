package com.MelvaLor.mini.feature.download.prompt;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.base.mvp.BasePresenter;
import com.MelvaLor.mini.feature.download.dialog.TaskDialogParams;
import com.MelvaLor.mini.ui.widget.AbstractWindow;
import com.uc.quark.DownloadManager;

/**
 * A window that follows one download: its title, its progress, and a close button
 * (MESSAGE_ID_211).
 */
public final class TaskDialogView extends AbstractWindow implements DownloadProgressListener {
    final TaskDialogParams params;
    final ProgressBar progressBar;
    final TextView statusView;
    private DownloadPresenter presenter;

    public TaskDialogView(Context context, TaskDialogParams params) {
        super(context);
        this.params = params;
        setTransparentBackground();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        // 16dp in pixels; at density 2.0 that is 32px on each side.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        column.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText(params.title);
        column.addView(title);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A scale of 1000 gives steps of a tenth of a percent; onProgress and onFinished use the
        // same scale.
        progressBar.setMax(1000);
        column.addView(progressBar);
        statusView = new TextView(context);
        column.addView(statusView);
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setPadding(pad, pad, pad, pad);
        close.setOnClickListener(v -> MessageSender.getInstance().sendWithObject(MessageIds.MESSAGE_ID_211, Boolean.TRUE));
        column.addView(close);
        addView(column);
    }

    private void setTransparentBackground() {
        // ARGB: alpha 0xEE over full white, so the page behind shows faintly through.
        setBackgroundColor(0xEEFFFFFF);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Must be a DownloadPresenter, or the cast throws; it is registered for download events
        // here and removed in onFinished().
        this.presenter = (DownloadPresenter) presenter;
        DownloadManager.getInstance().addObserver(this.presenter);
    }

    @Override
    public void onProgress(long current, long total) {
        // Touches views, so call on the main thread. An unknown or zero total leaves the bar empty
        // and the text blank. Example: 512 of 2048 bytes gives 250 of 1000 and "25%".
        progressBar.setProgress(total > 0 ? (int) (current * 1000 / total) : 0);
        statusView.setText(total > 0 ? current * 100 / total + "%" : "");
    }

    @Override
    public void onFinished() {
        progressBar.setProgress(1000);
        statusView.setText("已完成");
        DownloadManager.getInstance().removeObserver(presenter);
    }
}
