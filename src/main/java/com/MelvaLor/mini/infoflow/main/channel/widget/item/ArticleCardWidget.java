/*
 * Shows a sport-live card. initView places a single SpotLiveView as the card body and turns off
 * whole-card clicks. bindCard checks that the data is a SportCard of this widget's type, then
 * hands the first live entry, converted to a CityRecord, to that view. applyTheme forwards theme
 * changes to the inner view.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.item;

import android.content.Context;
import android.widget.LinearLayout;

import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.SportCard;
import com.MelvaLor.mini.infoflow.feed.model.MatchInfo;
import com.MelvaLor.mini.infoflow.main.channel.widget.card2.AbstractDownloadCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.citydata.CityRecord;

public final class ArticleCardWidget extends AbstractDownloadCard {
    private SpotLiveView articleView;

    public ArticleCardWidget(Context context) {
        super(context);
    }

    @Override
    public final void initView(Context context) {
        articleView = new SpotLiveView(context, this);
        LinearLayout.LayoutParams articleLP = new LinearLayout.LayoutParams(-1, -2);
        addCardView(articleView, articleLP);
        setCardClickable(false);
    }

    @Override
    public final void bindCard(int index, Card cardData) {
        CityRecord record;
        super.bindCard(index, cardData);
        boolean bindValid = cardData != null;
        if (bindValid) {
            // Valid only when the card is a SportCard whose type equals getCardType(), which is
            // CardType.SPORT_LIVE; any other card throws below.
            bindValid = cardData instanceof SportCard && this.getCardType() == ((SportCard) cardData).getType();
        }
        if (!bindValid || articleView == null) {
            throw new RuntimeException("Invalid card data or article widget is null. DataType:" + cardData.getType() + " CardType:" + this.getCardType());
        }
        SportCard article = (SportCard) cardData;
        // Only the first live entry is shown. With an empty list the view keeps whatever it showed
        // before.
        if (article.getSportLives().size() > 0) {
            record = CityRecord.fromRecord((MatchInfo) article.getSportLives().get(0));
            articleView.setData(record);
        }
    }

    @Override
    public final void recycle() {
    }

    @Override
    public final int getCardType() {
        return CardType.SPORT_LIVE;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // Skips the inner view when initView has not created it yet.
        if (articleView != null) {
            articleView.applyTheme();
        }
    }
}
