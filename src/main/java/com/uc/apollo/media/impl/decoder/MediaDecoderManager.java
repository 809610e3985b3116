/*
 * Feeds demuxed audio and video samples one at a time into an audio decoder job and an optional
 * video decoder, keeping the two tracks within about a second of each other. Callers queue samples
 * with enqueueFrame, which also reports how many more bytes each queue wants. feedAudio and
 * feedVideo move the head sample into an in-flight list and hand it to the decoder, and the
 * decoder's callbacks clear the busy flags and choose which track to feed next. A ManagerHandler
 * on the constructing thread's looper runs feed messages, end-of-stream handling and a buffering
 * check every 600 ms, touching this class's fields directly. The expected order is construct on a
 * looper thread, open, queue samples, then start; seek, reset and release tear state back down.
 */
package com.uc.apollo.media.impl.decoder;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import com.MelvaLor.Apollo.MediaCodec;
import com.MelvaLor.Apollo.MediaPlayer;
import com.uc.apollo.media.CodecUtils;
import com.uc.apollo.media.base.CodecVersions;
import com.uc.apollo.media.base.MediaConfig;
import com.uc.apollo.media.codec.MediaSample;
import com.uc.apollo.media.codec.DemuxerConfig;
import com.uc.apollo.media.impl.CodecSupport;
import com.uc.apollo.media.impl.PlayerState;

import java.nio.ByteBuffer;
import java.util.LinkedList;

public final class MediaDecoderManager implements DecoderCallback {
    private static String codecTagPrefix = MediaConfig.TAG_PREFIX + "mse.MediaDM";
    private String logTag = codecTagPrefix;

    ManagerListener listener = null;
    Handler handler;
    VideoDecoder videoDecoder = null;
    AudioDecoderJob audioDecoder = null;
    /**
     * When true, enqueueFrame drops leading non-key video frames. It is raised by reset, seek and
     * video decoder setup, and cleared once a usable frame arrives.
     */
    boolean expectKeyFrame = true;
    int videoLevel = 1;
    int audioLevel = 1;
    /**
     * Bytes held in each pending queue; updateBufferLevels divides them by the queue length to get
     * an average frame size.
     */
    long pendingVideoBytes = 0;
    long pendingAudioBytes = 0;
    /**
     * The playback position returned by getCurrentPosition; the buffering check and both feed
     * paths measure against it.
     */
    long audioClockMs = 0;
    long videoClockMs = 0;
    /**
     * Wall-clock time at which the audio clock was last set from decoder output or playback start.
     */
    long lastClockTime = System.currentTimeMillis();
    /**
     * A stalled track is not fed: feedAudio and feedVideo return early until postAudioFeed or
     * postVideoFeed clears the flag.
     */
    boolean audioStalled = false;
    boolean videoStalled = false;
    long latencyMs = 0;
    boolean pendingStart = false;
    int playerState;
    /**
     * True while a fed sample awaits its decode callback, which blocks further feeds for that
     * track.
     */
    boolean videoBusy;
    boolean audioBusy;
    boolean seeking = false;
    /**
     * Set by seek during playback so that the next queued video frame restarts feeding.
     */
    boolean resumeOnFrame = false;
    long lastSeekTime = 0;
    Runnable pendingAudioRetry = null;
    Runnable pendingVideoRetry = null;
    Surface surface;
    boolean seekPending = false;
    /**
     * Per track there are three lists: samples waiting to be fed, samples handed back for retry
     * (fed first), and samples already fed, which are kept so updateDecodeQueues can queue them
     * again.
     */
    LinkedList<MediaSample> videoFrames;
    LinkedList<MediaSample> audioFrames;
    LinkedList<MediaSample> videoRetryFrames;
    LinkedList<MediaSample> audioRetryFrames;
    LinkedList<MediaSample> videoInFlight;
    LinkedList<MediaSample> audioInFlight;
    DemuxerConfig demuxerConfig;
    /**
     * Configs wait here until a seek or a queued end-of-stream sample adopts them.
     */
    LinkedList<DemuxerConfig> pendingConfigs;

    /**
     * Running sum and count of stall durations, seeded in the constructor; their quotient is the
     * expected stall length in reportFps.
     */
    long bufferWindowCount;
    long bufferWindowMs;
    long bufferStartTime;
    long bytesThisWindow;
    boolean buffering;
    long lastStallPosition = 0;
    /**
     * speedFactor, lastProgress and lastWindowBytes belong to the current stall and are reset when
     * it starts.
     */
    float speedFactor;
    int lastProgress;
    long lastWindowBytes;
    long lastReportTime;
    long lastAdjustTime;
    private int codecVersion = 0;
    private String codecVersionName = null;

