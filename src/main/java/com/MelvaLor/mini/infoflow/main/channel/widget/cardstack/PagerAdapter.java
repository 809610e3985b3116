/*
 * Supplies card views for the stack: getView creates them once, and updateView rebinds them on
 * every populate.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cardstack;

import android.database.DataSetObserver;
import android.view.View;

public abstract class PagerAdapter {
    //由 CardStackLayout 设置的数据观察者
    public DataSetObserver mObserver;
    public abstract View getView(int position);
    public abstract void updateView(int position, View view);
    public abstract int getCount();
}
