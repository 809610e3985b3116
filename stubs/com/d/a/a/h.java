/* Stand-in: obfuscated image loader (com.d.a.*), handing on to Universal Image Loader 1.9.5. */
package com.d.a.a;

import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.concurrent.Executor;

/** Executors for the loader's tasks. */
public final class h {
    /** type is com.d.a.a.a.e.a (first in first out) or e.b (last in first out). */
    public static Executor a(int poolSize, int threadPriority, int type) {
        return DefaultConfigurationFactory.createExecutor(poolSize, threadPriority,
                type == com.d.a.a.a.e.b ? QueueProcessingType.LIFO : QueueProcessingType.FIFO);
    }
}
