/*
 * Listens for header state changes from its ArticleCard. It sets the card's footer to GONE when
 * the header reports dismissed and to VISIBLE otherwise.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.view.View;

import com.MelvaLor.mini.infoflow.main.channel.widget.cards.CardStateListener;

class BottomBarVisibilityListener implements CardStateListener {
    final ArticleCard owner;

    BottomBarVisibilityListener(ArticleCard owner) {
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(boolean dismissed) {
        if (dismissed) {
            owner.footer.setVisibility(View.GONE);
        } else {
            owner.footer.setVisibility(View.VISIBLE);
        }
    }
}
