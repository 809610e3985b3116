/*
 * Decodes images stored in a format marked by the three-byte header LEP and passes all other data
 * to its superclass. a(imageRequest) peeks at the stream start. With mark support it reads the
 * header and resets; otherwise it reads the whole stream into memory. Matching data is decoded by
 * LentpDec.decodeToBitmap. Non-matching data goes back to the superclass, either with the reset
 * stream or, once the stream is consumed, by throwing and catching DecodeAbortException and
 * restarting from the request. The stream-level decode uses BitmapUtils with density scaling off.
 */
package com.MelvaLor.mini.infoflow.base.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.MelvaLor.mini.infoflow.base.util.temp.LentpDec;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;
import com.uc.common.util.app.AppContextProvider;
import com.uc.util.BitmapDecodeOptions;
import com.uc.util.BitmapUtils;
import com.ucweb.base.io.IoUtils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * @类描述: 编码文件专用解码器，能够解码以“LEP”开头的文件，其余文件交给默认解码
 */
public final class LentpAwareDecoder extends com.d.a.a.c.e  {

    /**
     * Header compared against the start of the data on both the mark-based path and the read-all
     * path.
     */
    private static final byte[] LENTP_MAGIC = new byte[] { 'L', 'E', 'P' };

    @Override
    protected final  Bitmap a(Bitmap bitmap, com.d.a.a.c.a_2 imageRequest, int viewScaleType, boolean justCacheTo) {
        // 不做额外的缩放和旋转处理，直接返回
        return bitmap;
    }

    @Override
    protected final Bitmap a(InputStream imageStream, BitmapFactory.Options decodingOptions) throws IOException {
        // A null options object is replaced so that its inDensity, outWidth and outHeight can be
        // passed to decodeStream.
        if (decodingOptions == null) {
            decodingOptions = new BitmapFactory.Options();
        }
        BitmapDecodeOptions decOptions = new BitmapDecodeOptions();
        InputStream metadataStream = imageStream;
        // Plain file streams are passed on unwrapped; a BufferedInputStream over a file is
        // passed on as is, without further wrapping, so its buffered bytes are not lost.
        if (imageStream instanceof FileInputStream) {
            decOptions.wrapStream = false;
        } else if (imageStream instanceof BufferedInputStream) {
            InputStream innerStream = (InputStream) ChannelUtils.getFieldValue(imageStream, "in");
            if (innerStream instanceof FileInputStream) {
                decOptions.wrapStream = false;
                metadataStream = imageStream;
            }
        }

        // With density scaling off, the bitmap keeps its decoded pixel size.
        decOptions.scaleByDensity = false;
        decOptions.options = decodingOptions;

        return BitmapUtils.decodeStream(AppContextProvider.getResources(), metadataStream, decOptions, decodingOptions.inDensity, new Rect(), decodingOptions.outWidth, decodingOptions.outHeight);
    }

    @Override
    public final Bitmap a(com.d.a.a.c.a_2 imageRequest) throws IOException {
        InputStream imageStream = null;
        try {
            // The stream from b(imageRequest) is closed in the finally block on every exit,
            // including after delegating to the superclass.
            imageStream = b(imageRequest);

            if (imageStream != null) {
                if (!imageStream.markSupported()) {
                    // 流不支持再复位，那么就直接一次性读出整个字节序列进内存，得到读取并解码它
                    byte[] seqToCheck = readAll(imageStream);
                    // Data of three bytes or fewer falls through to the final null. Longer data
                    // without the header throws DecodeAbortException, and the catch turns that
                    // into super.a(imageRequest) because this stream has already been consumed.
                    if (seqToCheck != null && LENTP_MAGIC.length < seqToCheck.length) {
                        // 对编码文件进行解码
                        if (hasPrefix(seqToCheck, LENTP_MAGIC)) {
                            return LentpDec.decodeToBitmap(seqToCheck);
                        } else {
                            throw new DecodeAbortException((byte) 0);
                        }
                    }
                } else {
                    // 流支持复位，那么只读取头的一些字节，然后返回到流最初的地方
                    byte[] headSeq = new byte[LENTP_MAGIC.length];
                    // The mark limit equals the header length, enough to reset after reading three
                    // bytes. A short read leaves zero bytes in headSeq, so the prefix test fails.
                    final int read_len = LENTP_MAGIC.length;
                    // remembers where it starts
                    imageStream.mark(read_len);
                    imageStream.read(headSeq, 0, read_len);
                    // reset to the point where it starts
                    imageStream.reset();

                    if (!hasPrefix(headSeq, LENTP_MAGIC)) {
                        // After reset the stream is back at its first byte, so the superclass
                        // decodes it whole.
                        return super.a(imageStream,
                                imageRequest);
                    }

                    // readAll returns null on a read error, which ends in the final null.
                    byte[] seqToCheck = readAll(imageStream);
                    if (seqToCheck != null && LENTP_MAGIC.length < seqToCheck.length) {
                        return LentpDec.decodeToBitmap(seqToCheck);
                    }
                }
            }
        } catch (DecodeAbortException e) {
            return super.a(imageRequest);
        } finally {
            IoUtils.closeQuietly(imageStream);
        }

        return null;
    }

    /**
     * Returns false when data is shorter than prefix; otherwise it compares every prefix byte,
     * starting from the last one.
     */
    private static boolean hasPrefix(byte[] data, byte[] prefix) {
        if (prefix.length <= data.length) {
            for (int i = prefix.length - 1; i >= 0; i--) {
                if (data[i] != prefix[i]) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Bytes past the old length stay zero, and a shorter newLength truncates.
     */
    private static byte[] copyOf(byte[] original, int newLength) {
        byte[] bytes = new byte[newLength];
        System.arraycopy(original, 0, bytes, 0, Math.min(original.length, newLength));
        return bytes;
    }

    /**
     * Grows the buffer by 1024 bytes whenever it fills and trims it to the bytes read once end of
     * stream is reached; returns null for a null stream or when a read fails.
     */
    private static byte[] readAll(InputStream stream) {
        if (stream == null) {
            return null;
        }

        // Example: the first pass grows the empty buffer to 1024 bytes. If that fills, the next
        // chunk is buffer.length + 1024 = 2048, giving 3072, then 4096 more, giving 7168, so
        // capacity roughly doubles. A partial read only asks for the space left in the current
        // buffer.
        byte[] buffer = new byte[0];
        int i = 0;
        while (i < Integer.MAX_VALUE) {
            int j = i >= buffer.length ? Math.min(Integer.MAX_VALUE - i, buffer.length + 1024) : buffer.length - i;
            if (buffer.length < i + j) {
                buffer = copyOf(buffer, i + j);
            }
            int k = 0;
            try {
                // On IOException the read is given up and null is returned.
                k = stream.read(buffer, i, j);
                // A negative count marks end of stream; the buffer is trimmed to the i bytes
                // actually read.
                if (k < 0) {
                    if (buffer.length != i) {
                        buffer = copyOf(buffer, i);
                    }
                    return buffer;
                }
            } catch (IOException e) {
                com.google.a.a.a.a.a.a_2.a();
                return null;
            }
            i += k;
        }
        return buffer;
    }


}
