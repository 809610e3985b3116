/*
 * Stand-in: the vendor's view-id generator, written from its callers (the dialogs): each call
 * gives a new id that no other view of the app uses.
 */
package com.ucweb.common.util;

import android.view.View;

public final class IdGenerator {
    public static int nextId() {
        return View.generateViewId();
    }

    public static int next() {
        return nextId();
    }
}
