package com.uc.apollo.media.impl.decoder;

/**
 * Renders a decoded video buffer once its presentation time has come.
 */
final class DecodeRunnable implements Runnable {
    private final DecoderJob job;
    private final int index;
    private final int size;
    private final long id;
    private final int flags;
    private final boolean render;

    DecodeRunnable(DecoderJob job, int index, int size, long id, int flags, boolean render) {
        this.job = job;
        this.index = index;
        this.size = size;
        this.id = id;
        this.flags = flags;
        this.render = render;
    }

    @Override
    public final void run() {
        // Holding the job's lock keeps this render from running at the same time as other work
        // under that lock.
        job.lock.lock();
        try {
            // Once the job has stopped, the scheduled render does nothing.
            if (job.running) {
                // informPlay is true: a render that waited for its time moves the clock.
                job.renderBuffer(index, size, id, flags, render, true);
            }
        } finally {
            job.lock.unlock();
        }
    }
}
