/*
 * Plain holder for a header's image, title and subtitle.
 */
package com.MelvaLor.mini.infoflow.feed.model;

public final class HeaderInfo {
    public Thumbnail image;
    public String subtitle;
    public String title;
}
