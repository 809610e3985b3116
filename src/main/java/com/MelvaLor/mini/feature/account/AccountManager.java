package com.MelvaLor.mini.feature.account;

import com.uc.base.account.sdk.data.model.AccountInfo;

/**
 * The signed-in account, if any. Signing in goes through the vendor sign-in service, which is not
 * part of this build, so no account is ever set and every caller takes its signed-out path.
 */
public final class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();
    /**
     * No method here sets these, so they stay null.
     */
    private static AccountInfo accountInfo;
    private static String token;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public static boolean isLoggedIn() {
        return accountInfo != null;
    }

    public static AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public static String getToken() {
        return token;
    }

    /** Asks the sign-in service; it is not part of this build, so every attempt fails (ACCOUNT_FAILED). */
    public static void login(String account, String password) {
        // Answers at once with ACCOUNT_FAILED; listeners of that message get the outcome.
        com.MelvaLor.mini.base.cache.MessageCenter.getInstance().postMessageWithArg(com.MelvaLor.mini.base.cache.EventIds.ACCOUNT_FAILED, 0, null);
    }
}
