/*
 * Abstract holder of a width and a height in public int fields; VideoInfoCallback receives one.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

public abstract class MediaSize {
    public int width;
    public int height;
}
