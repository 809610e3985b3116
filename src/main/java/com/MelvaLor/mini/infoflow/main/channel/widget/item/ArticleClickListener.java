/*
 * Handles a click on one team entry. When the owning SpotLiveTeamView has an entryVisitor, it
 * sends event 102 carrying the record's extra data and the owner's mIndex as position, then
 * recycles the pooled bundle.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.item;

import android.view.View;

import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.widget.citydata.CityRecord;

final class ArticleClickListener implements View.OnClickListener {
    final SpotLiveTeamView owner;
    final CityRecord article;

    ArticleClickListener(SpotLiveTeamView owner, CityRecord article) {
        this.owner = owner;
        this.article = article;
    }

    @Override
    public final void onClick(View v) {
        // With no visitor attached, the click does nothing.
        if (owner.entryVisitor != null) {
            PooledBundle wrapBundle = PooledBundle.obtain();
            wrapBundle.put(EventKeys.ITEM_DATA, article.extra);
            wrapBundle.put(EventKeys.POSITION, owner.mIndex);
            owner.entryVisitor.onEntry(102, wrapBundle, null);
            // The bundle goes back to the pool as soon as onEntry returns.
            wrapBundle.recycle();
        }
    }
}
