package com.MelvaLor.mini.feature.download.prompt;

/**
 * The server could not be asked about the file: the prompt shows with what the page told.
 */
final class RequestFailedRunnable implements Runnable {
    final HeadRequestCallback callback;

    RequestFailedRunnable(HeadRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // showPrompt() itself returns without a dialog when the activity is gone or info is null.
        callback.task.showPrompt();
    }
}
