/*
 * Stand-in: the vendor's named cipher keys. Each key is derived from its own name (see Crypto);
 * the vendor's secret keys are not here.
 */
package com.uc.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public final class CryptoKey {
    public static final CryptoKey DEFAULT = new CryptoKey("DEFAULT");
    public static final CryptoKey DEFAULT_KEY = new CryptoKey("DEFAULT_KEY");
    public static final CryptoKey INFOFLOW = new CryptoKey("INFOFLOW");
    public static final CryptoKey SIGN_KEY = new CryptoKey("SIGN_KEY");
    public static final CryptoKey ACCOUNT_KEY = new CryptoKey("ACCOUNT_KEY");
    public static final CryptoKey otherItems = new CryptoKey("otherItems");
    public static final CryptoKey key = new CryptoKey("key");

    final byte[] secret;

    private CryptoKey(String name) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(("mini/" + name).getBytes(StandardCharsets.UTF_8));
            secret = Arrays.copyOf(digest, 16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
