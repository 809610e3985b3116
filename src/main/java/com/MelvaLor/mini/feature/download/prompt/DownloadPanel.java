package com.MelvaLor.mini.feature.download.prompt;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.mini.base.mvp.BasePresenter;
import com.MelvaLor.mini.base.mvp.BaseView;
import com.MelvaLor.mini.feature.download.cache.ProgressListener;
import com.MelvaLor.mini.feature.download.cache.StorageUsageMonitor;
import com.MelvaLor.mini.feature.download.ui.DownloadListHelper;
import com.MelvaLor.mini.ui.contextmenu.ContextMenuAdapter;
import com.MelvaLor.mini.ui.contextmenu.ContextMenuManager;
import com.MelvaLor.mini.ui.widget.AbstractWindow;

import java.util.List;

/**
 * The download panel: a title with the number of running downloads, the list of downloads (or a
 * word when there are none), and the free space of the download folder, checked every 10 s while
 * the panel is shown.
 */
public final class DownloadPanel extends AbstractWindow implements ProgressListener, BaseView {
    /** Told whether the list has downloads. */
    public interface StateListener {
        void setHasItems(boolean hasItems);
    }

    DownloadPresenter presenter;
    final DownloadListHelper listHelper;
    /**
     * Null while the panel is not shown, since reset drops it.
     */
    List items;
    final View contentView;
    final TextView emptyView;
    final TextView titleView;
    final TextView storageView;
    StateListener stateListener;
    boolean shown;
    /**
     * Made as a field, before the constructor body runs, so setWindowCallBacks already has it.
     */
    final PanelEventListener eventListener = new PanelEventListener(this);

    public DownloadPanel(Context context) {
        super(context);
        setWindowCallBacks(eventListener);
        // 12 dp: 24 px at density 2.0. The storage line uses half of it above and below.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        titleView.setPadding(pad, pad, pad, pad);
        titleView.setText("下载");
        column.addView(titleView);
        FrameLayout body = new FrameLayout(context);
        listHelper = new DownloadListHelper(context);
        // contentView is the list view itself. The empty text lies over it in the same frame.
        contentView = listHelper.listView;
        // A long press on a row offers to delete or restart its download (PanelEventListener.onEvent).
        listHelper.listView.setOnItemLongClickListener((list, row, position, id) -> {
            ContextMenuAdapter menu = ContextMenuManager.getInstance().getAdapter(context);
            menu.clear();
            menu.addItem("删除", 100001);
            menu.addItem("重新下载", 100002);
            // The row's item rides along as the menu tag, so the chosen action knows its download.
            menu.setTag(listHelper.adapter.getItem(position));
            ContextMenuManager.getInstance().show(context, eventListener);
            // True consumes the long press, so no click follows it.
            return true;
        });
        body.addView(contentView);
        emptyView = new TextView(context);
        emptyView.setText("暂无下载");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(GONE);
        body.addView(emptyView);
        // Height 0 with weight 1: the list takes the height the title and storage line leave.
        column.addView(body, new LinearLayout.LayoutParams(-1, 0, 1f));
        storageView = new TextView(context);
        storageView.setPadding(pad, pad / 2, pad, pad / 2);
        storageView.setTextColor(Color.GRAY);
        column.addView(storageView);
        addView(column);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (DownloadPresenter) presenter;
        listHelper.adapter.actionHandler = this.presenter;
    }

    /** Loads the downloads again; the list shows them once the panel is shown. */
    void refresh() {
        presenter.loadTasks(new PanelListCallback(this));
    }

    void setCount(int running, boolean animate) {
        // A running count of 0 or less shows the plain title. For example, 3 shows "下载 (3)".
        titleView.setText(running > 0 ? "下载 (" + running + ")" : "下载");
    }

    /** The panel leaves: free-space checks stop and its list is dropped. */
    void reset() {
        StorageUsageMonitor monitor = StorageUsageMonitor.getInstance();
        // The monitor is shared, so it stops and drops its pending run only when its last listener
        // leaves.
        monitor.listeners.remove(this);
        if (monitor.listeners.isEmpty()) {
            monitor.running = false;
            monitor.handler.removeCallbacks(monitor);
        }
        shown = false;
        items = null;
    }

    void handleWindowShown() {
        StorageUsageMonitor monitor = StorageUsageMonitor.getInstance();
        // Guarded so that showing the panel again does not register it twice.
        if (!monitor.listeners.contains(this)) {
            monitor.listeners.add(this);
        }
        // run checks at once. A monitor already running is not started a second time.
        if (!monitor.running) {
            monitor.running = true;
            monitor.run();
        }
    }

    void prepareShowing() {
        shown = true;
    }

    void startFadeInAnimation() {
        ValueAnimator fade = ValueAnimator.ofFloat(0f, 1f);
        fade.addUpdateListener(new AlphaUpdateListener(this));
        fade.setDuration(200L).start();
    }

    @Override
    public void onProgress(long free, long total) {
        // free and total are bytes, shown in short file-size form.
        storageView.setText("可用 " + Formatter.formatShortFileSize(getContext(), free) + " / 共 " + Formatter.formatShortFileSize(getContext(), total));
    }
}
