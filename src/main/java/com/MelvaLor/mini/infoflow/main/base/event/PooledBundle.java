package com.MelvaLor.mini.infoflow.main.base.event;

import android.util.SparseArray;

import com.ucweb.download.util.Logger;

/**
 * An int-keyed value bag reused through a pool per thread, holding up to 16 spare instances.
 */
public final class PooledBundle implements Poolable {
    /**
     * Each thread has its own pool, so a bundle should be recycled on the thread that obtained it.
     */
    private static final ThreadLocal<Pool<PooledBundle>> pool = new ThreadLocal();
    private static final Factory<PooledBundle> factory = new EntryPoolFactory();
    private final SparseArray<Object> values;
    private Object next;

    PooledBundle(byte ignored) {
        this();
    }

    /**
     * Creates this thread's pool lazily on first use.
     */
    private static Pool<PooledBundle> obtainPool() {
        if (pool.get() == null) {
            pool.set(new Pool(factory));
        }
        return (Pool) pool.get();
    }

    /**
     * Returns def when the stored value has another type; a stored null is returned as null, not
     * as def.
     */
    public static Object getTyped(PooledBundle pooledBundle, int key, Class<?> type, Object def) {
        Object value = getOrDefault(pooledBundle, key, def);
        return (value == null || type.isInstance(value)) ? value : def;
    }

    /**
     * A null bundle or an absent key yields def, while a key present with a null value yields
     * null.
     */
    public static Object getOrDefault(PooledBundle param, int key, Object def) {
        return (param == null || !param.containsKey(key)) ? def : param.get(key);
    }

    /**
     * The name the video player code calls getOrDefault by.
     */
    public static Object getValue(PooledBundle param, int key, Object def) {
        return getOrDefault(param, key, def);
    }

    private PooledBundle() {
        this.values = new SparseArray();
        this.next = null;
    }

    /**
     * Takes the pool head if there is one, otherwise creates a new bundle; the taken bundle gets a
     * null next so it counts as live again.
     */
    public static PooledBundle obtain() {
        PooledBundle pooledBundle;
        Pool obtainPool = obtainPool();
        if (obtainPool.head == null) {
            pooledBundle = (PooledBundle) obtainPool.factory.create();
        } else {
            pooledBundle = (PooledBundle) obtainPool.head;
            Object next = pooledBundle.getNext();
            pooledBundle.setNext(null);
            // The sentinel marks the end of the chain, so the pool becomes empty.
            obtainPool.head = next == Pool.sentinel ? null : (Poolable) next;
            obtainPool.size--;
        }
        return pooledBundle;
    }

    /**
     * Clears the values, then marks this bundle as recycled; recycling it twice throws.
     */
    public final void recycle() {
        this.values.clear();
        Pool obtainPool = obtainPool();
        Pool.assertNotRecycled(this);
        Poolable poolable;
        Object obj = null;
        // With 16 spare bundles already pooled, this one is not linked in, but it is still marked
        // with the sentinel.
        if (obtainPool.size < obtainPool.maxSize) {
            obtainPool.size++;
            poolable = obtainPool.head;
            obtainPool.head = this;
            // A null old head (empty pool) turns into the sentinel below, so next is never null
            // after recycle.
            obj = poolable;
        }
        if (obj == null) {
            obj = Pool.sentinel;
        }
        setNext(obj);
    }

    /**
     * Any access after recycle throws, because next is then non-null.
     */
    private void checkRecycled() {
        obtainPool();
        Pool.assertNotRecycled(this);
    }

    public final Object get(int index) {
        checkRecycled();
        return this.values.get(index);
    }

    /**
     * A stored null and an absent key both give def.
     */
    public final <T> T getOr(int key, T def) {
        Object value = get(key);
        return value != null ? (T) value : def;
    }

    public final boolean containsKey(int key) {
        checkRecycled();
        return this.values.indexOfKey(key) >= 0;
    }

    public final PooledBundle put(int key, Object value) {
        checkRecycled();
        this.values.put(key, value);
        return this;
    }

    @Override
    public final Object getNext() {
        return this.next;
    }

    @Override
    public final void setNext(Object p1) {
        this.next = p1;
    }

    /**
     * Passes this bundle to the visitor with a null extra; the visitor's result is ignored.
     */
    public final PooledBundle visit(int what, EntryVisitor visitor) {
        Logger.checkNotNull(visitor);
        visitor.onEntry(what, this, null);
        return this;
    }
}
