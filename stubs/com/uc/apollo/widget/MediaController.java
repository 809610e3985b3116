/* Stand-in: the Apollo engine's media-controller contract, as android.widget.MediaController's. */
package com.uc.apollo.widget;

import android.view.ViewGroup;

public interface MediaController {
    interface MediaPlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int pos);

        boolean isPlaying();

        boolean canSeekBackward();

        boolean canSeekForward();
    }

    boolean playInMobileNetwork();

    void setMediaPlayer(MediaPlayerControl control);

    void setAnchorView(ViewGroup view);

    void show();

    void show(int timeout);

    void hide();

    boolean isShowing();
}
