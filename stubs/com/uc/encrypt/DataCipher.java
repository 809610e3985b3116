/* Stand-in: the vendor's asset cipher. It opens what Crypto sealed with the asset key; the
 * first commit's own encrypted assets are not decoded (decrypt gives null for them). */
package com.uc.encrypt;

public final class DataCipher {
    public static final CryptoKey ASSET_KEY = CryptoKey.key;

    public static byte[] decrypt(byte[] data, CryptoKey key) {
        return Crypto.decrypt(data, key);
    }
}
