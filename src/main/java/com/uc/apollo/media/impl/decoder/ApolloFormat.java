package com.uc.apollo.media.impl.decoder;

import android.media.MediaFormat;

/**
 * Formats for the engine's own decoder.
 */
final class ApolloFormat extends CodecConfigurator {
    private ApolloFormat(MediaFormat format) {
        super(format);
    }

    static ApolloFormat createAudio(String mime, int sampleRate, int channels) {
        // Builds the same android.media.MediaFormat as AudioCodecFactory; only the class tells the
        // two decoders apart.
        return new ApolloFormat(MediaFormat.createAudioFormat(mime, sampleRate, channels));
    }

    static ApolloFormat createVideo(String mime, int width, int height) {
        return new ApolloFormat(MediaFormat.createVideoFormat(mime, width, height));
    }
}
