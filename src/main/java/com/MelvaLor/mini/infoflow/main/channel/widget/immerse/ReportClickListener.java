/*
 * On click, packs the action, two extras and video id captured at construction, plus the article's
 * first link, into a pooled bundle. It sends that bundle through the owning VideoCard as entry
 * event 369 and then recycles it.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.view.View;

import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;

final class ReportClickListener implements View.OnClickListener {
    final String action;
    final String extra1;
    final String extra2;
    final VideoCard owner;
    final String videoId;
    final Article video;

    ReportClickListener(VideoCard owner, String action, String videoId, String extra1, String extra2, Article article) {
        this.owner = owner;
        this.action = action;
        this.videoId = videoId;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.video = article;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PooledBundle bundle = PooledBundle.obtain();
        bundle.put(EventKeys.KEY_ACTION, this.action);
        // The constructor's videoId goes under KEY_SOURCE, while KEY_VIDEO_ID carries the
        // article's first link.
        bundle.put(EventKeys.KEY_SOURCE, this.videoId);
        bundle.put(EventKeys.KEY_EXTRA_1, this.extra1);
        bundle.put(EventKeys.KEY_EXTRA_2, this.extra2);
        bundle.put(EventKeys.KEY_VIDEO_ID, this.video.getFirstLink());
        this.owner.onEntry(369, bundle, null);
        bundle.recycle();
    }
}
