/*
 * Runnable that only forwards to the controller's retryUpdate when run.
 */
package com.MelvaLor.mini.feature.update2;

final class UpdateRetryTask implements Runnable {
    final Constants controller;

    UpdateRetryTask(Constants controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.retryUpdate();
    }

}
