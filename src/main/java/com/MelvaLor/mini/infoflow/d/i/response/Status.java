/*
 * A code and message pair: the String constructor sets code -1001 with that message, and the byte
 * constructor sets code 0 and ignores its argument.
 */
package com.MelvaLor.mini.infoflow.d.i.response;

public final class Status {

    public int code;
    public String message;

    public Status() {
    }

    public Status(byte x) {
        code = 0;
    }

    public Status(String m) {
        code = -1001;
        message = m;
    }

}
