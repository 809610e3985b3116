/*
 * A Runnable that calls cleanup on its ContentAnimator, so that cleanup can be posted to run
 * later.
 */
package com.MelvaLor.mini.base.host.view;

final class CleanupTask implements Runnable {
        final ContentAnimator owner;

        CleanupTask(ContentAnimator host) {
            this.owner = host;
        }

        @Override
        public final void run() {
            this.owner.cleanup();
        }
    }
