/*
 * Decodes audio through a Codec and plays the 16-bit PCM output on a streaming AudioTrack, feeding
 * a PlaybackClock with the written sample count to derive each buffer's timestamp. configure
 * builds the track and clock and must run before renderBuffer; flush and setStartTime rebase the
 * clock. Each decoded buffer is reported to the handler as message 3 with its computed time.
 */
package com.uc.apollo.media.impl.decoder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;

final class AudioDecoderJob extends DecoderJob {

    private AudioTrack audioTrack = null;

    private PlaybackClock clock = null;

    /**
     * Clock base in microseconds, kept here so a start time set before configure still reaches the
     * clock.
     */
    long startTimeUs = 0;

    /**
     * Bytes in one PCM frame across all channels; stereo gives 4.
     */
    long bytesPerFrame;

    private boolean primed = false;

    AudioDecoderJob(int codecType, String mime, DecoderCallback listener) throws IOException {
        super(codecType, listener);
        codec = CodecFactory.create(this.codecType, mime);
    }

    @Override
    final void configure(CodecConfigurator format, Surface surface) {
        int sampleRate = format.getInt(MediaFormat.KEY_SAMPLE_RATE);
        int channelCount = format.getInt(MediaFormat.KEY_CHANNEL_COUNT);

        // Counts with no listed mask, such as 3 or 5, fall back to CHANNEL_OUT_DEFAULT.
        int channelMask;
        switch (channelCount) {
            case 1:
                channelMask = AudioFormat.CHANNEL_OUT_MONO;
                break;
            case 2:
                channelMask = AudioFormat.CHANNEL_OUT_STEREO;
                break;
            case 4:
                channelMask = AudioFormat.CHANNEL_OUT_QUAD;
                break;
            case 6:
                channelMask = AudioFormat.CHANNEL_OUT_5POINT1;
                break;
            case 8:
                channelMask = AudioFormat.CHANNEL_OUT_7POINT1;
                break;
            default:
                channelMask = AudioFormat.CHANNEL_OUT_DEFAULT;
                break;
        }

        int minSize = AudioTrack.getMinBufferSize(sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelMask,
                AudioFormat.ENCODING_PCM_16BIT, minSize, AudioTrack.MODE_STREAM);
        // A failed track is dropped rather than thrown; renderBuffer then writes nothing and
        // treats the play head as 0.
        if (audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
            audioTrack = null;
            Log.e("AudioDecoderJob", "AudiaTrack initialization failed!");
        }

        clock = new PlaybackClock(sampleRate);
        clock.setBase(startTimeUs);
        bytesPerFrame = 2 * channelCount; // 2 bytes per sample


        super.configure(format, surface);
    }

    @Override
    final void pause() {
        lock.lock();
        if (audioTrack != null) {
            audioTrack.pause();
        }
        running = false;

        cancelPending();

        codec.stop();
        
        lock.unlock();
    }


    @Override
    final void release() {
        lock.lock();
        if (audioTrack != null) {
            audioTrack.release();
        }
        running = false;

        cancelPending();

        codec.release();
        
        lock.unlock();
    }


    @Override
    final boolean isVideo() {
        return false;
    }

    @Override
    final void reset() {
        errorCount = 0;
        this.primed = false;
        this.inputQueued = false;
        
        try {
        	// Codec flush errors are swallowed so the track is still paused and flushed.
        	cancelPending();
            codec.flush();
        } catch(Throwable e) {
        	 
        }
        if (audioTrack != null) {
            audioTrack.pause();
            audioTrack.flush();
        }
    }

    @Override
    final void flush(int pos) {
        lock.lock();
        this.reset();
        // pos is in milliseconds while the clock base is in microseconds, so 2500 becomes 2500000.
        clock.setBase(pos * 1000l);
        lock.unlock();
    }

    @Override
    final void setStartTime(long timeUs) {
        // Scaled by 1000 into the clock base; before configure there is no clock, so the value
        // waits in startTimeUs.
        this.startTimeUs = timeUs * 1000;
        if (this.clock != null) {
            this.clock.setBase(startTimeUs);
        }
    }

    @Override
    final boolean isAudio() {
        return true;
    }

    @Override
    final void renderBuffer(int index, int size, long ptsMs, int flags, boolean render, boolean drop) {
    	byte[] output = new byte[size];
        outputBuffers[index].get(output);
        outputBuffers[index].flip();

        if (!this.primed) {
            this.primed = true;

            // After the first output buffer, later dequeues wait up to 50 ms instead of the 1 ms
            // set in DecoderJob.
            this.dequeueTimeoutUs = 50000; // 50ms
        }

        long playbackPos;

        if (audioTrack == null) {
        	playbackPos = 0;
        } else {
            if (AudioTrack.PLAYSTATE_PLAYING != audioTrack.getPlayState()) {
                audioTrack.play();
            }

            // Write buffer to audio output.
            final int wroteSize = audioTrack.write(output, 0, size);

            if (size != wroteSize) {
                Log.e("AudioDecoderJob", "Failed to send all data to audio output, expected size: " + size + ", actual size: " + wroteSize);
            }

            // Head position is in frames, the same unit as clock.sampleCount.
            playbackPos = audioTrack.getPlaybackHeadPosition();
        }

        // Example at 8000 Hz: usPerSample is 125, so with base 0, sampleCount 8000 and a play head
        // of 7200, 800 frames are still queued, adjust is 100 ms and ptsMs is 1000 - 100 = 900,
        // the time at the play head.
        clock.sampleCount += size / bytesPerFrame;
        long adjust = clock.timeAhead((int) (clock.sampleCount - playbackPos));

        ptsMs = clock.now() - adjust;

        // Audio goes out through the track, so the codec buffer is never rendered; the render and
        // drop arguments are not consulted.
        codec.releaseOutput(index, false);
        outputBuffers[index].clear();

        handler.obtainMessage(3, new DecodeResult(true, ptsMs, flags)).sendToTarget();
    }
}
