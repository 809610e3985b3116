/*
 * Base adapter that supplies pages: subclasses create and destroy the item for each position and
 * report the count. By default, getItemPosition returns POSITION_NONE (-2) for every object.
 * isViewFromObject compares by identity, and notifyChanged calls the attached observer only if one
 * is set.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class TabPagerAdapter {
    AdapterObserver observer;
    public static int POSITION_NONE = -2;

    public abstract Object instantiateItem(ViewGroup viewGroup, int position);
    public abstract void destroyItem(ViewGroup viewGroup, int position, Object obj);
    public abstract int getCount();
    public abstract boolean isPageAt(Object obj, int first, int second);

    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public static boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public final void notifyChanged() {
        if (observer != null) {
            observer.onChanged();
        }
    }
}
