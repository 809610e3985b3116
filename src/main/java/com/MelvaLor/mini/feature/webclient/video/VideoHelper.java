package com.MelvaLor.mini.feature.webclient.video;

import android.net.Uri;

import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.ItemActionHost;

/**
 * The video over a video's comment page: which article it plays, whether the user paused it, and
 * the player widget.
 */
public final class VideoHelper {
    public final Player player;
    public Article article;
    public final int webId;
    public boolean manualPause;
    public boolean silentClose;
    public String videoUrl;
    public int playState;

    public VideoHelper(ItemActionHost widget, Article article, int webId) {
        this.player = new Player(widget);
        this.webId = webId;
        // Sets article and videoUrl together; a null article leaves videoUrl null.
        updateArticle(article);
    }

    /** The video a comment page's url names (its "video_url" parameter), or null. */
    public static String extractVideoUrl(String url) {
        try {
            // getQueryParameter throws for non-hierarchical URIs such as "mailto:a"; those give
            // null.
            return url == null ? null : Uri.parse(url).getQueryParameter("video_url");
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void updateArticle(Article article) {
        this.article = article;
        // Only the first promo's url counts. Missing data or an empty list gives null.
        videoUrl = article != null && article.getData() != null && article.getData().promos != null
                && !article.getData().promos.isEmpty() ? article.getData().promos.get(0).url : null;
    }

    /** The widget that plays the article's video. */
    public final class Player {
        final ItemActionHost widget;

        Player(ItemActionHost widget) {
            this.widget = widget;
        }

        /**
         * Reads the helper's current article at call time, so updateArticle changes what plays.
         * With no article, nothing is bound.
         */
        public void autoPlay() {
            if (article != null) {
                widget.bindArticle(article, widget.getWidth(), widget.getHeight(), 0, true);
            }
        }
    }
}
