package com.MelvaLor.mini.infoflow.main.business.picview.widget;

import android.graphics.Bitmap;

import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.feature.share.util.ShareImageUtil;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;

/**
 * Shares the picture on screen: the article's link and title with the picture .
 */
final class ImageLoadedTask implements Runnable {
    final PicCommentPresenter presenter;
    final Article article;
    final ImageEntry entry;
    final Bitmap bitmap;

    ImageLoadedTask(PicCommentPresenter presenter, Article article, ImageEntry entry, Bitmap bitmap) {
        this.presenter = presenter;
        this.article = article;
        this.entry = entry;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Null data shares an empty title.
        String title = article.getData() != null ? article.getData().title : "";
        // The picture as shown (a file path); without one the share uses the app icon.
        String imagePath = bitmap != null && !bitmap.isRecycled() ? ShareImageUtil.saveBitmap(bitmap) : null;
        ChannelUtils.shareLink(article.getUrl(), title, imagePath, "2", "3");
    }
}
