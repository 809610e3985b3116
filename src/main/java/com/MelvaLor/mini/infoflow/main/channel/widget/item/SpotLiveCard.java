/*
 * Feed card for the SPORT_LIVES card type that builds one SpotLiveDuoLayout as its only content.
 * On each bind it checks the data, converts the first two matches of the SportCard to CityRecord
 * and hands them to that layout. Theme changes are passed on to the layout after the base card's
 * own theming.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.item;

import android.content.Context;

import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.SportCard;
import com.MelvaLor.mini.infoflow.feed.model.MatchInfo;
import com.MelvaLor.mini.infoflow.main.channel.widget.card2.AbstractDownloadCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.citydata.CityRecord;

import java.util.ArrayList;
import java.util.List;

public final class SpotLiveCard extends AbstractDownloadCard {
    private SpotLiveDuoLayout mArticleWidget;

    public SpotLiveCard(Context context) {
        super(context);
    }

    @Override
    public final void initView(Context context) {
        this.mArticleWidget = new SpotLiveDuoLayout(context, this);
        addToContainer(this.mArticleWidget);
        // The card itself does not react to taps; it is passed into the layout as the EntryVisitor
        // shared by both team panels.
        setCardClickable(false);
    }

    @Override
    public final void bindCard(int i, Card card) {
        super.bindCard(i, card);
        // Throws when initView has not yet created the layout, or when the card is not a SportCard
        // whose type equals SPORT_LIVES.
        if (this.mArticleWidget == null || !(card != null && (card instanceof SportCard) && getCardType() == card.getType())) {
            throw new RuntimeException("Invalid card data or article widget is null. DataType:" + card.getType() + " CardType:" + getCardType());
        }
        SportCard sportCard = (SportCard) card;
        // With fewer than two sport lives the layout keeps whatever it showed before, and any
        // entries after the second are ignored.
        if (sportCard.getSportLives().size() >= 2) {
            List<CityRecord> arrayList = new ArrayList<>();
            CityRecord fromRecord = CityRecord.fromRecord((MatchInfo) sportCard.getSportLives().get(0));
            CityRecord fromRecord2 = CityRecord.fromRecord((MatchInfo) sportCard.getSportLives().get(1));
            arrayList.add(fromRecord);
            arrayList.add(fromRecord2);
            this.mArticleWidget.setData(arrayList);
        }
    }

    @Override
    public final int getCardType() {
        return CardType.SPORT_LIVES;
    }

    @Override
    public final void recycle() {
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        if (this.mArticleWidget != null) {
            this.mArticleWidget.applyTheme();
        }
    }
}
