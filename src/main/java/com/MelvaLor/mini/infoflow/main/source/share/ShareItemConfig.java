/*
 * Describes one share menu entry by type and image, with empty strings as defaults.
 */
package com.MelvaLor.mini.infoflow.main.source.share;

public final class ShareItemConfig {
    public String type = "";
    public String imageUrl = "";
    private String extra = "";
}
