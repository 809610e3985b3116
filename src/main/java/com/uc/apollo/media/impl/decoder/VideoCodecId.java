/*
 * Numeric video codec ids 0 to 7 mapped to enum constants; CodecMimeTypes reads them through
 * fromId and gives MIME types only for H264, VP8 and VP9.
 */
package com.uc.apollo.media.impl.decoder;

enum VideoCodecId {

    kUnknownVideoCodec(0),
    kCodecH264(1),
    kCodecVC1(2),
    kCodecMPEG2(3),
    kCodecMPEG4(4),
    kCodecTheora(5),
    kCodecVP8(6),
    kCodecVP9(7),

    // Must always be last!
    kVideoCodecMax(7);

    public static VideoCodecId[] copyValues() {
        return values().clone();
    }

    /**
     * Not read by fromId, whose switch must be extended by hand for a new constant.
     */
    private int codeValue;

    VideoCodecId(int value) {
        this.codeValue = value;
    }

    static VideoCodecId fromId(int value) {
        VideoCodecId codecId;
        switch (value) {
            case 0:
                codecId = kUnknownVideoCodec;
                break;
            case 1:
                codecId = kCodecH264;
                break;
            case 2:
                codecId = kCodecVC1;
                break;
            case 3:
                codecId = kCodecMPEG2;
                break;
            case 4:
                codecId = kCodecMPEG4;
                break;
            case 5:
                codecId = kCodecTheora;
                break;
            case 6:
                codecId = kCodecVP8;
                break;
            // Value 7 returns kCodecVP9, so fromId never yields kVideoCodecMax, which shares that
            // value.
            case 7:
                codecId = kCodecVP9;
                break;
            // Ids outside 0 to 7 map to kUnknownVideoCodec rather than throwing.
            default:
                codecId = kUnknownVideoCodec;
        }
        return codecId;
    }
}
