/*
 * Keeps a stack of single-channel pages on top of the window stack. openChannel builds a page from
 * a PreloadConfig, pushes it and trims the oldest page once the configured limit is passed;
 * setPreviewMode, also reached from refresh and the back key, pops the top page, but only if it is
 * the current window and at least a second has passed since the last open. Event 371 reports the
 * titles of the open pages; other events go to the outer visitor.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.base.host.view.StatCounter;
import com.MelvaLor.mini.infoflow.base.util.temp.ViewUtils;
import com.MelvaLor.mini.infoflow.framework.WindowCallback;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelPage;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.TitledChannelWindow;
import com.MelvaLor.mini.infoflow.config.ConfigReader;
import com.MelvaLor.mini.infoflow.framework.NamedHandler;
import com.uc.common.util.text.StringUtils;
import com.ui.edittext.ContextMenuItem;

import java.util.ArrayList;
import java.util.LinkedList;

public final class ChannelSingleManager implements WindowCallback, EntryVisitor {
    protected final StatCounter statCounter;
    private Context context;
    /**
     * Top of pages, or null when none is open; kept in step by openChannel and setPreviewMode.
     */
    ChannelPage currentPage = null;
    private LinkedList<ChannelPage> pages = new LinkedList<>();
    /**
     * Time of the last openChannel in milliseconds, used to ignore a close within switchDelayMs of
     * an open.
     */
    private long lastOpenTime;
    private EntryVisitor visitor;
    private final long switchDelayMs = 1000L;
    private final int maxPages = 4;
    private NamedHandler handler = new NamedHandler("InfoFlowSingleChannelUiManager", Looper.getMainLooper());

    public ChannelSingleManager(Context context, StatCounter statCounter, EntryVisitor visitor) {
        this.context = context;
        this.visitor = visitor;
        this.statCounter = statCounter;
    }

    @Override
    public final void onAttached() {
    }

    @Override
    public final void onDetached() {
    }

    @Override
    public final void onEntryChanged(HistoryEntry entry, byte direction) {
    }

    @Override
    public final boolean onKeyEvent(HistoryEntry entry, int keyCode, KeyEvent event) {
        // Every back-key release is consumed; the page closes when the window saw its press too (debugMode)
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (ViewUtils.debugMode) {
                setPreviewMode(true);
            }
        } else {
            // Other keys, and back events that are not releases, are left unhandled.
            handled = false;
        }
        return handled;
    }

    @Override
    public final View wrapView(View view) {
        if (view instanceof HistoryEntry) {
            return statCounter.resolveView((HistoryEntry) view);
        }
        return null;
    }

    @Override
    public final boolean onEntry(int eventType, PooledBundle params, PooledBundle result) {
        boolean handled = false;
        switch (eventType) {
            case 371:
                ArrayList<String> names = new ArrayList<>();
                if (pages != null && !pages.isEmpty()) {
                    for (ChannelPage page : pages) {
                        if (!StringUtils.isEmpty(page.originalTitle)) {
                            names.add(page.originalTitle);
                        }
                    }
                }
                // Titles are listed oldest page first with empty ones skipped; result must be
                // non-null for event 371.
                result.put(EventKeys.CHANNEL_NAMES, names);
                handled = true;
                break;
        }
        return handled || visitor.onEntry(eventType, params, result);
    }

    @Override
    public final void refresh() {
        setPreviewMode(true);
    }

    @Override
    public final void setPreviewMode(boolean animate) {
        // Example: a page opened at 10,000 ms and closed at 10,600 ms is ignored, since only 600
        // of the required 1,000 ms have passed; the top window must also be this manager's current
        // page.
        if (statCounter.getCurrentWindow() instanceof ChannelPage
                && statCounter.getCurrentWindow() == currentPage
                && System.currentTimeMillis() - lastOpenTime >= switchDelayMs) {
            statCounter.popWindow(animate);
            // The popped page leaves the stack and its content tab is released before the next
            // page becomes current.
            pages.removeLast();
            currentPage.getContentTab().release();
            if (pages.isEmpty()) {
                currentPage = null;
            } else {
                currentPage = pages.getLast();
            }
            // After closing, playNext is called on the media flow controller and then
            // pausePlayback with 2.
            MediaFlowController.getInstance().playNext();
            MediaFlowController.getInstance().pausePlayback(2);
        }
    }

    @Override
    public final void onEditTextEvent(ContextMenuItem callback, Object data) {
    }

    public final void openChannel(PreloadConfig config) {
        lastOpenTime = System.currentTimeMillis();
        // Already loaded configs, or ones with a delay of -1 and a non-empty prefix, get a
        // TitledChannelWindow with no channel fetch; all others get a ChannelPage that is
        // registered and fetches its channels.
        if (config.loaded || (config.delayMillis == -1L && !StringUtils.isEmpty(config.prefix))) {
            currentPage = new TitledChannelWindow(context, this, this, config.delayMillis, config.prefix);
        } else {
            currentPage = new ChannelPage(context, this, this, config.delayMillis, config.prefix,
                    config.enabled, config.startIndex == 20);
            ChannelPageRegistry registry = ChannelPageRegistry.getInstance();
            registry.register(currentPage);
            // The page adds its list once it has the channels (ChannelPage.onChannels).
            com.MelvaLor.mini.infoflow.channel.ChannelManager.getInstance().fetchChannels(false, currentPage);
        }
        pages.add(currentPage);
        // Drop the oldest page once the configured limit (default 4) is exceeded
        int maxPagesConfig = ConfigReader.getInt("infoflow_tag_channel_max_number");
        if (maxPagesConfig <= 0) {
            maxPagesConfig = 4;
        }
        // Example: with the limit at 4, the fifth open makes the size 5, so the first page is
        // released and its window removed; at most one page is dropped per open.
        if (maxPagesConfig < pages.size()) {
            ChannelPage first = pages.removeFirst();
            if (first != null) {
                first.getContentTab().release();
            }
            statCounter.removeWindow(first, true);
        }
        // The new page is pushed after trimming, so it is never the one removed.
        statCounter.pushWindow(currentPage, true);
    }

    /**
     * Removes the current page's window without animation; the pages stack and currentPage stay as
     * they are.
     */
    final void releaseCurrent() {
        if (currentPage != null) {
            statCounter.removeWindow(currentPage, false);
        }
    }
}
