/*
 * Builds the card view for a numeric feed card type. It compares the type against CardType
 * constants in an if/else chain and creates the matching view with the given Context. A second,
 * separate check for SHARE and VIDEO_2 follows. Any view that was created gets the supplied
 * EntryVisitor as its observer before it is returned. The class keeps no state, so calls can
 * happen in any order.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.factory;

import android.content.Context;

import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.channel.widget.card.ImageTextCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.card2.ArticleCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.card2.TitledArticleCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.card2.DeletableTitleCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.card2.DismissableCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.card2.ImageWithBottomCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.card2.NewsCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.card2.NonDismissableCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.card2.OfflineDownloadCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.card2.RefreshFooterCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.card2.SingleImageCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.card2.DimLayer;
import com.MelvaLor.mini.infoflow.main.channel.widget.card2.ThreeImageCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.card2.TitleCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.card3.VideoCardView2;
import com.MelvaLor.mini.infoflow.main.channel.widget.card4.AvatarCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.card4.FooterCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;
import com.MelvaLor.mini.infoflow.main.channel.widget.constellation.ConstellationCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.vote.TopicVoteCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.VideoCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.item.ArticleCardWidget;
import com.MelvaLor.mini.infoflow.main.channel.widget.item.SpotLiveCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.card2.LoadingCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.placeholder.PlaceholderCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.pic.SpecialPicCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.photocard.TextImageCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.rating.ShareCardView;
import com.MelvaLor.mini.infoflow.main.channel.widget.special.SpecialWidget;
import com.MelvaLor.mini.infoflow.main.channel.widget.tabs.InterestCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.tabs.InterestCard2;
import com.MelvaLor.mini.infoflow.main.channel.widget.tabs.SportsTagCardView;
import com.MelvaLor.mini.infoflow.main.channel.widget.tabs.InterestTagView;
import com.MelvaLor.mini.infoflow.main.channel.widget.tagcard.TagCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.stock.StockCard;

/**
 * The class is final and has only a static method, so callers use it through
 * WidgetFactory.createWidget and never need an instance.
 */
public final class WidgetFactory {

    // Returns null when the card type has no matching widget.
    public static BaseCardView createWidget(int type, Context context, EntryVisitor observer) {
        // Starting at null means a type that matches no branch, and is not SHARE or VIDEO_2,
        // reaches the final return as null.
        BaseCardView widget = null;

        // Branches are tested top to bottom and the first equal constant wins. Reordering them
        // only changes the result if two CardType constants share a value.
        if (type == CardType.IMAGE_TEXT) {
            widget = new ImageTextCard(context);
        } else if (type == CardType.NEWS) {
            widget = new NewsCard(context);
        } else if (type == CardType.ARTICLE) {
            // ARTICLE and ARTICLE_VARIANT build the same ArticleCard class and differ only in the
            // boolean: false here, true for the variant.
            widget = new ArticleCard(context, false);
        } else if (type == CardType.ARTICLE_VARIANT) {
            widget = new ArticleCard(context, true);
        } else if (type == CardType.SPECIAL_IMAGE) {
            // DimLayer follows the same pattern: SPECIAL_IMAGE passes false and
            // SPECIAL_IMAGE_VARIANT passes true.
            widget = new DimLayer(context, false);
        } else if (type == CardType.SPECIAL_IMAGE_VARIANT) {
            widget = new DimLayer(context, true);
        } else if (type == CardType.REFRESH_FOOTER) {
            widget = new RefreshFooterCard(context);
        } else if (type == CardType.OFFLINE_DOWNLOAD) {
            widget = new OfflineDownloadCard(context);
        } else if (type == CardType.SINGLE_IMAGE) {
            widget = new SingleImageCard(context);
        } else if (type == CardType.INTEREST) {
            widget = new InterestCard(context);
        } else if (type == CardType.INTEREST_2) {
            widget = new InterestCard2(context);
        } else if (type == CardType.INTEREST_TAG) {
            widget = new InterestTagView(context);
        } else if (type == CardType.INTEREST_GRID) {
            widget = new SportsTagCardView(context);
        } else if (type == CardType.IMMERSE_VIDEO) {
            // IMMERSE_VIDEO builds a VideoCardView2, which is the same class that VIDEO_2 builds
            // in the second check below.
            widget = new VideoCardView2(context);
        } else if (type == CardType.AVATAR) {
            widget = new AvatarCard(context);
        } else if (type == CardType.FOOTER) {
            widget = new FooterCard(context);
        } else if (type == CardType.TITLE) {
            widget = new TitleCard(context);
        } else if (type == CardType.THREE_IMAGE) {
            widget = new ThreeImageCard(context);
        } else if (type == CardType.DELETABLE_TITLE) {
            widget = new DeletableTitleCard(context);
        } else if (type == CardType.LOADING) {
            widget = new LoadingCard(context);
        } else if (type == CardType.PLACEHOLDER) {
            widget = new PlaceholderCard(context);
        } else if (type == CardType.BIG_IMAGE_VARIANT) {
            // The variant constant passes true to TitledArticleCard and plain BIG_IMAGE passes
            // false, the same convention as the ArticleCard and DimLayer pairs.
            widget = new TitledArticleCard(context, true);
        } else if (type == CardType.BIG_IMAGE) {
            widget = new TitledArticleCard(context, false);
        } else if (type == CardType.SPOT_LIVE) {
            widget = new SpotLiveCard(context);
        } else if (type == CardType.ARTICLE_WIDGET) {
            widget = new ArticleCardWidget(context);
        } else if (type == CardType.VIDEO) {
            widget = new VideoCard(context);
        } else if (type == CardType.STOCK) {
            widget = new StockCard(context);
        } else if (type == CardType.TOPIC_VOTE) {
            widget = new TopicVoteCard(context);
        } else if (type == CardType.CONSTELLATION) {
            widget = new ConstellationCard(context);
        } else if (type == CardType.TAG) {
            widget = new TagCard(context);
        } else if (type == CardType.DISMISSABLE) {
            widget = new DismissableCard(context);
        } else if (type == CardType.NON_DISMISSABLE) {
            widget = new NonDismissableCard(context);
        } else if (type == CardType.IMAGE_WITH_BOTTOM) {
            widget = new ImageWithBottomCard(context);
        } else if (type == CardType.SPECIAL) {
            widget = new SpecialWidget(context);
        } else if (type == CardType.SPECIAL_PIC) {
            widget = new SpecialPicCard(context);
        } else if (type == CardType.TEXT_IMAGE) {
            widget = new TextImageCard(context);
        }
        // This starts a new if rather than continuing the else-if chain, so it runs even after the
        // first chain matched. A match here replaces whatever widget the first chain built.
        if (type == CardType.SHARE) {
            widget = new ShareCardView(context);
        } else if (type == CardType.VIDEO_2) {
            widget = new VideoCardView2(context);
        }

        // Only a created view gets the observer. The observer is passed on as given, so a null
        // observer reaches setObserver as null.
        if (widget != null) {
            widget.setObserver(observer);
        }

        // Callers must check for null, which they get for unmapped types as stated above.
        return widget;
    }

}
