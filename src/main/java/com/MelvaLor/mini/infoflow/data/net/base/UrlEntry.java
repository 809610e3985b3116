/*
 * Holds one url string of UrlPool in a package-visible, mutable field.
 */
package com.MelvaLor.mini.infoflow.data.net.base;

final class UrlEntry
{
    String url;

    UrlEntry(String url)
    {
        this.url = url;
    }
}
