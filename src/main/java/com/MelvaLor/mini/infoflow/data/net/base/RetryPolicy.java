package com.MelvaLor.mini.infoflow.data.net.base;

/**
 * Allows exactly one retry per request instance.
 */
final class RetryPolicy
{
    private int count = 0;

    // Throws only on the first call, which makes the caller send the request once more
    final void handleRetry()
        throws RetryExhaustedException
    {
        new StringBuilder("handleRetry, count : ").append(this.count);
        if (this.count <= 0)
        {
            this.count++;
            throw new RetryExhaustedException();
        }
    }
}
