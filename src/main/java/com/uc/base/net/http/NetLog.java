/*
 * Builds each log comment into a local buffer, prefixed with the current thread's name.
 */
package com.uc.base.net.http;

public final class NetLog {
    public static void log(String comment) {
        StringBuilder sb = new StringBuilder();
        sb.append(Thread.currentThread().getName()).append(" ").append(comment);
    }
}
