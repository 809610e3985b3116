/*
 * Wraps a CommentJsCallback so it can be posted as a Runnable task.
 */
package com.MelvaLor.mini.feature.comment;

final class CommentRunnable implements Runnable {

    final CommentJsCallback owner;

    CommentRunnable(CommentJsCallback callback) {
        owner = callback;
    }

    @Override
    public final void run() {
    }
}
