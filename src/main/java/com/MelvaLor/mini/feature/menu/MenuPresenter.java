/*
 * Turns menu taps into app actions: each item id sends a message through MessageSender, changes
 * the bookmark database or exits the app, then reports a click stat and asks the view to hide.
 * Avatar and name taps start the account flow, chosen by login state. The current page and URL
 * come from the model passed in, and requestHide sends MESSAGE_ID_8, which MenuController answers
 * with an animated hide.
 */
package com.MelvaLor.mini.feature.menu;

import android.app.Activity;
import android.os.Bundle;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.app.AppExitManager;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.base.host.view.StatCounter;
import com.MelvaLor.mini.business.stat.StatReporter;
import com.MelvaLor.mini.feature.account.AccountManager;
import com.MelvaLor.mini.feature.bookmarkhis.bookmark.data.BookmarkDeleteErrorListener;
import com.MelvaLor.mini.feature.bookmarkhis.bookmark.data.BookmarkDeleteSuccessListener;
import com.MelvaLor.mini.feature.bookmarkhis.bookmark.data.BookmarkManager;
import com.MelvaLor.mini.feature.bookmarkhis.bookmark.data.DeleteBookmarkTransaction;
import com.MelvaLor.mini.feature.webclient.BrowserWindow;
import com.MelvaLor.mini.stats.ExitStatsRecorder;
import com.MelvaLor.mini.ui.toast.ToastManager;
import com.ucweb.download.util.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

public final class MenuPresenter implements MenuPresenterContract {
    private StatCounter model;
    private Activity activity;
    /**
     * Package-visible so MenuController can update the panel through the presenter.
     */
    MenuViewContract view;

    public MenuPresenter(MenuViewContract view, StatCounter model, Activity activity) {
        this.view = view;
        this.model = model;
        this.activity = activity;
        // Registers this presenter with the view, so the view's click handler has a target as soon
        // as the pair is built.
        view.setPresenter(this);
    }

    @Override
    public final void onItemClick(int itemId) {
        // z decides how the view hides afterwards: true animates and false hides at once. Ids 2, 3
        // and 8 clear it, and every other id, including unknown ones, animates.
        boolean z = true;
        switch (itemId) {
            case 2:
                MessageSender.getInstance().sendEmpty(MessageIds.MESSAGE_ID_105);
                z = false;
                break;
            case 3:
                MessageSender.getInstance().sendEmpty(MessageIds.MESSAGE_ID_22);
                z = false;
                break;
            case 4:
                MessageSender.getInstance().sendEmpty(MessageIds.MESSAGE_ID_20);
                break;
            case 5:
                // Acts only when the current window is a browser page; otherwise nothing is sent,
                // but the stat and hide below still run.
                BrowserWindow page = getCurrentPage();
                if (page != null){
                    String url = page.getUrl();
                    String title = page.getTitle();
                    Logger.checkNotEmpty((CharSequence) url);
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE", title);
                    bundle.putString("URL", url);
                    // Title and URL travel in a Bundle under the TITLE and URL keys, and the
                    // add-bookmark stat is sent with suc set to true right after the message.
                    MessageSender.getInstance().sendWithObject(MessageIds.MESSAGE_ID_89, bundle);
                    StatReporter.onEvent("corepv", "add_bmk_fav", "bmk_add", new String[]{"host", url, "suc", "true"});
                }
                break;
            case 6:
                String url2 = getCurrentUrl();
                Logger.checkNotEmpty((CharSequence) url2);
                BookmarkManager bookmarkManager = BookmarkManager.getInstance();
                // The same removed flag is handed to the delete transaction and the success
                // listener, so both see one value.
                AtomicBoolean removed = new AtomicBoolean(false);
                com.raizlabs.android.dbflow.structure.database.transaction.f transactionBuilder = bookmarkManager.database.a(
                        new DeleteBookmarkTransaction(bookmarkManager, url2, removed));
                transactionBuilder.d = new BookmarkDeleteSuccessListener(bookmarkManager, removed);
                transactionBuilder.c = new BookmarkDeleteErrorListener(bookmarkManager);
                transactionBuilder.a().b();
                // The toast and the cancel stat are issued here, not from either listener, so they
                // appear whatever the delete outcome.
                ToastManager.getInstance().show(R.string.um);
                StatReporter.onEvent("corepv", "add_bmk_fav", "cancel_add_bmk", new String[]{"host", url2});
                break;
            case 8:
                MessageSender.getInstance().sendWithObject(MessageIds.MESSAGE_ID_77, Integer.valueOf(0));
                z = false;
                break;
            case 9:
                ExitStatsRecorder.getInstance().recordExit("manual", "mt_menu");
                // The exit stat is recorded before exit is called.
                AppExitManager.getInstance().exit(this.activity);
                break;
            case 16:
                MessageSender.getInstance().sendEmpty(MessageIds.MESSAGE_ID_21);
                break;
            default:
                break;
        }

        // Maps the id to a stat location. For example, id 16 sends MESSAGE_ID_21, maps to share
        // and hides with animation, while id 9 and unknown ids keep the empty string.
        String location = "";
        switch (itemId) {
            case 2:
                location = "setting";
                break;
            case 3:
                location = "download";
                break;
            case 4:
            case 16:
                location = "share";
                break;
            case 5:
            case 6:
                location = "addbk";
                break;
            case 8:
                location = "bookmk";
                break;
            default:
                break;
        }

        StatReporter.onEvent("corenavi", "menubar", "click_menuitem", new String[]{"location", location});
        this.view.hide(z);
    }

    @Override
    public final void onAvatarClick(boolean isAvatar) {
        AccountManager.getInstance();
        if (AccountManager.isLoggedIn()) {
            MessageSender.getInstance().sendEmpty(MessageIds.MESSAGE_ID_227);
        } else {
            MessageSender.getInstance().sendMessageWithArg(MessageIds.MESSAGE_ID_218, 0, null);
        }
        this.view.hide(false);
        if (isAvatar) {
            StatReporter.onEvent("corenavi", "menubar", "click_avatarview", new String[0]);
        } else {
            StatReporter.onEvent("corenavi", "menubar", "click_textview", new String[0]);
        }
    }

    @Override
    public final void requestHide() {
        MessageSender.getInstance().sendEmpty(MessageIds.MESSAGE_ID_8);
    }

    /**
     * Returns null when the current window is not a BrowserWindow, including when there is no
     * window at all.
     */
    final BrowserWindow getCurrentPage() {
        HistoryEntry historyEntry = this.model.getCurrentWindow();
        if (historyEntry instanceof BrowserWindow) {
            return (BrowserWindow) historyEntry;
        }
        return null;
    }

    /**
     * Returns an empty string rather than null when there is no browser window; with one, whatever
     * getUrl returns is passed through.
     */
    final String getCurrentUrl() {
        String url = "";
        HistoryEntry historyEntry = this.model.getCurrentWindow();
        if (historyEntry instanceof BrowserWindow) {
            url = ((BrowserWindow) historyEntry).getUrl();
        }
        return url;
    }

}
