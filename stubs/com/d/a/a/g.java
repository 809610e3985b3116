/* Stand-in: obfuscated image loader (com.d.a.*), handing on to Universal Image Loader 1.9.5. */
package com.d.a.a;

/** Runs a load task on the engine. */
public final class g implements Runnable {
    final t engine;
    final y task;

    public g(t engine, y task) {
        this.engine = engine;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
