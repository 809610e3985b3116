/*
 * Serializable value object naming the VideoType a video came from, TYPE_DEFUALT unless set. The
 * private constructor leaves the two factories as the only way to build one, and equals and
 * hashCode compare the type alone.
 */
package com.MelvaLor.mini.infoflow.main.business.media.model;

import java.io.Serializable;

public final class VideoFrom implements Serializable {
    public VideoType type = VideoType.TYPE_DEFUALT;

    private VideoFrom() {
    }

    public static VideoFrom create() {
        return new VideoFrom();
    }

    /**
     * A null argument falls back to TYPE_DEFUALT rather than storing null.
     */
    public static VideoFrom createWithType(VideoType type) {
        VideoFrom videoFrom = new VideoFrom();
        if (type != null) {
            videoFrom.type = type;
        } else {
            videoFrom.type = VideoType.TYPE_DEFUALT;
        }
        return videoFrom;
    }

    @Override
    public final boolean equals(Object o) {
        // Objects of any other type are never equal.
        if (!(o instanceof VideoFrom)) {
            return false;
        }
        VideoFrom videoFrom = (VideoFrom) o;
        if (this.type == videoFrom.type || (this.type != null && this.type.equals(videoFrom.type))) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the ordinal, not the int code: TYPE_CARD hashes to 1, while null and TYPE_DEFUALT
        // both hash to 0.
        return this.type != null ? this.type.ordinal() : 0;
    }

    @Override
    public final String toString() {
        return "videoFromType:" + this.type;
    }
}
