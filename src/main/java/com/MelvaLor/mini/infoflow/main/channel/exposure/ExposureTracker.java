/*
 * Works out which cards of a ListView are on screen and tells each registered listener.
 * reportVisibleItems walks the list's children and collects every BaseCardView child, visible or
 * not. It also tracks a half-open child-index range running from the first to the last card with
 * at least half its height inside the list. The range lives in two fields that are reset to 0 on
 * every call. A null ListView still notifies listeners, with a null list and range 0..0.
 */
package com.MelvaLor.mini.infoflow.main.channel.exposure;

import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;

import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;

import java.util.ArrayList;
import java.util.List;

public final class ExposureTracker {
    public List<ExposureListener> listeners = new ArrayList<>();
    private int firstVisible;
    private int lastVisible;

    /**
     * Lets ExposureTrackerHolder build the tracker while the no-argument constructor stays
     * private; the byte is ignored.
     */
    ExposureTracker(byte unused) {
        this();
    }

    private ExposureTracker() {}

    public final void reportVisibleItems(ListView listView) {
        List<BaseCardView> list;
        this.firstVisible = 0;
        this.lastVisible = 0;
        if (listView == null) {
            list = null;
        } else {
            list = new ArrayList<>();
            for (int i = 0; i < listView.getChildCount(); i++) {
                View childAt = listView.getChildAt(i);
                if (childAt instanceof BaseCardView) {
                    Rect rect = new Rect();
                    childAt.getGlobalVisibleRect(rect);
                    Rect rect2 = new Rect();
                    listView.getGlobalVisibleRect(rect2);
                    // a card counts as visible when at least half of its height lies inside the list
                    if (rect.top + (childAt.getHeight() / 2) <= rect2.bottom && rect.bottom - (childAt.getHeight() / 2) >= rect2.top) {
                        // Equal bounds mean no visible card has been found yet; e.g. visible
                        // children 1, 2, 3 give (1,2), then (1,3), then (1,4), so end is
                        // exclusive.
                        if (this.firstVisible == this.lastVisible) {
                            this.firstVisible = i;
                            this.lastVisible = this.firstVisible + 1;
                        } else {
                            this.lastVisible = i + 1;
                        }
                    }
                    // Indices above count all children, including non-card ones, while this list
                    // holds only the cards.
                    list.add((BaseCardView) childAt);
                }
            }
        }
        for (ExposureListener exposureListener : this.listeners) {
            if (exposureListener != null) {
                exposureListener.onVisibleItemsChanged(list, this.firstVisible, this.lastVisible);
            }
        }
    }
}
