package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.view.View;

import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;

/**
 * A tap on one of a video card's tags opens the tag's page: event 237 with its url, as the tag
 * cards send it.
 */
final class TagClickListener implements View.OnClickListener {
    final VideoCard owner;
    final String url;
    final Article article;

    TagClickListener(VideoCard owner, String realTag, String url, String aliasTag, String style, Article article) {
        this.owner = owner;
        this.url = url;
        this.article = article;
    }

    @Override
    public final void onClick(View view) {
        PooledBundle args = PooledBundle.obtain();
        args.put(EventKeys.URL, url);
        args.put(EventKeys.POSITION, Integer.valueOf(owner.getPosition()));
        args.put(EventKeys.OPEN_TYPE, Integer.valueOf(0));
        args.put(EventKeys.IN_BACKGROUND, Boolean.FALSE);
        owner.onEntry(237, args, null);
        args.recycle();
    }
}
