/*
 * Maps numeric codec ids to MIME type strings for decoder creation; an id without a mapping yields
 * an empty string.
 */
package com.uc.apollo.media.impl.decoder;

final class CodecMimeTypes
{
	static String audioMimeType(int type) {
		String mime = "";
		// Only MP3, Vorbis, Opus and AAC get a type; PCM, FLAC, AMR and the rest fall to the
		// default.
		switch (AudioCodecId.fromId(type)) {
		case kUnknownAudioCodec:
			break;
		case kCodecMP3:
			mime = "audio/mpeg";
			break;
		case kCodecVorbis:
			mime = "audio/vorbis";
			break;
		case kCodecOpus:
			mime = "audio/opus";
			break;
		case kCodecAAC:
			mime = "audio/mp4a-latm";
			break;
		default:
			break;
		}
		return mime;
	}

	static String videoMimeType(int type) {
		String mime = "";
		switch (VideoCodecId.fromId(type)) {
		case kUnknownVideoCodec:
			break;
		case kCodecH264:
			mime = "video/avc";
			break;
		case kCodecVP8:
			mime = "video/x-vnd.on2.vp8";
			break;
		case kCodecVP9:
			mime = "video/x-vnd.on2.vp9";
			break;
		default:
			break;
		}
		return mime;
	}
}
