/*
 * Builds a shareable rating image when the share button is clicked. It renders a RatingShareView
 * from the cover bitmap, the score and its level texts, captures it to a bitmap and shares that,
 * or shows a toast when capture fails.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.rating;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.feed.model.Thumbnail;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;
import com.MelvaLor.mini.infoflow.main.channel.widget.share.RatingShareView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.toast.ToastManager;

final class ShareClickListener implements View.OnClickListener {
    final ScoreRatingView owner;
    final ImageView shareImage;
    final Article item;

    ShareClickListener(ScoreRatingView owner, Article item, ImageView shareImage) {
        this.owner = owner;
        this.item = item;
        this.shareImage = shareImage;
    }

    @Override
    public final void onClick(View v) {
        if (item != null) {
            // A card with no media has no thumbnail; its size is then passed as zero.
            Thumbnail thumbnail = Article.firstMedia(item.getData());

            RatingShareView shareView = new RatingShareView(owner.getContext());
            shareView.setupImage(ScoreRatingView.getImageBitmap(shareImage), thumbnail != null ? thumbnail.width : 0, thumbnail != null ? thumbnail.height : 0, ThemeDrawables.themeStringById(R.string.sr), ThemeDrawables.themeStringById(R.string.ss));
            int score;
            // A nonzero targetScore, which bindCard takes from the cache, wins over the picker;
            // zero means no cached rating, so the picker's current selection is used.
            if (owner.targetScore != 0) {
                score = owner.targetScore;
            } else {
                score = owner.picker.getSelectScore();
            }
            shareView.setupScore(score, owner.linkText, ScoreRatingView.getScoreLevelTitle(score), ScoreRatingView.getScoreLevelDesc(score));

            Bitmap image = ChannelUtils.captureView(shareView);

            // A null bitmap means the capture failed; the user then sees a toast for 1000 ms
            // instead of the share.
            if (image != null) {
                ScoreRatingView.shareScreenshot(owner, image);
            } else {
                ToastManager.getInstance().show(ThemeDrawables.themeStringById(R.string.sq), 1000);
            }

            // The click statistic is reported on both the success and the failure path.
            InfoflowStatistics.getInstance().reportInteractionCardClick(3, owner.itemId);
        }
    }
}
