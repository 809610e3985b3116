/*
 * Wraps an Apollo VideoView, created in the constructor, behind the PlayerController interface.
 * Playback calls go straight to the view, and prepare and pause also report start or stop to the
 * PlayStateListener. Five of the callback setters store their callback in a field and install a
 * matching adapter object on the view; the adapter reads that field back when the view fires, so a
 * callback is only reached after its setter has run. Queries return 0, false or UNKNOWN when there
 * is no view.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import com.MelvaLor.mini.infoflow.main.business.media.model.PlayerKernel;
import com.uc.apollo.Statistic;
import com.uc.apollo.media.MediaPlayer;
import com.uc.apollo.widget.MediaController;
import com.uc.apollo.widget.VideoView;

import java.util.Map;

public final class ApolloPlayer implements PlayerController {

    /**
     * Receives the video size from PreparedListenerAdapter; set by setErrorListener.
     */
    BufferingCallback progressCallback;

    /**
     * isPlaying reports false while this is set; prepare clears it.
     */
    boolean userPaused;

    /**
     * Notified by reset after playback stops; set by setPreparedListener.
     */
    private PreparedCallback resetCallback;

    CompletionCallback completionCallback;

    ProgressListener bufferingCallback;

    /**
     * Decides the error adapter's result; set by setTouchListener.
     */
    RangeChecker errorCallback;

    InfoCallback infoCallback;

    private StateCallback statusCallback;

    private PlayStateListener statusListener;

    /**
     * Each adapter is built once with this player and reads the matching callback field when the
     * view fires.
     */
    private MediaPlayer.OnCompletionListener completionListener = new PlaybackCompletionListener(this);

    private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new BufferingListener(this);

    private MediaPlayer.OnErrorListener errorListener = new ErrorListenerAdapter(this);

    private VideoView.OnInfoListener infoListener = new InfoListenerAdapter(this);

    private MediaPlayer.OnPreparedListener preparedListener = new PreparedListenerAdapter(this);

    private VideoView videoView;

    @Override
    public final int getDuration() {
        if (videoView != null) {
            return videoView.getDuration();
        }
        return 0;
    }

    public ApolloPlayer(Context context) {
        this.videoView = new VideoView(context);
    }

    @Override
    public final void setStatistic(Statistic.IVideoViewStatistic iVideoViewStatistic) {
        Statistic.setVideoStatistic(iVideoViewStatistic);
    }

    @Override
    public final void setMediaController(MediaController mediaController) {
        this.videoView.setMediaController(mediaController);
    }

    @Override
    public final void prepare() {
        // Starts playback on the view, tells the state listener onStart and clears userPaused so
        // isPlaying can report true.
        if (this.videoView != null) {
            this.videoView.start();
            if (this.statusListener != null) {
                this.statusListener.onStart();
            }
            this.userPaused = false;
        }
    }

    @Override
    public final void pause() {
        if (this.videoView != null) {
            this.videoView.pause();
            if (this.statusListener != null) {
                this.statusListener.onStop();
            }
        }
    }

    @Override
    public final int getCurrentPosition() {
        if (this.videoView != null) {
            return this.videoView.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public final void seekTo(int i) {
        if (this.videoView != null) {
            this.videoView.seekTo(i);
        }
    }

    @Override
    public final boolean isPlaying() {
        // True only with a view that is playing and no user pause.
        return this.videoView != null && this.videoView.isPlaying() && !this.userPaused;
    }

    @Override
    public final boolean isFullScreen() {
        if (this.videoView != null) {
            // Reports the view's canSeekBackward result.
            return this.videoView.canSeekBackward();
        }
        return false;
    }

    @Override
    public final boolean isBuffering() {
        if (this.videoView != null) {
            // Reports the view's canSeekForward result.
            return this.videoView.canSeekForward();
        }
        return false;
    }

    @Override
    public final void open(String str, Map<String, String> map) {
        if (this.videoView != null) {
            try {
                // The string is parsed as a Uri and sent with the headers map; any exception here
                // is caught and not rethrown.
                this.videoView.setVideoURI(Uri.parse(str), map);
            } catch (Exception e) {
                com.google.a.a.a.a.a.a_2.a();
            }
        }
    }

    @Override
    public final void release() {
        if (this.videoView != null) {
            this.videoView.stopPlayback();
        }
    }

    @Override
    public final void setBounds(Rect rect, SnapshotCallback snapshotCallback) {
        // Leaves the view untouched and calls back at once with rect as both rects and no bitmap;
        // exceptions from the callback are swallowed.
        if (this.videoView != null && snapshotCallback != null) {
            try {
                snapshotCallback.onSnapshot(rect, rect, null);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void updateLayout(Rect rect, VectorData vectorData) {
        if (this.videoView == null || rect == null) {
            return;
        }
        // Example: rect (10, 20, 110, 220) gives margins 10 and 20 when the params take margins,
        // and a size of 100 by 200; setLayoutParams applies the change.
        android.view.ViewGroup.LayoutParams lp = this.videoView.getLayoutParams();
        if (lp instanceof android.view.ViewGroup.MarginLayoutParams) {
            android.view.ViewGroup.MarginLayoutParams mlp = (android.view.ViewGroup.MarginLayoutParams) lp;
            mlp.leftMargin = rect.left;
            mlp.topMargin = rect.top;
        }
        if (lp != null) {
            lp.width = rect.width();
            lp.height = rect.height();
            this.videoView.setLayoutParams(lp);
        }
    }

    @Override
    public final void reset() {
        boolean released = false;
        // The prepared callback is told only when a view was stopped.
        if (this.videoView != null) {
            release();
            released = true;
        }
        if (released && this.resetCallback != null) {
            this.resetCallback.onReady();
        }
    }

    @Override
    public final PlayerKernel getPlayInfo() {
        PlayerKernel playerKernel = PlayerKernel.UNKNOWN;
        return this.videoView != null ? PlayerKernel.APOLLO : playerKernel;
    }

    @Override
    public final View getView() {
        return this.videoView;
    }

    @Override
    public final void setErrorListener(BufferingCallback bufferingCallback) {
        this.progressCallback = bufferingCallback;
        // Installs the prepared adapter, which passes the video width and height to this callback.
        this.videoView.setOnPreparedListener(this.preparedListener);
    }

    @Override
    public final void setTouchListener(RangeChecker rangeChecker) {
        this.errorCallback = rangeChecker;
        // Installs the error adapter, whose return value is this checker's result.
        this.videoView.setOnErrorListener(this.errorListener);
    }

    @Override
    public final void setTimingListener(InfoCallback infoCallback) {
        this.infoCallback = infoCallback;
        this.videoView.setOnInfoListener(this.infoListener);
    }

    @Override
    public final void setProgressListener(ProgressListener progressListener) {
        this.bufferingCallback = progressListener;
        // Stored in bufferingCallback and read by the buffering-update adapter installed here.
        this.videoView.setOnBufferingUpdateListener(this.bufferingUpdateListener);
    }

    @Override
    public final void setCompletionListener(CompletionCallback completionCallback) {
        this.completionCallback = completionCallback;
        this.videoView.setOnCompletionListener(this.completionListener);
    }

    @Override
    public final void setStateListener(PlayStateListener playStateListener) {
        this.statusListener = playStateListener;
    }

    @Override
    public final void setMediaHandler(StateCallback stateCallback) {
        this.statusCallback = stateCallback;
    }

    @Override
    public final void setPreparedListener(PreparedCallback preparedCallback) {
        this.resetCallback = preparedCallback;
    }
}
