package com.MelvaLor.mini.feature.download.ui;

import android.content.Context;
import android.widget.ListView;

import com.uc.quark.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The download list: its view and its rows. Clicks on rows count only while clickEnabled.
 */
public final class DownloadListHelper {
    public final ListView listView;
    public final DownloadListAdapter adapter = new DownloadListAdapter();
    /**
     * Off until set, so row buttons do nothing at first.
     */
    public boolean clickEnabled;

    public DownloadListHelper(Context context) {
        listView = new ListView(context);
        listView.setAdapter(adapter);
        adapter.helper = this;
    }

    public void setItems(List items) {
        // Copies the list, so later changes to items do not show; items must be DownloadTasks, and
        // the view is not refreshed here.
        adapter.tasks = new ArrayList<DownloadTask>(items);
    }
}
