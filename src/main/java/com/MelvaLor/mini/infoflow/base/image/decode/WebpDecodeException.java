package com.MelvaLor.mini.infoflow.base.image.decode;

/**
 * A WebP image that could not be decoded; image-load statistics report it apart from other
 * failures.
 */
public class WebpDecodeException extends RuntimeException {
    /**
     * Unchecked, so decoders can throw it without declaring it.
     */
    public WebpDecodeException(String message) {
        super(message);
    }
}
