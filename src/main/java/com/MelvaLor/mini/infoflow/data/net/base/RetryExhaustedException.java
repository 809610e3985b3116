/*
 * Checked signal thrown by RetryPolicy that makes RequestExecutor send the request once more.
 */
package com.MelvaLor.mini.infoflow.data.net.base;

final class RetryExhaustedException extends Exception
{

    public RetryExhaustedException()
    {
    }
}