    public MediaDecoderManager(ManagerListener listener, DemuxerConfig demuxerConfig) {
        // The handler binds to the calling thread's looper, so the manager must be constructed on
        // a thread that has one; handler-driven feeding runs on that thread.
        handler = new ManagerHandler(this, Looper.myLooper());
        videoFrames = new LinkedList<MediaSample>();
        audioFrames = new LinkedList<MediaSample>();
        videoRetryFrames = new LinkedList<MediaSample>();
        audioRetryFrames = new LinkedList<MediaSample>();
        videoInFlight = new LinkedList<MediaSample>();
        audioInFlight = new LinkedList<MediaSample>();
        pendingConfigs = new LinkedList<DemuxerConfig>();
        playerState = PlayerState.IDLE.value;
        videoBusy = false;
        audioBusy = false;
        // Seeds the average stall length at 3000 ms over one window, so the first buffering
        // progress estimate assumes a three-second wait.
        bufferWindowMs = 3000;
        bufferWindowCount = 1;
        speedFactor = 1.0f;
        lastProgress = 0;
        lastWindowBytes = 0;
        lastReportTime = 0;
        lastAdjustTime = 0;

        this.listener = listener;
        this.demuxerConfig = demuxerConfig;
        codecVersion = CodecVersions.resolve(this.demuxerConfig.mCodecVersion);
        // Version 1 is kept only if both support checks pass. A failing check or any throwable
        // drops back to version 0, and the version and its name (null for version 0) are reported
        // as info 86.
        if (codecVersion == 1) {
            try {
                if (CodecSupport.isAvailable() && MediaCodec.isSupported()) {
                    codecVersionName = MediaPlayer.getVersionString();
                } else {
                    codecVersion = 0;
                }
            } catch (Throwable e) {
                new StringBuilder("check apollo media codec support failure: ").append(e);
                codecVersion = 0;
            }
        }
        this.listener.onInfoWithData(86, codecVersion, codecVersionName);
        logTag = codecTagPrefix + CodecUtils.codecName(codecVersion);
    }

    public final String getCodecName() {
        return CodecUtils.codecName(codecVersion) + "Codec";
    }

    public final boolean isHardwareDecoder() {
        return codecVersion == 1;
    }

    public final void setSurface(Surface surface) {
        // A null surface leaves the stored one in place for a later open, but the current video
        // decoder is still handed the null value.
        if (surface != null) {
            this.surface = surface;
        }
        if (videoDecoder != null) {
            videoDecoder.setOutputSurface(surface);
        }
    }

    public final void setClock(long clock) {
        audioClockMs = clock;
        videoClockMs = clock;
    }

    public final boolean isOpened() {
        return audioDecoder != null || videoDecoder != null;
    }

    public final boolean release() {
        destroyDecoders();
        return true;
    }

    public final void open(Surface surface) {
        // Throws if either decoder already exists, so release or reset must run first;
        // destroyDecoders is what clears the decoder references.
        if (isOpened()) {
            throw new IllegalStateException("MediaDecoderManager had opened");
        }
        this.surface = surface;
        initDecoders();
    }

    /**
     * Leaves the decoder objects in place; it cancels queued retry runnables and clears both busy
     * flags so the next feed call is not blocked.
     */
    private void releaseDecoders() {
        // Cancel pending retries
        if (pendingVideoRetry != null) {
            handler.removeCallbacks(pendingVideoRetry);
            pendingVideoRetry = null;
        }
        if (pendingAudioRetry != null) {
            handler.removeCallbacks(pendingAudioRetry);
            pendingAudioRetry = null;
        }
        audioBusy = false;
        videoBusy = false;
    }

    public final boolean isStarted() {
        return playerState == PlayerState.STARTED.value;
    }

    /**
     * Returns to IDLE with empty queues, zeroed byte counts and destroyed decoders. Clocks,
     * pending configs and the surface are left as they are.
     */
    public final void reset() {
        pendingStart = false;
        playerState = PlayerState.IDLE.value;

        audioFrames.clear();
        audioRetryFrames.clear();
        pendingAudioBytes = 0;
        audioInFlight.clear();

        videoFrames.clear();
        videoRetryFrames.clear();
        pendingVideoBytes = 0;
        videoInFlight.clear();

        expectKeyFrame = true;
        videoLevel = 1;
        audioLevel = 1;

        destroyDecoders();
    }

    private void destroyDecoders() {
        // Removing every message and callback stops pending feeds, end-of-stream messages, retries
        // and the buffering check before the decoders go away. Each decoder is paused, reset and
        // released in that order; a failure is logged, and the reference is cleared either way,
        // leaving isOpened false.
        handler.removeCallbacksAndMessages(null);
        audioRetryFrames.clear();
        videoRetryFrames.clear();
        releaseDecoders();
        if (audioDecoder != null) {
            try {
                audioDecoder.pause();
                audioDecoder.reset();
                audioDecoder.release();
            } catch (Exception ex) {
                Log.e(logTag, "destroy audio decoder exception: " + ex);
            }
            audioDecoder = null;
        }
        if (videoDecoder != null) {
            try {
                videoDecoder.pause();
                videoDecoder.reset();
                videoDecoder.release();
                videoDecoder = null;
            } catch (Exception ex) {
                Log.e(logTag, "destroy video decoder exception: " + ex);
            }
            videoDecoder = null;
        }
    }

