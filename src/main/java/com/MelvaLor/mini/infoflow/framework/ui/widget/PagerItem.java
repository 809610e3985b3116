/*
 * Holds a page object, its container and an added flag; the private constructor prevents creation
 * outside this class.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget;

import android.view.ViewGroup;

final class PagerItem {
    public boolean isAdded;
    public Object object;
    public ViewGroup container;

    private PagerItem() {
    }
}
