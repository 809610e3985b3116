/*
 * Feed card that shows a two-sided topic vote. bindCard fills a TopicVoteView from the
 * article-side TopicVoteCard data and merges in counts cached in FlowItemCache under kind 1.
 * onVoted, called back by the view, disables voting, bumps the bar's count, animates the bar to
 * the new split, and writes updated counts into the card data and the cache. It then raises event
 * 107 with the chosen side's label. initView must run before binding, because binding throws when
 * the view is absent.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.vote;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.cache.FlowItemCache;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.flow.json.KeyValueSet;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.widget.card2.AbstractDownloadCard;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;

public final class TopicVoteCard extends AbstractDownloadCard implements OnVoteListener {
    private TopicVoteView voteView;

    @Override
    public final void applyTheme() {
        super.applyTheme();
        if (this.voteView != null) {
            TopicVoteView topicVoteView = this.voteView;
            topicVoteView.titleView.setTextColor(ThemeDrawables.colorByName(topicVoteView.readStatus ? "default_gray75" : "default_grayblue"));
            topicVoteView.descView.setTextColor(ThemeDrawables.colorByName("default_gray50"));
            topicVoteView.coverImage.resetView();
            topicVoteView.refreshVoteViews();
        }
    }

    @Override
    public final void initView(Context context) {
        this.voteView = new TopicVoteView(context, this);
        this.voteView.setPadding(ThemeDrawables.themeDimenPixels(R.dimen.sk), 0, ThemeDrawables.themeDimenPixels(R.dimen.sk), 0);
        addToContainer(this.voteView);
        applyTheme();
    }

    @Override
    public final void bindCard(int i, Card card) {
        super.bindCard(i, card);
        // Binding requires the view and an article-side TopicVoteCard whose type equals this
        // card's type; anything else throws.
        if (this.voteView == null || !(card != null && (card instanceof com.MelvaLor.mini.infoflow.article.TopicVoteCard) && card.getType() == this.getCardType())) {
            throw new RuntimeException("Invalid card data or topic widget is null. DataType:" + card.getType() + " CardType:" + getCardType());
        }
        com.MelvaLor.mini.infoflow.article.TopicVoteCard topicVoteCard2 = (com.MelvaLor.mini.infoflow.article.TopicVoteCard) card;
        TopicVoteView topicVoteView = this.voteView;
        String title = topicVoteCard2.getData().title;
        String description = topicVoteCard2.getData().subhead;
        topicVoteView.titleView.setText(title);
        // The description row is GONE (8) when the subhead is empty and VISIBLE (0) otherwise.
        topicVoteView.descView.setVisibility(StringUtils.isEmpty(description) ? 8 : 0);
        topicVoteView.descView.setText(description);
        TopicVoteView topicVoteView2 = this.voteView;
        String positiveDesc = topicVoteCard2.getPositiveDesc();
        String negativeDesc = topicVoteCard2.getNegativeDesc();
        topicVoteView2.positiveHandle.setText(positiveDesc);
        topicVoteView2.negativeHandle.setText(negativeDesc);
        this.voteView.setImageUrl(topicVoteCard2.getThumbnail());
        this.voteView.setReadStatus(topicVoteCard2.isDisplayModeSet());
        // When a cache entry exists, a rangeStart of 0 keeps voting disabled, and rangeEnd and
        // step are read as the positive and negative counts.
        KeyValueSet keyValueSet = FlowItemCache.getInstance().get(1, card.getId());
        if (keyValueSet != null) {
            this.voteView.setVoteEnable(keyValueSet.rangeStart != 0);
            // Each side shows the larger of the card's count and the cached one: a card count of
            // 10 with a cached 11 shows 11.
            this.voteView.updateCounts(Math.max(topicVoteCard2.getPositiveVotes(), keyValueSet.rangeEnd), Math.max(topicVoteCard2.getNegativeVotes(), keyValueSet.step));
            return;
        }
        // Without a cache entry, the card's own counts are shown and voting is enabled. Counts are
        // set first because enabling recomputes the texts and the bar from them.
        this.voteView.updateCounts(topicVoteCard2.getPositiveVotes(), topicVoteCard2.getNegativeVotes());
        this.voteView.setVoteEnable(true);
    }

    @Override
    public final void recycle() {
    }

    @Override
    public final int getCardType() {
        return CardType.TOPIC_VOTE;
    }

    public TopicVoteCard(Context context) {
        super(context);
    }

    @Override // com.MelvaLor.mini.infoflow.main.channel.widget.vote.OnVoteListener
    public final void onVoted(boolean z) {
        TopicVoteCard topicVoteCard = this;
        // The vote is ignored when the view or the card data is missing, or when the data is of
        // another type.
        if (topicVoteCard.voteView == null || topicVoteCard.cardData == null || !(topicVoteCard.cardData instanceof com.MelvaLor.mini.infoflow.article.TopicVoteCard)) {
            return;
        }
        com.MelvaLor.mini.infoflow.article.TopicVoteCard topicVoteCard2 = (com.MelvaLor.mini.infoflow.article.TopicVoteCard) topicVoteCard.cardData;
        TopicVoteView topicVoteView = topicVoteCard.voteView;
        // Disabling first switches the handles to their disabled look and the bar to count texts,
        // and makes TopicVoteView ignore further taps.
        topicVoteView.setVoteEnable(false);
        VoteBarView voteBarView = topicVoteView.voteBar;
        if (z) {
            voteBarView.positiveVotes++;
        } else {
            voteBarView.negativeVotes++;
        }
        // The bar is cleared to zero before animating, so both shares grow from empty to the new
        // split over 600 ms.
        voteBarView.progress.reset();
        RatioBarView ratioBarView = voteBarView.progress;
        // Example: 3 positive and 1 negative after the increment gives 0.75, so the positive share
        // animates from 0 to 0.75 and the negative from 0 to 0.25.
        float currentRatio = voteBarView.getCurrentRatio();
        if (ratioBarView.positiveAnimator == null) {
            ratioBarView.positiveAnimator = new ValueAnimator();
        }
        ratioBarView.positiveAnimator.setDuration(600L);
        ratioBarView.positiveAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        ratioBarView.positiveAnimator.addUpdateListener(ratioBarView);
        ratioBarView.positiveAnimator.setFloatValues(ratioBarView.positiveRatio, currentRatio);
        ratioBarView.positiveAnimator.start();
        if (ratioBarView.negativeAnimator == null) {
            ratioBarView.negativeAnimator = new ValueAnimator();
        }
        ratioBarView.negativeAnimator.setDuration(600L);
        ratioBarView.negativeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        ratioBarView.negativeAnimator.addUpdateListener(ratioBarView);
        ratioBarView.negativeAnimator.setFloatValues(ratioBarView.negativeRatio, 1.0f - currentRatio);
        ratioBarView.negativeAnimator.start();
        // The texts are refreshed after the increment so the counts and percentages shown include
        // the new vote.
        voteBarView.updateTexts();
        int votes;
        if (z) {
            // The card data's count is raised by one on its own. It is separate from the bar's
            // count, which may have come from the cache in bindCard.
            votes = topicVoteCard2.getPositiveVotes() + 1;
        } else {
            votes = topicVoteCard2.getNegativeVotes() + 1;
        }
        if (z) {
            topicVoteCard2.getTopic().positiveVotes = votes;
        } else {
            topicVoteCard2.getTopic().negativeVotes = votes;
        }
        // Caches 0 together with the card's updated positive and negative counts under kind 1 for
        // this id; bindCard consults this entry when the card is bound again.
        KeyValueSet keyValueSet = KeyValueSet.of(topicVoteCard2.getId(), 1).setRange(0, topicVoteCard2.getPositiveVotes(), topicVoteCard2.getNegativeVotes());
        FlowItemCache.getInstance().put(1, topicVoteCard2.getId(), keyValueSet);
        // The pooled bundle carries the chosen side's label for event 107 and is recycled once
        // onEntry returns.
        PooledBundle obtain = PooledBundle.obtain();
        obtain.put(EventKeys.VOTE_DATA, z ? topicVoteCard2.getPositiveDesc() : topicVoteCard2.getNegativeDesc());
        topicVoteCard.onEntry(107, obtain, null);
        obtain.recycle();
    }
}
