/*
 * Keeps a list of elements through weak references, so an element held here can still be
 * garbage-collected. Each reference is registered with a queue, and size and indexOf first remove
 * the references the collector has enqueued, which shifts the positions of later elements.
 */
package com.MelvaLor.mini.infoflow.data.converter;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class WidgetStack<E>
{
    public List<WeakReference<E>> refs = null;
    private ReferenceQueue<Object> queue = new ReferenceQueue<Object>();

    public WidgetStack() {
        refs = new ArrayList<WeakReference<E>>();
    }

    /**
     * After adding a and b, if a is collected and enqueued, size() returns 1 and b moves to index
     * 0.
     */
    public final int size() {
        purgeCleared();
        return refs.size();
    }

    public final boolean contains(Object o) {
        return indexOf(o) >= 0;
    }

    public final boolean add(E e) {
        return refs.add(new WeakReference<E>(e, queue));
    }

    /**
     * get does not purge, and a reference can be cleared before it is enqueued, so this can return
     * null for a collected element.
     */
    public final E get(int location) {
        return refs.get(location).get();
    }

    public final void clear() {
        refs.clear();
    }

    // drops the references whose targets were collected
    private void purgeCleared() {
        Reference<? extends Object> ref;
        while ((ref = queue.poll()) != null) {
            refs.remove(ref);
        }
    }

    public final int indexOf(Object o) {
        purgeCleared();
        // Matching is by identity, not equals; a null argument never matches.
        if (refs.isEmpty() || o == null) {
            return -1;
        }
        final int size = refs.size();
        for (int i = 0; i < size; ++i) {
            if (refs.get(i).get() == o) {
                return i;
            }
        }
        return -1;
    }
}
