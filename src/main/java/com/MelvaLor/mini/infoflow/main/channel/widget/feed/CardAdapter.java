/*
 * Supplies feed cards to an Android list from a card cursor that the constructor picks. getView
 * creates or reuses a card widget and sets its top and bottom dividers and its enter or exit state
 * from the current and the following card, then binds the card. The view type of each row is the
 * card's own type, so a recycled convertView matches the widget kind WidgetFactory built for that
 * type. A failure while binding is reported to statistics instead of being thrown, and the widget
 * is still returned.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.card.cursor.CardCursor;
import com.MelvaLor.mini.infoflow.card.cursor.FilteredCardCursor;
import com.MelvaLor.mini.infoflow.card.cursor.TaggedCardCursor;
import com.MelvaLor.mini.infoflow.article.ArticleGroup;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.DefaultCard;
import com.MelvaLor.mini.infoflow.article.EnterCard;
import com.MelvaLor.mini.infoflow.article.FeedItemCard;
import com.MelvaLor.mini.infoflow.article.RecommendCard;
import com.MelvaLor.mini.infoflow.article.SubscriptionCard;
import com.MelvaLor.mini.infoflow.article.UrlCard;
import com.MelvaLor.mini.infoflow.article.WeMediaCard;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;
import com.MelvaLor.mini.infoflow.main.channel.widget.factory.WidgetFactory;
import com.uc.common.util.app.AppContextProvider;
import com.uc.common.util.text.StringUtils;
import com.ucweb.download.util.Logger;

public final class CardAdapter extends BaseAdapter {
    public final CardCursor dataSource;
    private final EntryVisitor callback;
    private int cardType = -1;

    /**
     * The cursor is tagged only when channelId is -1 and tagId is non-empty; otherwise it is
     * filtered for cardType 2 and plain for any other type. For example, channelId -1 with tagId
     * "x" gives TaggedCardCursor, and channelId 5 with cardType 2 gives FilteredCardCursor.
     */
    public CardAdapter(EntryVisitor entryVisitor, long channelId, String tagId, int cardType) {
        this.cardType = cardType;
        this.callback = entryVisitor;
        if (channelId != -1 || StringUtils.isEmpty(tagId)) {
            if (this.cardType == 2) {
                this.dataSource = new FilteredCardCursor(channelId);
            } else {
                this.dataSource = new CardCursor(channelId);
            }
        } else {
            this.dataSource = new TaggedCardCursor(channelId, tagId);
        }
    }

    @Override
    public final int getCount() {
        return this.dataSource.getCount();
    }

    @Override
    public final int getItemViewType(int position) {
        // A missing card maps to CardType.DEFAULT, so the list still receives a valid view type.
        Card card = (Card) getItem(position);
        return card == null ? CardType.DEFAULT : card.getType();
    }

    @Override
    public final int getViewTypeCount() {
        return CardType.count();
    }

    @Override
    public final Object getItem(int position) {
        return this.dataSource.getCard(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        BaseCardView widget;
        boolean shouldEnter = true;
        // The type is read before any widget is created, so a new widget is built for this row's
        // card type.
        int type = getItemViewType(position);
        if (convertView == null) {
            convertView = WidgetFactory.createWidget(type, AppContextProvider.getContext(), this.callback);
        }
        widget = (BaseCardView) convertView;
        Card now = (Card) getItem(position);
        // The following card is used for the divider checks and for onBindData; the checks below
        // treat a null next card as no following card.
        Card next = (Card) getItem(position + 1);
        // If there is no widget or no card, a fresh DEFAULT widget is returned without being
        // bound.
        if (widget == null || now == null) {
            Logger.log("card not definition infoflowItem" + type);
            return WidgetFactory.createWidget(CardType.DEFAULT, AppContextProvider.getContext(), this.callback);
        }
        boolean showBottomDivider;
        // Only the first row hides its top divider.
        boolean showTopDivider = position != 0;
        widget.setTopDividerVisible(showTopDivider);
        // The bottom divider is hidden before a recommendation card, and also when a dismissible
        // card is followed by a DefaultCard.
        if (next != null && next.isRecommend()) {
            showBottomDivider = false;
        } else {
            showBottomDivider = true;
        }
        if ((next instanceof DefaultCard) && now != null && now.isDismissible()) {
            showBottomDivider = false;
        }
        // titled cards hide the bottom divider unless they are one of these kinds
        if (now != null && StringUtils.isNotEmpty(now.getTitle()) && !((now instanceof WeMediaCard) || (now instanceof UrlCard) || (now instanceof RecommendCard) || (now instanceof EnterCard) || (now instanceof SubscriptionCard) || (now instanceof ArticleGroup))) {
            showBottomDivider = false;
        }
        widget.setBottomDividerVisible(showBottomDivider);
        // Only FeedItemCard data can disable entering, through its enableDislike flag; every other
        // card starts enabled.
        boolean enterEnabled = now instanceof FeedItemCard ? ((FeedItemCard) now).getData().enableDislike : true;
        // cards with these timestamps never get onEnter
        if (now.getTimestamp() == 27882911L || now.getTimestamp() == 500L) {
            enterEnabled = false;
        }
        // A card with a title, or a card whose entering is disabled, gets onExit instead of
        // onEnter.
        if (!StringUtils.isEmpty(now.getTitle()) || !enterEnabled) {
            shouldEnter = false;
        }
        if (shouldEnter) {
            widget.onEnter();
        } else {
            widget.onExit();
        }
        widget.setCardData(now);
        try {
            // from is assigned before binding, so it already holds this adapter's cardType when
            // bindCard and onBindData run.
            widget.from = this.cardType;
            widget.bindCard(position, now);
            widget.onBindData(next);
            return widget;
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
            InfoflowStatistics.getInstance();
            InfoflowStatistics.reportException("e_card_bind", e.toString(), null);
            return widget;
        }
    }

    /**
     * Passes the timestamp to the cursor's select; the adapter keeps no list of its own to change.
     */
    public final void removeItem(long timestamp) {
        this.dataSource.select(timestamp);
    }
}
