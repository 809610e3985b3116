package com.MelvaLor.mini.infoflow.main.base.event;

/**
 * A singly linked free list of poolable items, capped at 16 items.
 */
public final class Pool<T extends Poolable> {
    /**
     * End-of-chain marker, so a pooled tail item still has a non-null next.
     */
    static final Object sentinel = new Object();
    final Factory<T> factory;
    final int maxSize;
    T head;
    int size;

    public Pool(Factory<T> inFactory) {
        this.size = 0;
        this.factory = inFactory;
        this.maxSize = 16;
    }

    /**
     * Throws when next is set, meaning the item sits in a pool or was dropped on recycle.
     */
    public static void assertNotRecycled(Poolable item) {
        if (item.getNext() != null) {
            throw new RuntimeException(item + " is recycled");
        }
    }
}
