package com.MelvaLor.mini.feature.account.info;

import com.MelvaLor.mini.feature.account.AccountManager;
import com.uc.base.account.sdk.data.model.AccountInfo;

/**
 * Fills the account window from the signed-in account ("未登录" when there is none).
 */
public final class AccountPresenter {
    final AccountWindow window;

    public AccountPresenter(AccountWindow window) {
        this.window = window;
        // Read once, so the window does not follow later account changes.
        AccountInfo info = AccountManager.getAccountInfo();
        window.nameView.setText(info == null ? "未登录" : info.nickName);
        window.idView.setText(info == null ? "" : info.uid);
    }
}
