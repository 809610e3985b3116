/*
 * Contract a video player implements so controllers can drive it without knowing its engine. It
 * opens a url with request headers, then prepares and controls playback, reports progress and
 * state, and places its view on screen. Events come back through listener objects registered
 * beforehand, most of them the package's own callback interfaces, alongside Apollo's statistic and
 * media controller types.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

import android.graphics.Rect;
import android.view.View;

import com.MelvaLor.mini.infoflow.main.business.media.model.PlayerKernel;
import com.uc.apollo.Statistic;
import com.uc.apollo.widget.MediaController;

import java.util.Map;

public interface PlayerController {

    void prepare();

    void seekTo(int position);

    void setBounds(Rect rect, SnapshotCallback callback);

    /** Places the player's view in rect (UPDATE_PLAYER_RECT). */
    void updateLayout(Rect rect, VectorData vectorData);

    void setTimingListener(InfoCallback callback);

    void setErrorListener(BufferingCallback callback);

    void setMediaHandler(StateCallback handler);

    void setCompletionListener(CompletionCallback handler);

    void setPreparedListener(PreparedCallback handler);

    void setStateListener(PlayStateListener listener);

    void setTouchListener(RangeChecker listener);

    void setProgressListener(ProgressListener listener);

    void setStatistic(Statistic.IVideoViewStatistic statistic);

    void setMediaController(MediaController controller);

    void open(String url, Map<String, String> headers);

    void pause();

    int getCurrentPosition();

    int getDuration();

    boolean isPlaying();

    boolean isFullScreen();

    boolean isBuffering();

    void release();

    void reset();

    PlayerKernel getPlayInfo();

    View getView();

}
