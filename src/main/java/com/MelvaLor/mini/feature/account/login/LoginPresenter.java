package com.MelvaLor.mini.feature.account.login;

import com.MelvaLor.mini.feature.account.AccountManager;

/**
 * The sign-in button hands account and password to the sign-in service.
 */
public final class LoginPresenter {
    final LoginWindow window;

    public LoginPresenter(LoginWindow window) {
        this.window = window;
        // Fields are read at each click, not when built; empty fields are passed on as empty
        // strings.
        window.loginButton.setOnClickListener(v -> AccountManager.login(window.accountView.getText().toString(), window.passwordView.getText().toString()));
    }
}
