/*
 * Routes window-opening messages and account events to the window stack, the persisted login flag
 * and short toast messages. handleMessage opens either the account window or a freshly wired login
 * window, and reports which one it opened through StatReporter. handleCallback reacts to account
 * events by updating the stored flag, then either reopens the account window or shows a toast.
 * Every window goes through showWindow, which pushes only entries that have no parent yet.
 */
package com.MelvaLor.mini.feature.account;

import android.os.Message;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.controller.BaseController;
import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.business.stat.StatReporter;
import com.MelvaLor.mini.feature.account.info.AccountPresenter;
import com.MelvaLor.mini.feature.account.info.AccountWindow;
import com.MelvaLor.mini.feature.account.login.LoginPresenter;
import com.MelvaLor.mini.feature.account.login.LoginWindow;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.toast.ToastManager;
import com.ucweb.data.sync.StateSaver;

public class AccountController extends BaseController {
    private final AccountStateHolder stateHolder = new AccountStateHolder();

    private AccountStateHolder getStateHolder() {
        return stateHolder;
    }

    @Override
    public final void handleMessage(int i, Message message) {
        // Both branches report the same event name and differ only in the status value: "logged"
        // for the account window and "tolog" for the login window.
        if (i == MessageIds.SHOW_ACCOUNT_WINDOW) {
            showWindow(createLoginWindow());
            StatReporter.onEvent("account", "login", "show_account", new String[]{"status", "logged"});
        } else if (i == MessageIds.SHOW_LOGIN_WINDOW) {
            LoginWindow loginWindow = new LoginWindow(this.context);
            // The presenter is built around the window and is not kept in a field here.
            new LoginPresenter(loginWindow);
            loginWindow.setWindowCallBacks(this);
            showWindow(loginWindow);
            StatReporter.onEvent("account", "login", "show_account", new String[]{"status", "tolog"});
        }
    }

    @Override
    public final Object handleResult(int i, Message message) {
        return null;
    }

    @Override
    public final void handleCallback(int i, Message message) {
        // An update stores false and reopens the account window. A reset stores true and shows a
        // toast. A failure changes no state and only shows a toast.
        if (EventIds.ACCOUNT_UPDATED == i) {
            updateLoginState(false);
            showWindow(createLoginWindow());
        } else if (EventIds.ACCOUNT_RESET == i) {
            updateLoginState(true);
            ToastManager.getInstance().show(ThemeDrawables.themeStringById(R.string.oz), 0);
        } else if (EventIds.ACCOUNT_FAILED == i) {
            ToastManager.getInstance().show(ThemeDrawables.themeStringById(R.string.p2), 0);
        }
    }

    /**
     * The flag goes to storage before it goes to the in-memory holder, so the saved copy is
     * updated first.
     */
    private void updateLoginState(boolean z) {
        // Persists the new flag, then applies it to the holder.
        StateSaver.save(this.context, z);
        getStateHolder().setState(z);
    }

    private HistoryEntry createLoginWindow() {
        AccountWindow window = new AccountWindow(this.context);
        window.setWindowCallBacks(this);
        new AccountPresenter(window);
        return window;
    }

    private void showWindow(HistoryEntry historyEntry) {
        // The null check lets callers pass a window without checking it first. The parent check
        // keeps an entry that is already attached from being pushed a second time.
        if (historyEntry != null && historyEntry.getParent() == null) {
            environment.getWindowStack().push(historyEntry, true);
        }
    }
}
