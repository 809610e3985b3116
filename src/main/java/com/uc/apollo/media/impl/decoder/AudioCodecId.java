/*
 * Numeric audio codec ids mapped to enum constants; CodecMimeTypes converts them to MIME strings
 * through fromId. Values run 0 to 12 and then 14, with no constant for 13.
 */
package com.uc.apollo.media.impl.decoder;

enum AudioCodecId {

    kUnknownAudioCodec(0),
    kCodecAAC(1),
    kCodecMP3(2),
    kCodecPCM(3), kCodecVorbis(4),
    kCodecFLAC(5),
    kCodecAMR_NB(6), kCodecAMR_WB(7),
    kCodecPCM_MULAW(8), kCodecGSM_MS(9),
    kCodecPCM_S16BE(10),
    kCodecPCM_S24BE(11), kCodecOpus(12),
    kCodecPCM_ALAW(14),

    // Must always be last!
    kAudioCodecMax(14);

    /**
     * Returns a copy of the array, so a caller may reorder or overwrite it without affecting other
     * callers.
     */
    public static AudioCodecId[] copyValues() {
        return values().clone();
    }

    /**
     * Stored but not read by fromId, which maps with its own switch; a new constant needs a
     * matching case there too.
     */
    private int codeValue;

    AudioCodecId(int value) {
        this.codeValue = value;
    }

    static AudioCodecId fromId(int value) {
        AudioCodecId codecId;
        switch (value) {
            case 0:
                codecId = kUnknownAudioCodec;
                break;
            case 1:
                codecId = kCodecAAC;
                break;
            case 2:
                codecId = kCodecMP3;
                break;
            case 3:
                codecId = kCodecPCM;
                break;
            case 4:
                codecId = kCodecVorbis;
                break;
            case 5:
                codecId = kCodecFLAC;
                break;
            case 6:
                codecId = kCodecAMR_NB;
                break;
            case 7:
                codecId = kCodecAMR_WB;
                break;
            case 8:
                codecId = kCodecPCM_MULAW;
                break;
            case 9:
                codecId = kCodecGSM_MS;
                break;
            case 10:
                codecId = kCodecPCM_S16BE;
                break;
            case 11:
                codecId = kCodecPCM_S24BE;
                break;
            case 12:
                codecId = kCodecOpus;
                break;
            // Value 14 returns kCodecPCM_ALAW, so fromId never yields kAudioCodecMax, which shares
            // that value.
            case 14:
                codecId = kCodecPCM_ALAW;
                break;
            // Any unlisted id, such as 13 or a negative value, maps to kUnknownAudioCodec rather
            // than throwing.
            default:
                codecId = kUnknownAudioCodec;
        }
        return codecId;
    }
}
