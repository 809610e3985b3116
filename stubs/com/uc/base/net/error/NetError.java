/* Stand-in: the vendor network library's failure report. */
package com.uc.base.net.error;

public final class NetError {
    public final int code;
    public final String message;

    public NetError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
