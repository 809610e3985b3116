package com.uc.base.net.http;

/**
 * A redirect that the request cannot follow.
 */
final class TooManyRedirectsException extends Exception {
    /**
     * A checked exception that carries only a message and no cause.
     */
    TooManyRedirectsException(String message) {
        super(message);
    }
}
