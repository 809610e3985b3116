package com.MelvaLor.mini.feature.menu;

import android.app.AlertDialog;
import android.os.Message;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.controller.BaseController;
import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.feature.webclient.BrowserWindow;
import com.ucweb.share.ShareHelper;
import com.ucweb.share.ShareResources;
import com.ucweb.share.content.ShareContent;
import com.ucweb.share.content.ShareParams;
import com.ucweb.share.target.ShareTarget;
import com.ucweb.share.target.ShareType;

/**
 * Shares what SHARE carries (the feed's and the article's share buttons), the page on screen
 * (MESSAGE_ID_20, the menu's share item) or the app (MESSAGE_ID_21, the home page menu's share
 * item) to the target the user picks: WeChat friends, WeChat moments or the system's "more".
 */
public final class ShareController extends BaseController {
    /**
     * The order must match the names in the dialog: the picked row's index selects from here.
     */
    static final ShareTarget[] TARGETS = {ShareTarget.WECHAT_FRIENDS, ShareTarget.WECHAT_TIMELINE, ShareTarget.SHARE_MORE};

    @Override
    public void handleMessage(int id, Message message) {
        ShareParams params = null;
        // SHARE whose obj is not ShareParams falls through and shares nothing.
        if (id == MessageIds.SHARE && message.obj instanceof ShareParams) {
            params = (ShareParams) message.obj;
        } else if (id == MessageIds.MESSAGE_ID_20) {
            HistoryEntry top = getWindowStack().getCurrentWindow();
            if (top instanceof BrowserWindow) {
                ShareContent page = new ShareContent();
                page.type = ShareType.WEBPAGE;
                page.url = ((BrowserWindow) top).getUrl();
                page.title = ((BrowserWindow) top).getTitle();
                page.content = page.title;
                params = page.build();
            }
        } else if (id == MessageIds.MESSAGE_ID_21) {
            ShareContent app = new ShareContent();
            app.type = ShareType.TEXT;
            app.title = activity.getString(R.string.app_name);
            app.content = app.title;
            params = app.build();
        }
        // Unknown ids, and a MESSAGE_ID_20 without a browser window on top, show no dialog.
        if (params == null) {
            return;
        }
        // An effectively final copy, so the click lambda can use it.
        final ShareParams shared = params;
        String[] names = {activity.getString(R.string.share_wechat_friends), activity.getString(R.string.share_wechat_timeline),
                activity.getString(ShareResources.share_more)};
        new AlertDialog.Builder(activity).setItems(names, (dialog, which) -> ShareHelper.share(activity, shared, TARGETS[which])).show();
    }
}
