/*
 * Dispatches messages on the decoder thread's looper for one DecoderJob: 7 runs decodeFrame, while
 * 3, 6, 8 and 9 pass decode results, errors, clock times and retry samples to the job's listener.
 * Other codes, including the 2 that decodeFrame posts on a format change, do nothing.
 */
package com.uc.apollo.media.impl.decoder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.uc.apollo.media.codec.MediaSample;

final class DecoderHandler extends Handler
{
	final DecoderJob owner;
	
	DecoderHandler(DecoderJob owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 9:
			owner.listener.scheduleRetry(owner.isAudio(), (MediaSample)message.obj);
			break;
		case 3:
			owner.listener.onFrameDecoded((DecodeResult)message.obj);
			break;
		case 8:
			final long time = (Long)message.obj;
			owner.listener.onClockUpdate(time);
			break;
		case 7:
            final Object[] objs = (Object[]) message.obj;
            // A null sample makes decodeFrame only drain output without queuing input.
            final MediaSample inputBuffer = objs[0] != null ? (MediaSample)objs[0] : null;
            final long startTime = (Long)objs[1];
            final long playbackTime = (Long)objs[2];
            owner.decodeFrame(inputBuffer, startTime, playbackTime);
			break;
		case 6:
			owner.listener.onDecodeError(owner.isAudio());
			break;
		default:
			break;
		}
	}
}
