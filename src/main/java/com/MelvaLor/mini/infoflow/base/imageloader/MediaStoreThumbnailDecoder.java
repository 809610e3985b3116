/*
 * Looks up a file path in the media store and returns the stored thumbnail for it. Method a walks
 * SOURCES and asks queryMediaId for the file's row id in each table. For the first match it
 * fetches a MINI_KIND thumbnail, image or video depending on the source's type code. A missing
 * row, an unknown type or any thrown error ends in null, and FileBitmapDecoder then falls back to
 * full decoding.
 */
package com.MelvaLor.mini.infoflow.base.imageloader;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.uc.common.util.app.AppContextProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @类描述: 媒体文件（图片、视频）缩略图解码器
 */
public final class MediaStoreThumbnailDecoder implements com.d.a.a.c.b {
    /**
     * Only one source is registered, the external images table, whose type 1 selects image
     * thumbnails.
     */
    private static final List<MediaSource> SOURCES = new ArrayList<MediaSource>();
    static {
        SOURCES.add(new MediaSource("content://media/external/images/media",
                android.provider.MediaStore.Images.Media._ID,
                android.provider.MediaStore.Images.Media.DATA));
    }

    @Override
    public final Bitmap a(com.d.a.a.c.a_2 imageRequest) throws IOException {
        try {
            // The path comes from field b of the request, and the decoding options from field h
            // are handed to getThumbnail.
            String filePath = com.d.a.a.d.b.FILE.c(imageRequest.b);
            BitmapFactory.Options decodingOptions = imageRequest.h;
            if (filePath != null) {
                for (MediaSource source : SOURCES) {
                    MediaQueryResult r = queryMediaId(source, filePath);
                    // The first source with a match ends the search. Type 1 returns an image
                    // thumbnail and type 2 a video thumbnail; any other type breaks out of the
                    // loop, giving null.
                    if (r.found) {
                        switch (r.type) {
                        case 1:
                            return android.provider.MediaStore.Images.Thumbnails.getThumbnail(
                                    AppContextProvider.getContext().getContentResolver(),
                                    r.id,
                                    android.provider.MediaStore.Images.Thumbnails.MINI_KIND,
                                    decodingOptions);
                        case 2:
                            return android.provider.MediaStore.Video.Thumbnails.getThumbnail(
                                    AppContextProvider.getContext().getContentResolver(),
                                    r.id,
                                    android.provider.MediaStore.Video.Thumbnails.MINI_KIND,
                                    decodingOptions);
                        }
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            // Any Throwable, including the one a null request causes, leads to null rather than an
            // exception.
            com.google.a.a.a.a.a.a_2.a();
        }
        return null;
    }

    /**
     * Queries for rows whose data column equals filePath; getInt(0) reads the id because the
     * projection lists the id column first.
     */
    private MediaQueryResult queryMediaId(MediaSource mediaSource, String filePath) {
        MediaQueryResult result = new MediaQueryResult(this);
        result.type = mediaSource.type;
        String[] projection = { mediaSource.idColumn, mediaSource.dataColumn, };
        Uri uri = Uri.parse(mediaSource.uri);
        if (uri != null) {
            Cursor cursor = null;
            try {
                cursor = AppContextProvider.getContext().getContentResolver().query(uri, projection,
                        mediaSource.dataColumn + " = ?",
                        new String[] {filePath}, null);

                // Only exactly one matching row counts; zero rows, or two rows for the same path,
                // leave found false.
                if (cursor != null && 1 == cursor.getCount()) {
                    cursor.moveToFirst();
                    result.id = cursor.getInt(0);
                    result.found = true;
                }
            } catch (Exception e) {
                // A failed query is swallowed, and the result is returned with found still false.
                com.google.a.a.a.a.a.a_2.a();
            } finally {
                // The cursor is closed on every path, including after a failed query.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return result;
        }
        return result;
    }

}
