/*
 * Base for audio and video decode jobs: owns a Codec and a HandlerThread, and runs each frame's
 * decode on that thread. Callers configure, then start, then feed samples with queueFrame;
 * DecoderHandler turns message 7 into decodeFrame, which queues input, drains one output buffer
 * and hands it to renderBuffer, either at once or after a delay. The lock serializes decodeFrame
 * against pause, release and flush, which stop or reset the codec.
 */
package com.uc.apollo.media.impl.decoder;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.uc.apollo.media.codec.MediaSample;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

@TargetApi(16)
abstract class DecoderJob
{
	final int maxRetries = 4;
	DecoderCallback listener = null; // 解码结果监听器
	protected Lock lock = new ReentrantLock();
	
	HandlerThread thread;  // 线程
	Handler handler;
	protected Codec codec;  // 真正解码的媒体编码器
	/**
	 * Delayed DecodeRunnable for a video frame whose time has not come; cancelPending removes it.
	 */
	protected Runnable pendingRunnable = null;
	
	boolean running = false; // 是否在执行
	
	protected ByteBuffer[] inputBuffers; // 输入缓冲器列表
	protected ByteBuffer[] outputBuffers; // 输出缓冲器列表
	int errorCount = 0;

	protected int codecType; // 用apollo还是系统MediaCodec
	/**
	 * Kept short until a subclass raises it; AudioDecoderJob switches to 50 ms after its first
	 * output.
	 */
	protected int dequeueTimeoutUs = 1000; // dequeue输出时等待的微秒数
	/**
	 * Stays true after the first queued sample so later calls without input still drain output;
	 * flush clears it.
	 */
	protected boolean inputQueued = false; // 是否已有输入入队
	
	DecoderJob(int codecType, DecoderCallback listener) {
		this.listener = listener;
		this.codecType = codecType;
	}

	abstract boolean isAudio();

	abstract boolean isVideo();

	abstract void renderBuffer(int bufferIndex, int size, long id, int flags, boolean render,
			boolean informPlay);
	
	void configure(CodecConfigurator configuration, Surface surface) {
		this.codec.configure(configuration, surface);
	}

	final void setOutputSurface(Surface surface){
	    this.codec.setOutputSurface(surface);
    }
	
	/**
	 * Must precede queueFrame, which needs the handler created here.
	 */
	final void start() {
		this.codec.start();
 
		this.thread = new HandlerThread("apollo_decoder_thread");
		this.thread.start();
		this.handler = new DecoderHandler(this, this.thread.getLooper());
		this.running = true;
	}	

	protected final void cancelPending() {
		if (this.handler == null) {
			this.pendingRunnable = null;
		} else {
			if (this.pendingRunnable != null) {
				this.handler.removeCallbacks(this.pendingRunnable);
				this.pendingRunnable = null;
			}
			// Also drops decode results still waiting to be delivered, so frames from before a
			// pause or flush are not reported.
			this.handler.removeMessages(3);
		}
	}

	void pause() {
		lock.lock();

		this.running = false;
        cancelPending();
		this.codec.stop();
		
		lock.unlock();
	}
	
	void release() {
		lock.lock();

		this.running = false;
        cancelPending();
		this.codec.release();
		if (this.thread != null) {
			this.thread.quit();
		}

		lock.unlock();
	}

	void setStartTime(long time) {

	}
	
    void reset() {
        
    }
	
	void flush(int pos) {
		lock.lock();
		
		this.inputQueued = false;
        this.cancelPending();
        this.codec.flush();
     
		lock.unlock();
	}

	final ByteBuffer[] refreshInputBuffers() {
		this.inputBuffers = this.codec.getInputBuffers();
		return this.inputBuffers;
	}

	final ByteBuffer[] refreshOutputBuffers() {
		this.outputBuffers = this.codec.getOutputBuffers();
		return this.outputBuffers;
	}

	final void queueFrame(MediaSample buffer, long startTime, long playbackTime) {
		handler.obtainMessage(7, 0, 0, new Object[] { buffer, startTime, playbackTime }).sendToTarget();
	}

	final void decodeFrame(MediaSample input, long startTime, long playbackTime) {
		final byte[] inputData = input != null ? input.data : null;

		try {
			this.lock.lock();

			if (inputData != null) {
				final int inputIndex = codec.dequeueInput();

				if (inputIndex < 0) {
					// No free input buffer: message 9 hands the sample back through scheduleRetry.
					handler.obtainMessage(9, 0, 0, input).sendToTarget();
					return;
				}

				this.inputBuffers[inputIndex].clear();
				this.inputBuffers[inputIndex].put(inputData, 0, input.size());
				// An empty sample is treated as end of stream as well.
				int flags = input.size() == 0 || MediaSample.isEndOfStream(input.flags) ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0;
				codec.queueInput(inputIndex, input.size(), input.timeUs, flags);
				this.inputBuffers[inputIndex].flip();
				this.inputQueued = true;
			}

			final CodecBuffer info = codec.createBufferInfo();
			int flags = 0;

			while (this.inputQueued) {
				final int outputIndex = codec.dequeueOutput(info, this.dequeueTimeoutUs);
				// Only the end-of-stream bit is passed on, as flags value 2.
				flags = (info.getFlags() & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0 ? 2 : 0;

				if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
					this.outputBuffers = codec.getOutputBuffers();
					if (this.outputBuffers == null) {
						handler.obtainMessage(6).sendToTarget();
					}
					continue;
				}
				if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
					handler.obtainMessage(2).sendToTarget();
					continue;
				}
				if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
					// No output ready yet: reports a result at time 0 and ends this pass.
					handler.obtainMessage(3, new DecodeResult(this.isAudio(), 0, flags)).sendToTarget();
					return;
				}

				if (outputIndex >= 0) {
					// Frames stamped before playbackTime are still released, but not rendered.
					final boolean doRender = info.getPresentationTimeUs() / 1000 >= playbackTime;
					// Example: pts 5000 ms, playbackTime 4000 ms and 800 ms elapsed since
					// startTime give a wait of 5000 - (800 + 4000) = 200 ms; audio never waits.
					final long waitTime = (doRender && this.isVideo()) ? (info.getPresentationTimeUs() / 1000) - ((System.currentTimeMillis() - startTime) + playbackTime) : 0;
					if (waitTime > 0) {
						final int size = info.getSize();
						final long id = info.getPresentationTimeUs() / 1000;

						this.pendingRunnable = new DecodeRunnable(this, outputIndex, size, id,
								flags, doRender);
						this.handler.postDelayed(this.pendingRunnable, waitTime);
					} else {
						renderBuffer(outputIndex, info.getSize(), info.getPresentationTimeUs() / 1000, flags, doRender, false);
					}
					// At most one output buffer is handled per call.
					return;
				}
			}

			// Reached only when no input has ever been queued, since the loop exits only by
			// return.
			handler.obtainMessage(3, new DecodeResult(this.isAudio(), 0, flags)).sendToTarget();
		} catch (Exception e) {
			errorCount++;
			// The first exception reports an empty result; any later one posts message 6, an
			// error. Only AudioDecoderJob.reset clears errorCount, so the count spans calls.
			if (errorCount > 1) {
				this.handler.obtainMessage(6).sendToTarget();
			} else {
				handler.obtainMessage(3, new DecodeResult(this.isAudio())).sendToTarget();
			}
		} finally {
			lock.unlock();
		}
	}
}
