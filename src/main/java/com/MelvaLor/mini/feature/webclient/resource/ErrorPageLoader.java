/*
 * Loads encrypted asset files and returns their decrypted bytes through a lazily created single
 * instance, which keeps the Context it was first built with.
 */
package com.MelvaLor.mini.feature.webclient.resource;

import android.content.Context;

import com.uc.encrypt.Crypto;
import com.uc.encrypt.CryptoKey;
import com.ucweb.download.util.Logger;
import com.ucweb.download.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;

public final class ErrorPageLoader {

    private static ErrorPageLoader instance = null;
    private Context context;

    private ErrorPageLoader(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the first instance and do not use their context argument.
     */
    public static ErrorPageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ErrorPageLoader(context);
        }
        return instance;
    }

    /**
     * Reads the whole asset, decrypts it with CryptoKey.key, and closes the stream in finally even
     * if decryption throws. Returns null when there is no context or the asset cannot be opened or
     * read.
     */
    public final byte[] readAsset(String errhtmlFileName) {
        byte[] bytes = null;
        InputStream inputStream;
        if (this.context != null) {
            try {
                inputStream = this.context.getAssets().open(errhtmlFileName);
                if (inputStream != null) {
                    try {
                        bytes = Crypto.decrypt(StreamUtils.readAll(inputStream), CryptoKey.key);
                    } finally {
                        inputStream.close();
                    }
                }
            } catch (IOException e) {
                Logger.error("fail", e);
            }
        }
        return bytes;
    }
}