    private void initDecoders() {
        try {
            audioBusy = false;
            // Builds an audio format with the factory that matches the codec version, then adds
            // codec setup data from the config's extra bytes. It creates the audio job, and also
            // the video decoder when a surface is set and the config has video. Any exception
            // releases whatever was built and reports error -111.
            String mime = CodecMimeTypes.audioMimeType(demuxerConfig.mAudioConfig.mAudioCodec);
            CodecConfigurator aFormat;
            if (codecVersion == 1) {
                aFormat = ApolloFormat.createAudio(mime,
                        demuxerConfig.mAudioConfig.mSamplingRate,
                        demuxerConfig.mAudioConfig.mChannels
                );
            } else {
                aFormat = AudioCodecFactory.createAudio(mime,
                        demuxerConfig.mAudioConfig.mSamplingRate,
                        demuxerConfig.mAudioConfig.mChannels
                );
            }

            // Initialize format with csd-0/1/2 from extra data
            byte[] data = demuxerConfig.mAudioConfig.mExtraData;
            if (data != null) {
                int audioCodec =
                        demuxerConfig.mAudioConfig.mAudioCodec;
                AudioCodecId codecId = AudioCodecId.fromId(audioCodec);
                parse:
                switch (codecId) {
                    case kCodecVorbis:
                        // The first byte holds the number of headers before the codec header

                        if (data[0] != 2) {
                            Log.e(logTag, "Invalid number of vorbis headers before the codec header: " + (int) data[0]);
                            break;
                        }

                        // Calculate the size of the first two headers from the extra data.
                        int offset = 0;
                        // totalLength starts past the count byte and grows by each lacing byte
                        // plus the size that byte encodes, so after the loop it indexes the start
                        // of the third header; offset indexes the last lacing byte read.
                        int totalLength = 1;
                        int headerSizes[] = new int[2];

                        // Each header size is a run of bytes summed until one is below 255.
                        // Example: extra data 2, 30, 200, ... gives sizes 30 and 200, offset 2 and
                        // totalLength 1 + 31 + 201 = 233, so csd-0 copies 30 bytes from index 3
                        // and csd-1 copies from index 233 to the end.
                        for (int i = 0; i < 2; i++) {
                            headerSizes[i] = 0;
                            while (totalLength < data.length) {
                                int size = data[++offset] & 0xFF;
                                totalLength += size + 1;
                                // A negative total means the int sum wrapped around.
                                if (totalLength < 0) {
                                    Log.e(logTag, "Vorbis header size too large");
                                    break parse;
                                }
                                headerSizes[i] += size;
                                if (size < 255) {
                                    break;
                                }
                            }

                            // Both headers must end before the data does, which leaves at least
                            // one byte for the remainder copied into csd-1.
                            if (totalLength >= data.length) {
                                Log.e(logTag, "Invalid vorbis header size in the extra data");
                                break parse;
                            }
                        }

                        // csd-0 gets the first header, csd-1 everything after the first two headers
                        ByteBuffer buf1 = ByteBuffer.allocate(headerSizes[0]);
                        buf1.put(data, ++offset, headerSizes[0]);
                        aFormat.setBuffer("csd-0", buf1);
                        ByteBuffer buf2 = ByteBuffer.allocate(data.length - totalLength);
                        buf2.put(data, totalLength, data.length - totalLength);
                        aFormat.setBuffer("csd-1", buf2);
                        break;

                    case kCodecAAC:
                        // Reads a 5-bit object type, a 4-bit frequency index and a 4-bit channel
                        // configuration, then repacks them into a two-byte config. Example: type
                        // 2, index 4 and channels 2 give bytes 0x12 and 0x10.
                        BitReader br = new BitReader(data);
                        final int kAudioObjectTypeMax = 4;
                        final int kAAC_maxChannels = 7;
                        int audioObjectType = br.readBits(5);
                        int freqIndex = br.readBits(4);
                        // an index of 15 means an explicit frequency follows
                        if (0x0F == freqIndex) {
                            br.skipThreeBytes();
                        }
                        int channelConfig = br.readBits(4);
                        // An object type outside 1 to 4, a zero frequency index or more than seven
                        // channels is rejected, and the format goes on without csd-0.
                        if (audioObjectType <= 0 || audioObjectType > kAudioObjectTypeMax
                                || freqIndex == 0
                                || channelConfig > kAAC_maxChannels) {
                            Log.e(logTag, "Invalid AAC header");
                            break;
                        }
                        byte[] extraData = new byte[2];
                        extraData[0] = (byte) (audioObjectType << 3 | freqIndex >> 1);
                        extraData[1] = (byte) ((freqIndex & 1) << 7 | channelConfig << 3);
                        ByteBuffer csd = ByteBuffer.wrap(extraData);
                        aFormat.setBuffer("csd-0", csd);
                        aFormat.setFlag("is-adts");
                        break;
                    case kCodecOpus:
                        // csd-0 takes the extra data unchanged, and the config's codec-delay bytes
                        // follow as csd-1 and csd-2.
                        if (data.length == 0) {
                            Log.e(logTag, "Invalid Opus Header");
                            break;
                        }
                        aFormat.setBuffer("csd-0", ByteBuffer.wrap(data));
                        byte[] aAudioCodecDelayNs = demuxerConfig.mAudioConfig.mAudioCodecDelayNs;
                        byte[] vAudioCodecDelayNs = demuxerConfig.mAudioConfig.mAudioCodecDelayNs;
                        aFormat.setBuffer("csd-1", ByteBuffer.wrap(aAudioCodecDelayNs));
                        aFormat.setBuffer("csd-2", ByteBuffer.wrap(vAudioCodecDelayNs));
                        break;
                    default:
                        Log.e(logTag, "Invalid header encountered for codec: " + CodecMimeTypes.audioMimeType(audioCodec));
                        break;
                }
            }

            String audioMime = CodecMimeTypes.audioMimeType(demuxerConfig.mAudioConfig.mAudioCodec);
            // The audio job's start time is the current audio clock. Configure, start and the
            // input and output buffer refreshes run in that order.
            audioDecoder = new AudioDecoderJob(codecVersion, audioMime, this);
            audioDecoder.setStartTime(this.audioClockMs);
            audioDecoder.configure(aFormat, null);
            startDecoder(false);
            getInputBuffers(false);
            getOutputBuffers(false);

            // Video is set up only when there is a surface and the config has video; otherwise
            // videoDecoder stays null and feeding runs audio alone. expectKeyFrame is raised so
            // the new decoder's first video sample is a key frame.
            if (surface != null && demuxerConfig.videoEnable()) {
                videoBusy = false;
                String videoMime = CodecMimeTypes.videoMimeType(demuxerConfig.mVideoConfig.mVideoCodec);
                CodecConfigurator vFormat;

                if (codecVersion == 1) {
                    vFormat = ApolloFormat.createVideo(videoMime,
                            demuxerConfig.getVideoWidth(),
                            demuxerConfig.getVideoHeight()
                    );
                } else {
                    vFormat = AudioCodecFactory.createVideo(videoMime,
                            demuxerConfig.getVideoWidth(),
                            demuxerConfig.getVideoHeight()
                    );
                }

                videoDecoder = new VideoDecoder(codecVersion, videoMime, this);
                videoDecoder.configure(vFormat, surface);
                startDecoder(true);
                getInputBuffers(true);
                getOutputBuffers(true);
                expectKeyFrame = true;
            }
        } catch (Exception ex) {
            Log.e(logTag, "initDecode exception");
            if (audioDecoder != null) {
                audioDecoder.reset();
                audioDecoder.release();
            }
            if (videoDecoder != null) {
                videoDecoder.reset();
                videoDecoder.release();
            }
            audioDecoder = null;
            videoDecoder = null;
            if (listener != null) {
                listener.onError(-111);
            }
        }
    }

