/*
 * Wraps one Bundle in a public field that callers can read or replace.
 */
package com.MelvaLor.mini.infoflow.main.business.media;

import android.os.Bundle;

public final class BundleHolder {
    public Bundle bundle;

    public BundleHolder(Bundle bundle) {
        this.bundle = bundle;
    }
}
