/* Stand-in: obfuscated image loader (com.d.a.*), handing on to Universal Image Loader 1.9.5. */
package com.d.a.a;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantLock;

/** Runs load tasks: d is the executor; a(uri) the lock that keeps one load per URI at a time. */
public final class t {
    public final Executor d;
    /**
     * Locks are kept for good here, while UIL holds them weakly.
     */
    private final Map<String, ReentrantLock> locks = new HashMap<>();

    t(Executor executor) {
        this.d = executor;
    }

    public synchronized ReentrantLock a(String uri) {
        ReentrantLock lock = locks.get(uri);
        if (lock == null) {
            lock = new ReentrantLock();
            locks.put(uri, lock);
        }
        return lock;
    }
}
