package com.MelvaLor.mini.feature.account;

/**
 * Whether the account is signed out (true after a reset).
 */
public final class AccountStateHolder {
    /**
     * False until set.
     */
    private boolean state;

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
