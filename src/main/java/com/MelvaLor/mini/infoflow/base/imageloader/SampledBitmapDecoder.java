/*
 * Decodes png, gif, bmp and webp files at reduced size. It first reads only the image bounds. It
 * then picks an inSampleSize from the ratio between those bounds and the target size in field c of
 * the request, and decodes the file with the request's options. Errors and other file types give
 * null.
 */
package com.MelvaLor.mini.infoflow.base.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.util.Locale;

/**
 * @类描述: 采用 inSampleSize 方式加载的位图使用该解码器
 * @类功能描述: 先得到图的尺寸，然后根据目标尺寸计算 inSampleSize 对图进行加载
 */
final class SampledBitmapDecoder implements com.d.a.a.c.b {

    public SampledBitmapDecoder() {}

    @Override
    public final Bitmap a(com.d.a.a.c.a_2 imageRequest) throws IOException {
        if (imageRequest.a != null) {
            try {
                // Unlike the other decoders, this one reads field a of the request. Everything
                // from the last underscore on is dropped, so /sdcard/a.png_120 becomes
                // /sdcard/a.png. A path with no underscore makes substring throw, and the catch
                // below returns null.
                final String path = com.d.a.a.d.b.FILE.c(imageRequest.a);
                String fileid = path.substring(0, path.lastIndexOf('_'));
                String lowCase = fileid.toLowerCase(Locale.getDefault());
                // Other extensions return null, so FileBitmapDecoder falls back to
                // LentpAwareDecoder.
                if (lowCase.endsWith(".png") || lowCase.endsWith(".gif")
                        || lowCase.endsWith(".bmp") || lowCase.endsWith(".webp")) {

                    // 获取原图尺寸，根据cheatSize的大小，自动调节 inSampleSize 的值
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The bounds-only decode fills outWidth and outHeight without allocating
                    // pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(fileid, options);

                    com.d.a.a.a.g cheatSize = imageRequest.c;
                    BitmapFactory.Options decodingOptions = imageRequest.h;
                    int picWidth = options.outWidth;
                    int picHeight = options.outHeight;
                    int inSampleSize = 1;
                    int reqWidth = cheatSize.a;
                    int reqHeight = cheatSize.b;

                    // Example: a 1000x800 image with a 200x200 target gives a height ratio of 4
                    // and a width ratio of 5, and the smaller one, 4, is used. An image that fits
                    // inside the target keeps 1.
                    if (picHeight > reqHeight || picWidth > reqWidth) {
                        // Calculate ratios of height and width to requested height and width
                        final int heightRatio = Math.round((float) picHeight / reqHeight);
                        final int widthRatio = Math.round((float) picWidth / reqWidth);

                        inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
                    }
                    // The sample size is written into the request's own options object, which the
                    // final decodeFile then uses.
                    decodingOptions.inSampleSize = inSampleSize;
                    return BitmapFactory.decodeFile(fileid, imageRequest.h);
                }
            } catch (Throwable e) {
                com.google.a.a.a.a.a.a_2.a();
            }
        }
        return null;
    }
}
