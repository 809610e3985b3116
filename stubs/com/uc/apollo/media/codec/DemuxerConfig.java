/* Stand-in: the Apollo engine's stream description from the demuxer (codecs, audio format, video
 * size, which codec version to decode with). */
package com.uc.apollo.media.codec;

public final class DemuxerConfig {
    public static final class AudioConfig {
        public int mAudioCodec;
        public int mSamplingRate;
        public int mChannels;
        public byte[] mExtraData;
        public byte[] mAudioCodecDelayNs;
    }

    public static final class VideoConfig {
        public int mVideoCodec;
        public int mWidth;
        public int mHeight;
    }

    public int mCodecVersion;
    public AudioConfig mAudioConfig = new AudioConfig();
    public VideoConfig mVideoConfig;

    public boolean videoEnable() {
        return mVideoConfig != null && mVideoConfig.mVideoCodec != 0;
    }

    public int getVideoWidth() {
        return mVideoConfig == null ? 0 : mVideoConfig.mWidth;
    }

    public int getVideoHeight() {
        return mVideoConfig == null ? 0 : mVideoConfig.mHeight;
    }
}
