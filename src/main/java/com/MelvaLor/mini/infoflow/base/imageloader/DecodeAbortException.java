package com.MelvaLor.mini.infoflow.base.imageloader;

/**
 * Signals that the own decoding is dropped and the default
 * decoding is used instead.
 */

final class DecodeAbortException extends RuntimeException {

    private DecodeAbortException() {
        super();
    }

    /**
     * The byte argument is ignored; this constructor only exposes the private one to the package.
     */
    DecodeAbortException(byte b) {
        this();
    }
}
