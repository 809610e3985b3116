/*
 * Exposes one public static InstanceHolder field, which is null until some code assigns it.
 */
package com.MelvaLor.mini.feature.webview;

public final class InstanceHolder {
    public static InstanceHolder instance;
}
