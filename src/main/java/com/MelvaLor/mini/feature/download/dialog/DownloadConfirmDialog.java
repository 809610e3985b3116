package com.MelvaLor.mini.feature.download.dialog;

import android.content.Context;
import android.text.format.Formatter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.MelvaLor.mini.feature.download.info.DownloadInfo;
import com.MelvaLor.mini.ui.dialog.StandardDialog;

/**
 * Asks before a download starts: the file's name (which the user may change), its size, and how
 * many threads fetch it (automatic unless the user sets a number). Confirm is ID_TITLE.
 */
public final class DownloadConfirmDialog extends StandardDialog {
    public boolean customThreadsEnabled;
    public final SeekBar threadSeekBar;
    public int threadCount;
    final EditText nameView;

    public DownloadConfirmDialog(Context context, DownloadInfo info, String fileName) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, 0);
        TextView title = new TextView(context);
        title.setText("下载文件");
        title.setTextSize(17);
        content.addView(title);
        nameView = new EditText(context);
        nameView.setSingleLine();
        nameView.setText(fileName);
        content.addView(nameView);
        TextView size = new TextView(context);
        // A size of 0 or less is shown as unknown.
        size.setText(info.size > 0 ? Formatter.formatShortFileSize(context, info.size) : "大小未知");
        content.addView(size);
        CheckBox custom = new CheckBox(context);
        custom.setText("自定义下载线程数");
        content.addView(custom);
        threadSeekBar = new SeekBar(context);
        // Max 5 gives positions 0..5. The bar stays disabled until the box is ticked.
        threadSeekBar.setMax(5);
        threadSeekBar.setEnabled(false);
        content.addView(threadSeekBar);
        // Unticking disables the bar again but keeps its position.
        custom.setOnCheckedChangeListener((button, checked) -> {
            customThreadsEnabled = checked;
            threadSeekBar.setEnabled(checked);
        });
        addButtonRow().setContentView3(content);
        addButtonRow().setVerticalButtons();
    }

    public String getFileName() {
        // Surrounding spaces are dropped, so the name may come back empty.
        return nameView.getText().toString().trim();
    }
}