    /**
     * Takes the time of the earliest in-flight video sample, clearing seekPending when there is
     * one. It then empties the video in-flight list and drops in-flight audio older than that
     * time; with no video in flight the threshold stays 0.
     */
    private void dropStaleFrames() {
        long ts = 0;
        MediaSample v = videoInFlight.peek();
        if (v != null) {
            seekPending = false;
            ts = v.timeUs;
        }
        videoInFlight.clear();
        while ((v = audioInFlight.peek()) != null) {
            if (v.timeUs >= ts) {
                break;
            }
            audioInFlight.poll();
        }
    }

    /**
     * Puts every in-flight sample back at the front of its pending queue and restores the byte
     * counts. The video queue is then trimmed to its first key frame. Unless a seek is pending,
     * leading audio 200 ms or more from that key frame is dropped: for a key frame at 10,000,000
     * us, audio at 9,700,000 goes, and audio at 9,850,000 stops the trim. If either queue ends up
     * empty, both are cleared.
     */
    public final void updateDecodeQueues() {
        MediaSample v;
        long ts = 0;

        for (MediaSample aa : audioInFlight) {
            pendingAudioBytes += aa.size();
        }
        for (MediaSample av : videoInFlight) {
            pendingVideoBytes += av.size();
        }
        audioFrames.addAll(0, audioInFlight);
        videoFrames.addAll(0, videoInFlight);

        videoInFlight.clear();
        audioInFlight.clear();

        // Drop video frames to the first i-frame
        while ((v = videoFrames.peek()) != null) {
            if (v.isKeyFrame()) {
                break;
            }
            videoFrames.poll();
            videoFrames.peek();
        }
        v = videoFrames.peek();
        if (v != null) {
            ts = v.timeUs;
        }
        // Drop stale audio frames
        if (!seekPending) {
            while ((v = audioFrames.peek()) != null) {
                if (Math.abs(v.timeUs - ts) >= 200 * 1000) {
                    pendingAudioBytes -= v.size();
                    audioFrames.poll();
                    continue;
                }
                break;
            }
        }

        if (audioFrames.size() == 0 || videoFrames.size() == 0) {
            audioFrames.clear();
            videoFrames.clear();
        }

        // The clocks and the audio job's start time move to the new queue heads. A non-empty
        // track's retry queue is cleared, and expectKeyFrame is dropped because the video head is
        // already a key frame.
        if ((v = audioFrames.peek()) != null) {
            audioRetryFrames.clear();
            audioClockMs = v.timeUs / 1000;
            if (audioDecoder != null) {
                audioDecoder.setStartTime(audioClockMs);
            }
        }
        if ((v = videoFrames.peek()) != null) {
            videoRetryFrames.clear();
            expectKeyFrame = false;
            videoClockMs = v.timeUs / 1000;
        }
    }

