/* Stand-in: the Apollo engine's video view. A plain view that plays through the stand-in
 * com.uc.apollo.media.MediaPlayer, which hands on to android.media.MediaPlayer; it keeps a target
 * state as android.widget.VideoView does, so start() before prepared plays once prepared. */
package com.uc.apollo.widget;

import android.content.Context;
import android.net.Uri;
import android.widget.FrameLayout;

import com.uc.apollo.Statistic;
import com.uc.apollo.media.MediaPlayer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class VideoView extends FrameLayout implements MediaController.MediaPlayerControl {
    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    private MediaPlayer mediaPlayer;
    private Uri uri;
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    private int seekWhenPrepared;
    private MediaController mediaController;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private OnInfoListener onInfoListener;

    public VideoView(Context context) {
        super(context);
    }

    public void setVideoURI(Uri uri, Map<String, String> headers) {
        this.uri = uri;
        seekWhenPrepared = 0;
        release();
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setOnPreparedListener((player, duration, width, height) -> {
            currentState = STATE_PREPARED;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(player, duration, width, height);
            }
            if (seekWhenPrepared != 0) {
                seekTo(seekWhenPrepared);
            }
            if (targetState == STATE_PLAYING) {
                start();
            }
        });
        mp.setOnErrorListener((player, what, extra) -> {
            currentState = targetState = STATE_ERROR;
            return onErrorListener != null && onErrorListener.onError(player, what, extra);
        });
        mp.setOnCompletionListener(player -> {
            currentState = targetState = STATE_COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(player);
            }
        });
        mp.setOnBufferingUpdateListener((player, percent) -> {
            if (onBufferingUpdateListener != null) {
                onBufferingUpdateListener.onBufferingUpdate(player, percent);
            }
        });
        mp.setOnInfoListener((player, what, extra) -> onInfoListener != null && onInfoListener.onInfo(player, what, extra));
        try {
            mp.setDataSource(getContext(), uri, headers);
            mp.prepareAsync();
            currentState = STATE_PREPARING;
        } catch (IOException | RuntimeException e) {
            currentState = targetState = STATE_ERROR;
            if (onErrorListener != null) {
                onErrorListener.onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
        requestLayout();
        invalidate();
    }

    public void setMediaController(MediaController controller) {
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(this);
        }
    }

    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            HashMap<String, String> stats = new HashMap<>();
            stats.put("url", String.valueOf(uri));
            stats.put("duration", String.valueOf(getDuration()));
            stats.put("position", String.valueOf(getCurrentPosition()));
            Statistic.upload(stats);
        }
        release();
        targetState = STATE_IDLE;
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
        }
    }

    @Override
    public int getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public boolean canSeekBackward() {
        return isInPlaybackState();
    }

    @Override
    public boolean canSeekForward() {
        return isInPlaybackState();
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }
}
