/*
 * Stand-in: the vendor's cipher, replaced by AES-128/GCM of our own (a random 12-byte IV before
 * the sealed data; strings travel as Base64). The client and the stub servers share this class.
 * Data it did not encrypt fails the GCM check and decrypts to null, the callers' "nothing".
 */
package com.uc.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Crypto {
    private static final int IV_LENGTH = 12;
    private static final SecureRandom RANDOM = new SecureRandom();

    public static byte[] encrypt(byte[] data, CryptoKey key) {
        if (data == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.secret, "AES"), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(data);
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return out;
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    public static byte[] decrypt(byte[] data, CryptoKey key) {
        if (data == null || data.length <= IV_LENGTH) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.secret, "AES"), new GCMParameterSpec(128, data, 0, IV_LENGTH));
            return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    public static String encrypt(String text, CryptoKey key) {
        byte[] sealed = text == null ? null : encrypt(text.getBytes(StandardCharsets.UTF_8), key);
        return sealed == null ? null : Base64.getEncoder().encodeToString(sealed);
    }

    public static String decrypt(String text, CryptoKey key) {
        if (text == null) {
            return null;
        }
        try {
            byte[] plain = decrypt(Base64.getDecoder().decode(text), key);
            return plain == null ? null : new String(plain, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static byte[] encryptBytes(byte[] data, CryptoKey key) {
        return encrypt(data, key);
    }

    public static String encrypt(String text) {
        return encrypt(text, CryptoKey.DEFAULT);
    }

    public static byte[] encrypt(byte[] data) {
        return encrypt(data, CryptoKey.DEFAULT);
    }

    public static byte[] decrypt(byte[] data) {
        return decrypt(data, CryptoKey.DEFAULT);
    }

    /** HMAC-SHA256 of the text under the key, as lower-case hex. */
    public static String sign(String text, CryptoKey key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.secret, "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(String.valueOf(text).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            return null;
        }
    }
}
