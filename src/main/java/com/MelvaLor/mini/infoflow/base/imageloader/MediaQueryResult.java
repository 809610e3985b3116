/*
 * Outcome of one media-store lookup: the source's type code, the matched row id, and whether
 * exactly one row matched.
 */
package com.MelvaLor.mini.infoflow.base.imageloader;

/**
 * media store 内部查询结果结构
 */
final class MediaQueryResult {
    final MediaStoreThumbnailDecoder outer;

    public MediaQueryResult(MediaStoreThumbnailDecoder thumbnailDecoder) {
        outer = thumbnailDecoder;
    }

    byte type;
    int id;
    boolean found;
}
