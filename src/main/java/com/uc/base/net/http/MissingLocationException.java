package com.uc.base.net.http;

/**
 * A redirect that the request cannot follow.
 */
final class MissingLocationException extends Exception {
    /**
     * A checked exception that carries only a message and no cause.
     */
    MissingLocationException(String message) {
        super(message);
    }
}
