package com.MelvaLor.mini.infoflow.main.channel.feed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.MelvaLor.mini.infoflow.article2.FeedCache;
import com.MelvaLor.mini.infoflow.data.converter.CardType;

/** After the collapse animation ends, removes the card from the feed cache and runs the owner's follow-up task. */
final class CollapseEndListener extends AnimatorListenerAdapter {
    final long delay;
    final InfoFlowProxy owner;

    CollapseEndListener(InfoFlowProxy listener, long animDelay) {
        this.owner = listener;
        this.delay = animDelay;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The stored delay value is used as the cache item key when the collapsed card is removed.
        FeedCache.getInstance().removeItem(delay, CardType.COLLAPSED_CARD);
        // The follow-up task runs only after the cache entry has been removed.
        owner.refreshTask.run();
    }
}
