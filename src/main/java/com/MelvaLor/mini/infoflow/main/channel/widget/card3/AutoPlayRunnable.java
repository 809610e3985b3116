/*
 * When posted by VideoListAdapter.scheduleAutoPlay, this runnable starts playback of the adapter's
 * selected article in its on-screen card. It finds that card through the article id that
 * rememberTitle stored for selection.index, which is the same id bindCard set as the card view's
 * tag. If the view is a VideoCardView without a custom view and the item is an Article, it writes
 * the id back into selection.text. It then binds the card as the media callback and starts play
 * from the position cached for that id.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card3;

import android.view.View;

import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.business.media.MediaViewCallback;
import com.MelvaLor.mini.infoflow.main.business.media.ValueStoreHolder;

final class AutoPlayRunnable implements Runnable {
    final VideoListAdapter adapter;
    final int position;

    AutoPlayRunnable(VideoListAdapter videoListAdapter, int i) {
        this.adapter = videoListAdapter;
        this.position = i;
    }

    public final void run() {
        // When no attached view carries the remembered id, the lookup finds nothing and the
        // instanceof check ends the run.
        View findViewWithTag = this.adapter.listView.findViewWithTag(this.adapter.getTitle(this.adapter.selection.index));
        if (findViewWithTag instanceof VideoCardView) {
            VideoCardView videoCardView = (VideoCardView) findViewWithTag;
            Object item = this.adapter.getItem(this.adapter.selection.index);
            // A card that already has a custom view is left as it is.
            if ((item instanceof Article) && !videoCardView.hasCustomView()) {
                Article article = (Article) item;
                MediaFlowController.getInstance().setPageFrom("");
                this.adapter.selection.text = article.getId();
                MediaFlowController.getInstance().bindCallback((MediaViewCallback) videoCardView);
                MediaFlowController.getInstance().currentCard = article;
                MediaFlowController.getInstance();
                // The resume position comes from the same store that
                // VideoListAdapter.cacheVideoPosition writes; playCurrent resets it to 0.
                MediaFlowController.startVideoPlay(article, this.position, ValueStoreHolder.store.getIntValue(article.getId()), 7);
            }
        }
    }
}
