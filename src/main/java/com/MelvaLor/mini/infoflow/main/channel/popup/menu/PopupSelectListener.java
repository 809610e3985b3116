/*
 * Acts as the expand callback of the popup's ExpandLayout and ends a popup session: it forwards
 * confirmed selections, closes the window and records statistics.
 */
package com.MelvaLor.mini.infoflow.main.channel.popup.menu;

import com.MelvaLor.mini.infoflow.article.DislikeInfo;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.widget.expand.ExpandCallback;
import com.MelvaLor.mini.infoflow.main.channel.widget.expand.InterestPanel;

import java.util.List;

final class PopupSelectListener implements ExpandCallback {

    final ChannelPopupWindow owner;
    final InterestPanel popupContent;

    PopupSelectListener(ChannelPopupWindow popupWindow, InterestPanel panel) {
        this.owner = popupWindow;
        this.popupContent = panel;
    }

    @Override
    public final void onToggle(boolean collapsed) {
        List<DislikeInfo> selectItems = popupContent.getSelectItems();
        // Only a collapse toggle sends the selection as event 338. In both cases the window is
        // dismissed, and the report records the flag and the selection count, which is 0 for a
        // null list.
        if (collapsed) {
            PooledBundle args = PooledBundle.obtain();
            args.put(EventKeys.SELECTED_ITEMS, selectItems);
            owner.callback.onEntry(338, args, null);
            args.recycle();
        }
        if (owner.window != null) {
            owner.window.dismiss();
        }
        InfoflowStatistics.getInstance();
        InfoflowStatistics.reportDislikeDialog(collapsed, selectItems == null ? 0 : selectItems.size(), owner.position);
    }

}
