/*
 * Decodes an image file into a downsampled bitmap and corrects its orientation from EXIF data.
 * decodeScaled reads only the bounds first, derives a sample size from them with
 * computeSampleSize, decodes with that size, then asks readExif for rotation and mirroring and
 * redraws through BitmapUtil when either is needed. Throwables are caught, so callers get a
 * possibly null bitmap instead of an exception.
 */
package com.ucweb.share.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public final class ImageDecoder {

    //源位图操作并缩略图操作
    public static Bitmap decodeScaled(String srcPath) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;//true直接获取图片的宽高,false才真正解码获取位图数据，避免解压造成内存对象大量消耗
            BitmapFactory.decodeFile(srcPath, options);

            // The sample size has to be set between the two decodes, because it depends on the
            // outWidth and outHeight filled in by the bounds pass.
            options.inSampleSize = computeSampleSize(options);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(srcPath, options);

            ExifInfo exifInfo = readExif(srcPath);
            // If EXIF asks for a change but the bitmap is missing or empty, null is returned
            // rather than an uncorrected image.
            if (exifInfo.rotation != 0 || exifInfo.mirrored) {
                if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                    Matrix mtx = new Matrix();
                    if (exifInfo.mirrored) {
                        // Scaling is posted before rotation, so the image is mirrored first and
                        // then rotated.
                        mtx.postScale(-1f, 1f);
                    }
                    if (exifInfo.rotation != 0) {
                        mtx.postRotate(exifInfo.rotation);
                    }
                    Bitmap result = BitmapUtil.transform(bitmap, bitmap.getWidth(), bitmap.getHeight(), mtx);
                    // The source is recycled even if transform returned null, so the returned
                    // bitmap can be null here.
                    bitmap.recycle();
                    bitmap = result;
                } else {
                    bitmap = null;
                }
            }
        } catch (Throwable e) {
            com.google.a.a.a.a.a.a_2.a();
        }

        return bitmap;
    }

    private static int computeSampleSize(BitmapFactory.Options opts) {
        int width = opts.outWidth;
        int height = opts.outHeight;

        // Aims for about 19600 pixels after sampling: the factor is the ceiling of sqrt(area /
        // 19600); a 4000x3000 image gives ceil(sqrt(612.2)) = 25.
        int inSampleSize = (int) Math.ceil(Math.sqrt((double) width * height / 19600));
        // Factors up to 8 round up to a power of two, e.g. 3 becomes 4, and a zero area yields 1;
        // larger factors round up to a multiple of 8, e.g. 25 becomes 32.
        if (inSampleSize <= 8) {
            int sample = 1;
            while (sample < inSampleSize) {
                sample <<= 1;
            }
            inSampleSize = sample;
        } else {
            inSampleSize = (inSampleSize + 7) / 8 * 8;
        }
        return inSampleSize;
    }

    //图片文件属性，判断是否需要干预操作图片
    private static ExifInfo readExif(String imageUri) {
        int rotation = 0;
        boolean flip = false;

        int orientation = 0;
        try {
            ExifInterface exif = new ExifInterface(imageUri);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            com.google.a.a.a.a.a.a_2.a();
        }

        // Cases without break fall through: FLIP_VERTICAL sets flip and rotation 180, TRANSPOSE
        // flip and 270, TRANSVERSE flip and 90; unknown values and the 0 left after an IOException
        // mean no change.
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                flip = true;
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                flip = true;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotation = 180;
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                flip = true;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotation = 270;
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                flip = true;
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotation = 90;
                break;
            default:
                break;
        }

        return new ExifInfo(rotation, flip);
    }
}
