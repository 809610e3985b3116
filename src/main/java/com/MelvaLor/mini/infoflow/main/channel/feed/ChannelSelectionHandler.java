/*
 * Window callback for the channel selection panel. onEntry consumes event 209, which closes the
 * panel, and event 207, which selects a channel by name; every other event goes to the outer
 * visitor. selectChannel acts only when the name differs from the saved one: it stores it, clears
 * the cached data for channel id 200, asks the DAO handler to record the choice and announces it
 * to the outer visitor. Most window hooks are left empty.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.base.host.view.StatCounter;
import com.MelvaLor.mini.infoflow.channel.ChannelTipChecker;
import com.MelvaLor.mini.infoflow.config.InfoFlowManager;
import com.MelvaLor.mini.infoflow.dao.DaoManager;
import com.MelvaLor.mini.infoflow.article2.FeedCache;
import com.MelvaLor.mini.infoflow.data.converter.TimeUtil;
import com.MelvaLor.mini.infoflow.framework.WindowCallback;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.widget.citylist.CityListPanel;
import com.MelvaLor.mini.config.AppConfig;
import com.uc.common.util.text.StringUtils;
import com.ui.edittext.ContextMenuItem;

public final class ChannelSelectionHandler implements WindowCallback, EntryVisitor {
    /**
     * Panel currently shown; dismissPanel pops a window only while this is non-null and clears it
     * afterwards.
     */
    CityListPanel cityPanel;
    int mode = 0;
    EntryVisitor visitor;
    StatCounter statCounter;

    public ChannelSelectionHandler(StatCounter statCounter, EntryVisitor visitor) {
        this.statCounter = statCounter;
        this.visitor = visitor;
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
        return false;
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
            case 209:
                // A null bundle still counts as handled, so the event is not forwarded.
                if (params != null) {
                    // The bundle must hold ANIMATE, since the value is unboxed directly.
                    dismissPanel(((Boolean) params.get(EventKeys.ANIMATE)).booleanValue());
                }
                handled = true;
                break;
            case 207:
                if (params != null) {
                    String name = (String) params.get(EventKeys.CHANNEL_NAME);
                    // CLOSE_PANEL decides whether the panel is dismissed before the switch.
                    boolean fromPanel = ((Boolean) params.get(EventKeys.CLOSE_PANEL)).booleanValue();
                    selectChannel(name, fromPanel);
                }
                handled = true;
                break;
        }
        if (handled) {
            return true;
        }
        return visitor.onEntry(eventType, params, result);
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void setPreviewMode(boolean animate) {
        // Pops the top window whether or not a panel is tracked, unlike dismissPanel.
        statCounter.popWindow(animate);
    }

    @Override
    public final void onEditTextEvent(ContextMenuItem callback, Object data) {
    }

    private void dismissPanel(boolean animate) {
        if (cityPanel != null) {
            statCounter.popWindow(animate);
            cityPanel = null;
        }
    }

    final void selectChannel(String channelName, boolean fromPanel) {
        if (fromPanel) {
            dismissPanel(true);
        }
        // Only acts when the stored name differs from the new one
        if (!StringUtils.isEqual(AppConfig.getString("abfeba5562a7547b5a4e35c962c07eec", ""), channelName)) {
            ChannelPageRegistry.getInstance();
            // Saves the new name, then hands the channel key current at this point to
            // ChannelTipChecker.saveState.
            InfoFlowManager.getInstance().getConfig().putString("abfeba5562a7547b5a4e35c962c07eec", channelName);
            String previousChannel = com.MelvaLor.mini.infoflow.channel.ChannelManager.getInstance().getChannelKey();
            ChannelTipChecker.getInstance();
            ChannelTipChecker.saveState(previousChannel);
            // Seconds timestamp taken before the cache for channel id 200 is cleared in memory and
            // in the DAO, and later sent along with the name.
            long timestamp = TimeUtil.currentTimeSeconds();
            FeedCache.getInstance().clearChannel(200L);
            DaoManager.getInstance().deleteByIds(new long[]{200L});
            ChannelTipChecker.getInstance();
            DaoManager dao = DaoManager.getInstance();
            // Message 15 carries the choice in a Bundle under selected_time and name to the DAO's
            // handler, which processes it after this method returns.
            Message msg = Message.obtain();
            msg.what = 15;
            Bundle data = new Bundle();
            data.putLong("selected_time", timestamp);
            data.putString("name", channelName);
            msg.obj = data;
            dao.handler.sendMessage(msg);
            PooledBundle params = PooledBundle.obtain();
            params.put(EventKeys.CHANNEL_NAME, channelName);
            // This 207 goes to the outer visitor, not back into this handler's onEntry, so it does
            // not loop.
            visitor.onEntry(207, params, null);
            params.recycle();
        }
    }
}
