/*
 * Chooses a decoder for each image request and applies Exif orientation to media-store thumbnails.
 * Uris starting with http go to LentpAwareDecoder, and JSON uris with a non-empty FUNCTION_TYPE
 * are not decoded. Other requests are dispatched by the extension of the file path. An .apk file
 * yields its icon. Requests with flag j first try a media-store thumbnail. jpg, jpeg and tif files
 * fall back to LentpAwareDecoder, and remaining types try SampledBitmapDecoder before
 * LentpAwareDecoder. Sub-decoders are kept in fields, created on first use and reused for later
 * requests on the same instance.
 */
package com.MelvaLor.mini.infoflow.base.imageloader;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.MelvaLor.mini.infoflow.base.util.temp.ExifOrientation;
import com.MelvaLor.mini.infoflow.base.util.temp.RotationInfo;
import com.uc.common.util.text.StringUtils;
import com.uc.util.BitmapUtils;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类描述: 基本的图像均有此解码器进行解码
 */
public final class FileBitmapDecoder implements com.d.a.a.c.b {

    private SampledBitmapDecoder sampledDecoder;
    private LentpAwareDecoder lentpDecoder;
    private ApkIconDecoder apkDecoder;
    private MediaStoreThumbnailDecoder mediaStoreDecoder;


    private LentpAwareDecoder getLentpDecoder() {
        if (lentpDecoder == null) {
            lentpDecoder = new LentpAwareDecoder();
        }
        return lentpDecoder;
    }


    @Override
    public final Bitmap a(com.d.a.a.c.a_2 imageRequest) throws IOException {
        Bitmap bitmap = null;
        // A null request or a null value in field a yields null.
        if (imageRequest != null) {
            String originalUri = imageRequest.a;
            if (originalUri != null) {
                final String lowerCaseUri = originalUri.toLowerCase(Locale.getDefault());

                // 非http的url
                if (!lowerCaseUri.startsWith("http") && !lowerCaseUri.startsWith("https" )) {

                    // A uri that does not parse as a JSON object leaves reserved null and is
                    // handled as a plain file uri.
                    JSONObject reserved = null;
                    try {
                        reserved = new JSONObject(originalUri);
                    } catch (JSONException e) {
                        // reserved is still null
                    }
                    String functionType = null;
                    // 区分是否是带 FUNCTION_TYPE 的 action 样式
                    if (reserved != null) {
                        try {
                            functionType = reserved.getString("FUNCTION_TYPE");
                        } catch (JSONException e) {
                            // pure uri
                        }
                    }

                    // A non-empty FUNCTION_TYPE string leaves bitmap null, so such action uris
                    // return null.
                    if (StringUtils.isNotEmpty(functionType)) {
                        // 带 FUNCTION_TYPE 的 uri 不解码
                    } else {
                        // The file path comes from field b, not from the uri in field a; its
                        // lower-cased form picks the decoder by extension.
                        String filePath = com.d.a.a.d.b.FILE.c(imageRequest.b);
                        String lowerCase = filePath.toLowerCase(Locale.getDefault());
                        if (lowerCase.endsWith(".apk")) {
                            if (apkDecoder == null) {
                                apkDecoder = new ApkIconDecoder();
                            }
                            bitmap = apkDecoder.a(imageRequest);
                        } else {
                            // A thumbnail found here skips full decoding; for jpg, jpeg or tif
                            // paths it then gets the Exif correction below.
                            if (imageRequest.j) {
                                if (mediaStoreDecoder == null) {
                                    mediaStoreDecoder = new MediaStoreThumbnailDecoder();
                                }
                                bitmap = mediaStoreDecoder.a(imageRequest);
                            }
                            // 只有 jpg/jpeg/tif 需要做 Exif 检测
                            boolean exifCheckable = lowerCase.endsWith(".jpg") || lowerCase.endsWith(".jpeg") || lowerCase.endsWith(".tif");

                            // Without a thumbnail, jpg, jpeg and tif files go straight to
                            // LentpAwareDecoder, whose bitmap gets no Exif rotation here. Other
                            // types try SampledBitmapDecoder first and fall back to
                            // LentpAwareDecoder when it returns null.
                            if (bitmap == null) {
                                if (exifCheckable) {
                                    bitmap = getLentpDecoder().a(imageRequest);
                                } else {
                                    if (sampledDecoder == null) {
                                        sampledDecoder = new SampledBitmapDecoder();
                                    }
                                    bitmap = sampledDecoder.a(imageRequest);
                                    if (bitmap == null) {
                                        bitmap = getLentpDecoder().a(imageRequest);
                                    }
                                }
                            }
                            else if (exifCheckable) {
                                // 需要针对 jpg 的 Exif 情况做处理
                                RotationInfo rotationInfo = ExifOrientation.getExifRotation(filePath);
                                // Mirroring takes effect before rotating because postScale is
                                // added before postRotate. For example, flipped with rotation 90
                                // mirrors left to right, then turns the image 90 degrees.
                                if (rotationInfo.rotation != 0 || rotationInfo.flipped) {
                                    if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                                        Matrix m = new Matrix();
                                        if (rotationInfo.flipped) {
                                            m.postScale(-1.0f, 1.0f);
                                        }
                                        if (rotationInfo.rotation != 0) {
                                            m.postRotate(rotationInfo.rotation);
                                        }
                                        Bitmap rotatedBitmap = BitmapUtils.createBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), m);
                                        // The source bitmap is recycled once the transformed copy
                                        // exists, so only rotatedBitmap may be used after this.
                                        bitmap.recycle();
                                        bitmap = rotatedBitmap;
                                    } else {
                                        // A thumbnail with zero width or height is dropped and
                                        // null is returned.
                                        bitmap = null;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    bitmap = getLentpDecoder().a(imageRequest);
                }
            }
        }
        return bitmap;
    }
}
