/* Stand-in: the Apollo media engine's player. It decodes nothing itself: every call is handed on
 * to android.media.MediaPlayer (Robolectric's MediaPlayer under test), whose prepare, play, pause,
 * seek, buffering, info, error and completion events are passed to the Apollo listeners. */
package com.uc.apollo.media;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.util.Map;

public class MediaPlayer {
    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp, int duration, int width, int height);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    /** MediaPlayer error "what" for a source that could not be opened. */
    public static final int MEDIA_ERROR_UNKNOWN = android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN;

    private final android.media.MediaPlayer player = new android.media.MediaPlayer();
    private OnPreparedListener preparedListener;
    private OnErrorListener errorListener;
    private OnCompletionListener completionListener;
    private OnBufferingUpdateListener bufferingListener;
    private com.uc.apollo.widget.VideoView.OnInfoListener infoListener;
    private boolean prepared;

    public MediaPlayer() {
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (preparedListener != null) {
                preparedListener.onPrepared(this, mp.getDuration(), mp.getVideoWidth(), mp.getVideoHeight());
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            prepared = false;
            return errorListener != null && errorListener.onError(this, what, extra);
        });
        player.setOnCompletionListener(mp -> {
            if (completionListener != null) {
                completionListener.onCompletion(this);
            }
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (bufferingListener != null) {
                bufferingListener.onBufferingUpdate(this, percent);
            }
        });
        player.setOnInfoListener((mp, what, extra) -> infoListener != null && infoListener.onInfo(this, what, extra));
    }

    public static String getVersionString() {
        return com.MelvaLor.Apollo.Apollo.getVersion();
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        player.setDataSource(context, uri, headers);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void seekTo(int msec) {
        player.seekTo(msec);
    }

    public void stop() {
        player.stop();
    }

    public void release() {
        prepared = false;
        player.release();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public int getDuration() {
        return player.getDuration();
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        bufferingListener = listener;
    }

    public void setOnInfoListener(com.uc.apollo.widget.VideoView.OnInfoListener listener) {
        infoListener = listener;
    }
}
