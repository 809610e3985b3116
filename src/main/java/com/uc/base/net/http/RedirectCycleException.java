package com.uc.base.net.http;

/**
 * A redirect that the request cannot follow.
 */
final class RedirectCycleException extends Exception {
    /**
     * A checked exception that carries only a message and no cause.
     */
    RedirectCycleException(String message) {
        super(message);
    }
}