    public final void enqueueConfig(DemuxerConfig config) {
        // seek adopts the newest queued config and discards the rest, while an end-of-stream
        // sample at a queue head adopts the oldest.
        pendingConfigs.add(config);
    }

    public final void enqueueFrame(MediaSample frame) {
        // Audio is always appended. While expectKeyFrame is set, a video frame that is neither a
        // key frame nor end-of-stream is discarded if the video queue is empty; the first frame
        // accepted clears the flag.
        if (frame.isAudio()) {
            audioFrames.add(frame);
            pendingAudioBytes += frame.size();
        } else {
            if (expectKeyFrame) {
                if (!frame.isKeyFrame() && videoFrames.size() == 0 && !frame.isEndOfStream()) {
                    Log.e(logTag, "ignore non-key frames - " + frame);
                    return;
                }
                expectKeyFrame = false;
            }
            videoFrames.add(frame);
            pendingVideoBytes += frame.size();
            // After a seek during playback, the first queued video frame restarts feeding with the
            // seeking flag, so audio waits for video.
            if (resumeOnFrame) {
                startPlayback(seeking);
                resumeOnFrame = false;
            }
        }
        // While buffering, incoming bytes count toward the window's rate, and progress is reported
        // at most once per 200 ms. Every call then re-evaluates the buffer levels.
        if (buffering) {
            bytesThisWindow += frame.size();
            if (System.currentTimeMillis() - lastReportTime > 200) {
                reportFps();
            }
        }
        updateBufferLevels();
    }

    public final void seek(int msec) {
        // Playback is paused first and resumed later only if it was running. Pending configs
        // collapse to the newest, every message is removed, and the queues and byte counts are
        // emptied.
        boolean resume = isStarted();
        if (resume) {
            pause();
        }
        releaseDecoders();
        audioInFlight.clear();
        videoInFlight.clear();

        DemuxerConfig config = pendingConfigs.peekLast();
        if (config != null) {
            demuxerConfig = config;
        }
        pendingConfigs.clear();

        handler.removeCallbacksAndMessages(null);

        videoLevel = 1;
        audioLevel = 1;

        audioFrames.clear();
        pendingAudioBytes = 0;
        audioRetryFrames.clear();

        videoFrames.clear();
        pendingVideoBytes = 0;
        videoRetryFrames.clear();

        expectKeyFrame = true;
        // Both clocks and lastStallPosition move to the target so the buffering check measures
        // from there. seeking and lastSeekTime let onFrameDecoded and onDecodeError ignore output
        // from before the seek.
        audioClockMs = msec;
        videoClockMs = msec;
        lastSeekTime = System.currentTimeMillis();
        seeking = true;
        seekPending = true;
        lastStallPosition = msec;

        // The decoders are flushed to the target rather than rebuilt, so they keep their
        // configuration.
        if (videoDecoder != null) {
            videoDecoder.flush(msec);
        }
        if (audioDecoder != null) {
            audioDecoder.flush(msec);
        }
        // The playing state is not restored here: the buffering check is rearmed, and the next
        // video frame queued by enqueueFrame calls startPlayback.
        if (resume) {
            handler.sendEmptyMessageDelayed(MSG_CHECK_BUFFERING, 600);
            resumeOnFrame = true;
        }
    }

    static final int MSG_FEED_AUDIO = 1;
    static final int MSG_FEED_VIDEO = 2;
    static final int MSG_EOS = 3;
    static final int MSG_CHECK_BUFFERING = 4;

    public final void start() {
        // start always passes true, so when a video decoder exists, audio is held stalled until
        // video output wakes it.
        playerState = PlayerState.STARTED.value;
        startPlayback(true);
    }

    public final void pause() {
        // Stops the buffering check and marks the state PAUSED, which makes both feed methods
        // return early; decoders and queued samples are left untouched.
        handler.removeMessages(MSG_CHECK_BUFFERING);
        playerState = PlayerState.PAUSED.value;
        pendingStart = false;
        resumeOnFrame = false;
    }

    private void startDecoder(boolean isVideo) {
        if (isVideo) {
            videoDecoder.start();
        } else {
            audioDecoder.start();
        }
    }

    public final void stop() {
        // Each decoder's pause is tried separately, so a failure on audio still lets video pause.
        // Decoders, queues and clocks are kept.
        handler.removeMessages(MSG_CHECK_BUFFERING);
        playerState = PlayerState.STOPPED.value;
        resumeOnFrame = false;
        try {
            if (audioDecoder != null) {
                audioDecoder.pause();
            }
        } catch (Exception ex) {
            Log.e(logTag, "Stop audio decoder exception: " + ex);
        }
        try {
            if (videoDecoder != null) {
                videoDecoder.pause();
            }
        } catch (Exception ex) {
            Log.e(logTag, "Stop video decoder exception: " + ex);
        }
    }

    private ByteBuffer[] getOutputBuffers(boolean video) {
        return video ? videoDecoder.refreshOutputBuffers() : audioDecoder.refreshOutputBuffers();
    }

