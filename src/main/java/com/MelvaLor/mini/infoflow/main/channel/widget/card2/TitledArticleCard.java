/*
 * Card that shows an article with a title, an optional summary, an author avatar and one large
 * image sized from the article's first media item. The constructor creates the inner titled view
 * and adds it to the container. bindCard checks the card type, then fills in text, colours, the
 * delete listener and the image size before it sets the image URLs. onEnter and onExit show and
 * hide the delete button together with its clickability. The alternateType flag set at
 * construction decides which of the two card types the card accepts.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.view.View;

import com.MelvaLor.mini.R;

public final class TitledArticleCard extends AbstractDownloadCard implements com.MelvaLor.mini.base.cache.MessageCallback {
    private boolean alternateType;
    private com.MelvaLor.mini.infoflow.main.channel.widget.cards.TitledCardView titledCard;

    public TitledArticleCard(Context context, boolean alternateType) {
        super(context);
        this.alternateType = alternateType;
        // The same flag goes to the inner view, so both agree on the variant.
        this.titledCard = new ExpandContainerHolderE(this, context, this.alternateType);
        addToContainer(this.titledCard);
    }

    @Override
    public final void applyTheme() {
        // The base card is themed first, then the inner view, which may be absent.
        super.applyTheme();
        if (titledCard != null) {
            titledCard.applyTheme();
        }
    }

    @Override
    public final void initView(Context context) {
    }

    @Override
    public final void bindCard(int position, com.MelvaLor.mini.infoflow.article.Card card) {
        if (titledCard == null) {
            throw new RuntimeException("Invalid card data or article widget is null. DataType:" + card.getType() + " CardType:" + getCardType());
        }

        // Only cards whose type equals getCardType are accepted, so a regular card is refused by
        // the alternate variant and the reverse.
        boolean valid = card != null && getCardType() == card.getType();
        if (!valid) {
            throw new RuntimeException("Invalid card data or article widget is null. DataType:" + card.getType() + " CardType:" + getCardType());
        }

        // The base bind runs before the cast; the cast relies on a matching type meaning the card
        // is an Article.
        super.bindCard(position, card);
        com.MelvaLor.mini.infoflow.article.Article article = (com.MelvaLor.mini.infoflow.article.Article) card;
        // The clickableUrl field is passed to setCardClickable.
        setCardClickable(article.getData().clickableUrl);

        com.MelvaLor.mini.infoflow.main.channel.widget.cards.TitledCardView titledCardView = titledCard;
        String title = article.getData().title;
        String summary = article.getData().summary;
        boolean selected = article.isSelected();
        if (titledCardView.titleContainer != null) {
            titledCardView.titleContainer.setVisibility(View.VISIBLE);
        }
        titledCardView.titleView.setText(title);
        // selected decides the title colour: default_gray75 when selected, default_grayblue
        // otherwise.
        titledCardView.selected = selected;
        titledCardView.titleView.setTextColor(com.MelvaLor.mini.ui.theme.ThemeDrawables.colorByName(titledCardView.selected ? "default_gray75" : "default_grayblue"));
        // An empty summary hides the summary view completely, so it takes no space.
        if (com.uc.common.util.text.StringUtils.isEmpty(summary)) {
            titledCardView.summaryView.setVisibility(View.GONE);
        } else {
            titledCardView.summaryView.setVisibility(View.VISIBLE);
            titledCardView.summaryView.setText(summary);
        }

        titledCard.setAvatarName(article.getData().authorName);
        titledCard.setDeleteButtonListener(createClickListener(card));
        titledCard.setPropertyType(article);

        com.MelvaLor.mini.infoflow.feed.model.Thumbnail thumbnail = com.MelvaLor.mini.infoflow.article.Article.firstMedia(article.getData());
        int screenWidth = com.MelvaLor.mini.base.system.display.ScreenUtil.getScreenWidth();
        // Used as is when there is no thumbnail or when either of its dimensions is not positive.
        int defaultHeight = (int) com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenFloat(R.dimen.ta);
        int maxHeight = (int) (com.MelvaLor.mini.base.system.display.ScreenUtil.getScreenHeight() * 2.0f / 3.0f);
        // Scale the image to the screen width, capped at two thirds of the screen height.
        if (thumbnail != null && thumbnail.width > 0 && thumbnail.height > 0) {
            // Example: an 800x600 thumbnail on a 1080-pixel-wide screen gives 600*1080/800 = 810;
            // on a 1920-pixel-high screen the cap is 1280, so 810 is kept.
            defaultHeight = (int) (((float) (thumbnail.height * screenWidth)) / thumbnail.width);
            defaultHeight = Math.min(defaultHeight, maxHeight);
        }

        com.MelvaLor.mini.infoflow.main.channel.widget.cards.TitledCardView section = titledCard;
        // The image box spans the full width at the computed height, and setTargetSize below uses
        // the same numbers.
        section.contentParams.width = -1;
        section.contentParams.height = defaultHeight;
        section.imageContainer.setLayoutParams(section.contentParams);
        section.imageContainer.setTargetSize(screenWidth, defaultHeight);

        // With no thumbnail an empty URL is passed instead of null.
        String url = thumbnail == null ? "" : thumbnail.url;
        titledCard.setImageUrl(url);
        // The avatar URL is set last, after the main image.
        titledCard.setAvatarImageUrl(article.getData().authorIconUrl);
    }

    /**
     * Nothing is released; all views are kept for reuse.
     */
    @Override
    public final void recycle() {
    }

    /**
     * Regular and alternate instances report different types, and bindCard checks against this
     * value.
     */
    @Override
    public final int getCardType() {
        return alternateType ? com.MelvaLor.mini.infoflow.data.converter.CardType.ALTERNATE_TITLED_ARTICLE : com.MelvaLor.mini.infoflow.data.converter.CardType.TITLED_ARTICLE;
    }

    @Override
    public final void onEnter() {
        // The delete button becomes visible and clickable again only if both the inner view and
        // its button exist.
        if (titledCard != null) {
            com.MelvaLor.mini.infoflow.main.channel.widget.cards.TitledCardView titledCardView = titledCard;
            if (titledCardView.deleteButton != null) {
                titledCardView.deleteButton.setVisibility(View.VISIBLE);
                titledCardView.deleteButton.setClickable(true);
            }
        }
    }

    @Override
    public final void onExit() {
        // The button is made INVISIBLE rather than GONE, so it keeps its layout space while it
        // cannot be tapped.
        if (titledCard != null) {
            com.MelvaLor.mini.infoflow.main.channel.widget.cards.TitledCardView titledCardView = titledCard;
            if (titledCardView.deleteButton != null) {
                titledCardView.deleteButton.setVisibility(View.INVISIBLE);
                titledCardView.deleteButton.setClickable(false);
            }
        }
    }

    /**
     * Returns true for every event type and payload without looking at them.
     */
    @Override
    public final boolean onEntryChanged(int eventType, com.MelvaLor.mini.infoflow.main.base.event.PooledBundle oldPayload, com.MelvaLor.mini.infoflow.main.base.event.PooledBundle newPayload) {
        return true;
    }
}
