/* Stand-in: the vendor's record store failure (see DataStore). */
package com.uc.browser;

public final class DataStoreException extends Exception {
    public DataStoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