    private ByteBuffer[] getInputBuffers(boolean video) {
        return video ? videoDecoder.refreshInputBuffers() : audioDecoder.refreshInputBuffers();
    }

    private boolean isStopped() {
        return !isStarted();
    }

    private boolean handleEndOfStream(MediaSample normal) {
        // An end-of-stream sample at a queue head is where the decoders get rebuilt. The next
        // pending config (if any) is adopted, the state is paused, and the decoders are destroyed
        // and recreated; the queued samples survive because release does not clear the queues.
        // After audio, the EOS sample is dropped and video is trimmed to its next key frame. After
        // video, dropStaleFrames cuts the in-flight lists and the EOS sample is dropped. start
        // then restarts feeding.
        if (normal.isEndOfStream()) {
            if (pendingConfigs.size() > 0) {
                demuxerConfig = pendingConfigs.peek();
                pendingConfigs.poll();
            }
            pause();
            release();
            initDecoders();
            if (normal.isAudio()) {
                audioInFlight.clear();
                videoInFlight.clear();
                audioFrames.poll();
                MediaSample v = videoFrames.peek();
                while (v != null) {
                    if (v.isKeyFrame()) {
                        expectKeyFrame = false;
                        break;
                    }
                    videoFrames.poll();
                    v = videoFrames.peek();
                }
            } else {
                dropStaleFrames();
                expectKeyFrame = false;
                videoFrames.poll();
            }
            start();
            return true;
        }
        return false;
    }

    final void feedAudio() {
        // Only one audio sample is outstanding at a time. audioBusy is set here and cleared by a
        // decode result, an error, end of stream, the retry task or releaseDecoders.
        if (isStopped() || audioBusy || audioStalled) {
            return;
        }
        audioBusy = true;
        MediaSample normal = null;
        // A sample handed back through scheduleRetry is fed before anything in the pending queue.
        if (audioRetryFrames.size() > 0) {
            normal = audioRetryFrames.peek();
            audioRetryFrames.poll();
        } else {
            normal = audioFrames.peek();
            // A fresh sample moves from the pending queue to the in-flight list, and its bytes
            // leave the pending count. When both queues are empty, the decoder is still called
            // with null.
            if (normal != null) {
                if (handleEndOfStream(normal)) {
                    return;
                }
                audioInFlight.add(normal);
                audioFrames.poll();
                pendingAudioBytes -= normal.size();
                updateBufferLevels();
            }

        }
        // A sample carrying the end-of-stream flag empties the in-flight list, so
        // updateDecodeQueues will not requeue anything fed so far.
        if (normal != null && MediaSample.hasEosFlag(normal.flags)) {
            audioInFlight.clear();
        }
        audioStalled = false;
        // Both tracks pass the audio clock and the time it was last set as the timing reference.
        audioDecoder.queueFrame(normal, lastClockTime, audioClockMs);
    }

    final void feedVideo() {
        // Works like feedAudio for video, with one addition: feeding a key frame first runs
        // dropStaleFrames, so the in-flight lists restart from that key frame.
        if (isStopped() || videoBusy || videoStalled) {
            return;
        }
        videoBusy = true;
        MediaSample normal = null;
        if (videoRetryFrames.size() > 0) {
            normal = videoRetryFrames.peek();
            videoRetryFrames.poll();
        } else {
            normal = videoFrames.peek();
            if (normal != null) {
                if (handleEndOfStream(normal)) {
                    return;
                }
                if (normal.isKeyFrame()) {
                    dropStaleFrames();
                }
                videoInFlight.add(normal);
                videoFrames.poll();
                pendingVideoBytes -= normal.size();
                updateBufferLevels();
            }
        }
        if (normal != null && MediaSample.hasEosFlag(normal.flags)) {
            videoInFlight.clear();
        }
        videoStalled = false;
        videoDecoder.queueFrame(normal, lastClockTime, audioClockMs);
    }

    public final long getCurrentPosition() {
        return audioClockMs;
    }

    private void startPlayback(boolean isSeeking) {
        // The buffering check is rearmed on every call, even when feeding cannot start yet.
        handler.removeMessages(MSG_CHECK_BUFFERING);
        handler.sendEmptyMessageDelayed(MSG_CHECK_BUFFERING, 600);

        // Feeding needs a running audio job and, if a video decoder exists, a running video
        // decoder. The state then becomes STARTED and the busy flags are cleared.
        if ((videoDecoder != null && !videoDecoder.running) || audioDecoder == null || !audioDecoder.running) {
            return;
        }
        lastClockTime = System.currentTimeMillis();
        playerState = PlayerState.STARTED.value;
        releaseDecoders();
        // While seeking with video, audio is marked stalled instead of fed, so video leads until
        // its output catches up.
        if (!isSeeking || videoDecoder == null) {
            postAudioFeed();
        } else {
            audioStalled = true;
        }
        if (videoDecoder != null) {
            postVideoFeed();
        }
    }

