package com.uc.base.net.http;

/**
 * Sends a request again to the new location that MessageHandler has set on it.
 */
final class RedirectHandler {
    static void doRedirect(RequestInfo info) {
        TransactionHandler transaction = (TransactionHandler) info.getTransaction();
        // Set before requeueing so that the end of the redirect response is not reported as
        // finished.
        transaction.redirectPending = true;
        info.setRetryCount(0);
        transaction.connectionManager.requeue(info);
    }
}
