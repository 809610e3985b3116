/*
 * A frame layout that holds an EntryVisitor host and a window state that starts at 1002 and is
 * never changed here. canDismiss returns false and onShow does nothing; both can be overridden.
 */
package com.MelvaLor.mini.infoflow.framework;

import android.content.Context;
import android.widget.FrameLayout;

import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;

public class StatefulFrameLayout extends FrameLayout {

    private int windowState;
    public EntryVisitor host;

    public StatefulFrameLayout(Context context, EntryVisitor eventsvisitor) {
        super(context);
        windowState = 1002;
        host = eventsvisitor;
    }

    public boolean canDismiss() {
        return false;
    }

    public void onShow() {
    }

    public int getWindowState() {
        return windowState;
    }
}