    @Override
    public final void scheduleRetry(boolean isAudio, MediaSample buf) {
        // The decoder hands back a sample to try later: audio after 20 ms through a
        // PendingFeedTask, video after 40 ms. The runnable is kept so releaseDecoders can cancel
        // it.
        int delayMs;
        Runnable task;
        if (isAudio) {
            delayMs = 20;
            pendingAudioRetry = new PendingFeedTask(this, buf);
            task = pendingAudioRetry;
        } else {
            delayMs = 40;
            pendingVideoRetry = new PendingRetryTask(this, buf);
            task = pendingVideoRetry;
        }
        handler.postDelayed(task, delayMs);
    }

    private void postVideoFeed() {
        // Clears the stall and feeds at once when already on the handler's thread; from another
        // thread it posts MSG_FEED_VIDEO so the feed runs on the handler's looper.
        videoStalled = false;
        if (handler.getLooper() != Looper.myLooper()) {
            handler.obtainMessage(MSG_FEED_VIDEO, 0, 0).sendToTarget();
        } else {
            feedVideo();
        }
    }

    private void postAudioFeed() {
        audioStalled = false;

        if (handler.getLooper() != Looper.myLooper()) {
            handler.obtainMessage(MSG_FEED_AUDIO, 0, 0).sendToTarget();
        } else {
            feedAudio();
        }
    }

    @Override
    public final void onFrameDecoded(DecodeResult result) {
        // A result with the end-of-stream flag is forwarded as MSG_EOS without clearing the busy
        // flag, and onEndOfStream handles it on the handler thread. Otherwise the track's busy
        // flag is cleared.
        if (MediaSample.hasEosFlag(result.flags)) {
            handler.obtainMessage(MSG_EOS, result).sendToTarget();
        } else {
            if (result.audio) {
                audioBusy = false;
            } else {
                videoBusy = false;
            }
            // A result time is adopted only if at least 1000 ms have passed since the last seek,
            // or if it lies within 5000 of the current clock, so output left over from before a
            // seek cannot pull the clock back. Example: after a seek to 60000, a result of 10000
            // arriving 300 ms later is ignored.
            if (!result.audio && result.timeUs > 0 && ((System.currentTimeMillis() - lastSeekTime >= 1000)
                    || (Math.abs(result.timeUs - videoClockMs) <= 5000))) {
                videoClockMs = result.timeUs;
            }
            if (result.audio && result.timeUs > 0
                    && ((System.currentTimeMillis() - lastSeekTime >= 1000) || (Math.abs(result.timeUs - audioClockMs) <= 5000))) {
                // The first accepted audio time ends the seeking phase and stamps lastClockTime.
                if (seeking) {
                    seeking = false;
                }
                audioClockMs = result.timeUs;
                lastClockTime = System.currentTimeMillis();
            }

            // A zero time carries no position, so the same track is fed again without the sync
            // decision below.
            if (result.timeUs == 0) {
                if (result.audio) {
                    postAudioFeed();
                }else{
                    postVideoFeed();
                }
                return;
            }

            if (result.audio) {
                pendingAudioRetry = null;
                // Audio more than 1000 ahead of video is held stalled, and video is fed if it has
                // queued frames and is idle, or if it was stalled. Otherwise audio keeps going,
                // and a stalled video resumes once audio has reached it. Example: audio at 5200
                // and video at 4000 stalls audio.
                if (videoDecoder != null && (audioClockMs - videoClockMs) > 1000) {
                    if ((videoFrames.size() > 0 && !videoBusy) || videoStalled) {
                        postVideoFeed();
                    }
                    audioStalled = true;
                } else {
                    if (audioClockMs >= videoClockMs && videoStalled) {
                        postVideoFeed();
                    }
                    postAudioFeed();
                }
            } else {
                pendingVideoRetry = null;
                // Video more than 1000 ahead of audio is stalled the same way. Otherwise a stalled
                // audio track resumes once video has reached the audio clock or passed the next
                // queued audio sample's time (in microseconds, hence the division), and video is
                // fed again.
                if ((videoClockMs - audioClockMs) > 1000) {
                    if ((audioFrames.size() > 0 && !audioBusy) || audioStalled) {
                        postAudioFeed();
                    }
                    videoStalled = true;
                } else {
                    if (audioStalled) {
                        MediaSample nextAudioFrame = audioFrames.peek();
                        if (videoClockMs >= audioClockMs || (nextAudioFrame != null && videoClockMs > nextAudioFrame.timeUs / 1000)) {
                            postAudioFeed();
                        }
                    }
                    postVideoFeed();
                }
            }

        }
    }

    final void reportFps() {
        // Reports bytes per second since the stall began as info 901, then a progress percent as
        // info 54.
        long elapsed = System.currentTimeMillis() - bufferStartTime;
        if (elapsed > 0) {
            int fps = (int) (bytesThisWindow / elapsed * 1000);
            listener.onInfo(901, fps);
            lastReportTime = System.currentTimeMillis();
        }
        // Progress is elapsed time against the average stall length times speedFactor: 1500 ms
        // elapsed, with the seeded 3000 ms average and a factor of 1.0, gives 50. Reaching a new
        // multiple of 20 with no bytes since the last report raises the factor by 0.2, which
        // stretches the estimate.
        int progress = (int) (elapsed * 100 / ((bufferWindowMs / bufferWindowCount) * speedFactor));
        if (progress > lastProgress && progress % 20 == 0 && bytesThisWindow == lastWindowBytes) {
            speedFactor += 0.2;
        }
        // Progress does not fall below the last reported value, stays at most 90 while no bytes
        // have come in, and caps at 100.
        if (progress < lastProgress) {
            progress = lastProgress;
        }
        if (bytesThisWindow == 0 && progress > 90) {
            progress = 90;
        }
        if (progress > 100) {
            progress = 100;
        }
        lastProgress = progress;
        lastWindowBytes = bytesThisWindow;

        // buffering progress in percent
        listener.onInfoWithData(54, progress, null);
    }

