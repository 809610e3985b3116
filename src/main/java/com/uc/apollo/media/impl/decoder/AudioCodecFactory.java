package com.uc.apollo.media.impl.decoder;

import android.media.MediaFormat;

/**
 * Formats for the system decoder.
 */
final class AudioCodecFactory extends CodecConfigurator {
    private AudioCodecFactory(MediaFormat format) {
        super(format);
    }

    static AudioCodecFactory createAudio(String mime, int sampleRate, int channels) {
        return new AudioCodecFactory(MediaFormat.createAudioFormat(mime, sampleRate, channels));
    }

    static AudioCodecFactory createVideo(String mime, int width, int height) {
        return new AudioCodecFactory(MediaFormat.createVideoFormat(mime, width, height));
    }
}
