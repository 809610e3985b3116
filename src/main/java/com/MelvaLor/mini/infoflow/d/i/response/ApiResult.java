/*
 * Carries a call's outcome: status code, message, optional payload and a cancelled flag. of builds
 * one with no payload and cancelled set to false.
 */
package com.MelvaLor.mini.infoflow.d.i.response;

public final class ApiResult {

    public int code;
    public Object payload;
    public String message;
    public boolean cancelled = false;

    public static ApiResult of(int status, String message) {
        ApiResult r = new ApiResult();
        r.code = status;
        r.message = message;
        r.cancelled = false;
        return r;
    }


    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("code : ").append(code).append(" msg : ").append(message);
        return sb.toString();
    }

}