    private void updateBufferLevels() {
        // Grades each queue into levels 1 to 3: video below 20, 20 to 79, or 80 or more frames;
        // audio below 34, 34 to 135, or 136 or more frames.
        int vCount = videoFrames.size();
        int vLevel = 1;
        if (vCount < 20) {
            vLevel = 1;
        } else if (vCount >= 80) {
            vLevel = 3;
        } else {
            vLevel = 2;
        }
        int aCount = audioFrames.size();
        int aLevel = 1;
        if (aCount < 34) {
            aLevel = 1;
        } else if (aCount < 136) {
            aLevel = 2;
        } else {
            aLevel = 3;
        }
        // A level change is reported no sooner than 20 ms after the last report, or 200 ms when
        // neither queue is at level 1.
        if ((vLevel == 1 || aLevel == 1 || (System.currentTimeMillis() - lastAdjustTime) >= 200)
                && (System.currentTimeMillis() - lastAdjustTime) >= 20
                && (videoLevel != vLevel || audioLevel != aLevel)) {
            videoLevel = vLevel;
            audioLevel = aLevel;
            vCount = videoFrames.size();
            aCount = audioFrames.size();
            // The wanted bytes fill video to 100 frames and audio to 172, using the average queued
            // frame size clamped to 19200..76800 for video and 3840..15360 for audio. Example: 10
            // video frames holding 100000 bytes average 10000, which is clamped up to 19200, so 90
            // * 19200 = 1728000 bytes are wanted; an empty audio queue wants 172 * 3840 = 660480.
            int vFrameSize = 0, aFrameSize = 0;
            if (vCount > 0 && pendingVideoBytes > 0) {
                vFrameSize = (int) (pendingVideoBytes / vCount);
            }
            if (vFrameSize < 19200) {
                vFrameSize = 19200;
            } else if (vFrameSize >= 76800) {
                vFrameSize = 76800;
            }
            if (aCount > 0 && pendingAudioBytes > 0) {
                aFrameSize = (int) (pendingAudioBytes / aCount);
            }
            int aFeed = 0, vFeed = 0;
            if (100 > vCount) {
                vFeed = (100 - vCount) * vFrameSize;
            }
            if (172 > aCount) {
                if (aFrameSize < 3840) {
                    aFrameSize = 3840;
                } else if (aFrameSize >= 15360) {
                    aFrameSize = 15360;
                }
                aFeed = (172 - aCount) * aFrameSize;
            }

            // bytes still wanted for audio and video
            listener.onInfoWithData(56, 0, new int[]{aFeed, vFeed});
            lastAdjustTime = System.currentTimeMillis();
        }
    }

    public final void onEndOfStream(boolean isAudio) {
        // Runs on the handler for MSG_EOS. The finished track's busy flag and in-flight list are
        // cleared, and a stalled other track is resumed. Once neither track is busy, the state
        // becomes COMPLETED and the listener is told.
        if (isAudio) {
            if (videoStalled) {
                postVideoFeed();
            }
            audioBusy = false;
            audioInFlight.clear();
        } else {
            if (audioStalled) {
                postAudioFeed();
            }
            videoBusy = false;
            videoInFlight.clear();
        }
        if (audioBusy || videoBusy) {
            return;
        }
        pendingStart = false;
        playerState = PlayerState.COMPLETED.value;
        listener.onCompleted();
    }

    @Override
    public final void onDecodeError(boolean audio) {
        // Errors within 500 ms of a seek, or while still seeking, are ignored. Otherwise the
        // track's busy flag is cleared and, if playing, the state becomes ERROR and -112 is
        // reported.
        if (System.currentTimeMillis() - lastSeekTime < 500 || seeking) {
            return;
        }
        if (audio) {
            audioBusy = false;
        } else {
            videoBusy = false;
        }

        if (isStarted()) {
            playerState = PlayerState.ERROR.value;
            if (listener != null) {
                listener.onError(-112);
            }
        }
    }

    @Override
    public final void onClockUpdate(long clock) {
        // Latency is how far the reported clock trails the audio clock after allowing for the time
        // since that clock was set, floored at 0. Example: audio clock 5000, reported 4800 and 50
        // ms since the update give 150.
        latencyMs = audioClockMs - clock - (System.currentTimeMillis() - lastClockTime);
        if (latencyMs < 0) latencyMs = 0;
    }

    @Override
    public final void notifyEvent(int event) {
        // Decoder events reach the listener as info type 3.
        listener.onInfo(3, event);
    }
}
