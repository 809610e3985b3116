/*
 * Builds the Codec for a decoder job: type 1 selects ApolloCodec, every other value SystemCodec,
 * both created for the given MIME type.
 */
package com.uc.apollo.media.impl.decoder;

import java.io.IOException;

public final class CodecFactory {

    static Codec create(int codeType, String mime) throws IOException {
        final Codec codec;

        // 1: Apollo MediaCodec, otherwise system MediaCodec
        if (codeType == 1) {
            codec = new ApolloCodec(mime);
        } else {
            codec = new SystemCodec(mime);
        }
        return codec;
    }
}
