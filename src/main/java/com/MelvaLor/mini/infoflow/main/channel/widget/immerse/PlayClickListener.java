/*
 * Handles a tap on a video card's play control. It records the card as the media controller's
 * current card, packs the play request into a pooled bundle and sends it to the card as event 103.
 * The card writes its answer into a second bundle. If the play was intercepted, the video view's
 * play state is reset. Otherwise the card's cover view is registered for progress and value
 * updates, and the controller's source tag is set to the card's current video id. Both bundles are
 * recycled after use.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.view.View;

import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.OnValueListener;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.PlaybackState;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.PlaybackStateListener;

final class PlayClickListener implements View.OnClickListener {
    final VideoCardView cardWidget;
    final String tag;
    final String title;

    PlayClickListener(VideoCardView cardWidget, String str, String str2) {
        this.cardWidget = cardWidget;
        this.tag = str;
        this.title = str2;
    }

    @Override
    public final void onClick(View view) {
        // article stays null unless the card is an Article; the video link below then falls back
        // to the card's currentVideoId.
        Article article = null;
        if (this.cardWidget.card instanceof Article) {
            article = (Article) this.cardWidget.card;
        }
        MediaFlowController.getInstance().currentCard = cardWidget.card;
        PooledBundle obtain = PooledBundle.obtain();
        obtain.put(EventKeys.TAG, this.tag);
        obtain.put(EventKeys.TITLE, this.title);
        obtain.put(EventKeys.VIDEO_VIEW, this.cardWidget.videoView);
        obtain.put(EventKeys.CARD, this.cardWidget.card);
        obtain.put(EventKeys.TIMESTAMP, this.cardWidget.card.getTimestamp());
        obtain.put(EventKeys.PLAY_STATE, 1);
        if (article != null) {
            obtain.put(EventKeys.VIDEO_LINK, article.getFirstLink());
        } else {
            obtain.put(EventKeys.VIDEO_LINK, this.cardWidget.currentVideoId);
        }
        obtain.put(EventKeys.PLAY_OPTION, 0);
        PooledBundle obtain2 = PooledBundle.obtain();
        this.cardWidget.onEntry(103, obtain, obtain2);
        // The request bundle is recycled as soon as onEntry returns, so handlers of event 103 must
        // not keep a reference to it.
        obtain.recycle();
        // The card's handling of event 103 must put a Boolean under PLAY_INTERCEPTED, because the
        // value is cast and unboxed with no check.
        if (((Boolean) obtain2.get(EventKeys.PLAY_INTERCEPTED)).booleanValue()) {
            this.cardWidget.videoView.resetPlayState();
        } else {
            // The cover view must implement both PlaybackStateListener and OnValueListener, or
            // these casts throw ClassCastException.
            PlaybackState.getInstance().addProgressListener((PlaybackStateListener) this.cardWidget.coverView);
            PlaybackState.getInstance().addValueListener((OnValueListener) this.cardWidget.coverView);
            MediaFlowController.getInstance().sourceTag = this.cardWidget.currentVideoId;
        }
        obtain2.recycle();
    }
}
