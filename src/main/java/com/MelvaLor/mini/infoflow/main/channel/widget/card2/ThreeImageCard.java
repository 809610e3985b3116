/*
 * A download-capable feed card that shows a title, an optional summary and three images. initView
 * adds the image layout. bindCard checks the card, then fills in the title color based on read
 * state, the summary's visibility, the corner rounding, the city data, the delete listener and the
 * image URLs. onEnter and onExit show and hide the delete button.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.feed.model.Thumbnail;
import com.MelvaLor.mini.infoflow.main.channel.widget.citydata.CityMeta;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;

import java.util.List;

public final class ThreeImageCard extends AbstractDownloadCard {
    private ImageCardLayout imageLayout;

    public ThreeImageCard(Context context) {
        super(context);
    }

    @Override
    public final int getCardType() {
        return CardType.THREE_IMAGE;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        if (imageLayout != null) {
            imageLayout.refreshColors();
        }
    }

    @Override
    public final void initView(Context context) {
        imageLayout = new DeleteHotAreaViewC(this, context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -2);
        addCardView(imageLayout, params);
    }

    @Override
    public final void bindCard(int position, Card card) {
        Article article = null;
        // The parent binding runs before this class checks the card type.
        super.bindCard(position, card);
        // The card must be non-null, an Article, and of type THREE_IMAGE.
        boolean dataTypeOK = card != null && (card instanceof Article) && getCardType() == card.getType();
        if (imageLayout == null || !dataTypeOK) {
            throw new RuntimeException("Invalid card data or image widget is null. DataType:" + card.getType() + " CardType:" + getCardType());
        }
        article = (Article) card;
        ImageCardLayout layout = imageLayout;
        String title = article.getData().title;
        boolean downloadable = isDownloadable();
        String summary = article.getData().summary;
        // A card with its display mode set is drawn with the softer gray75 title, matching
        // ChannelCardBase.refreshColors.
        boolean read = article.isDisplayModeSet();
        layout.titleView.setText(title);
        layout.darkMode = read;
        layout.titleView.setTextColor(ThemeDrawables.colorByName(layout.darkMode ? "default_gray75" : "default_grayblue"));
        // An empty summary hides the subtitle completely, so it takes up no space.
        if (StringUtils.isEmpty(summary)) {
            layout.subtitleView.setVisibility(View.GONE);
        } else {
            layout.subtitleView.setVisibility(View.VISIBLE);
            layout.subtitleView.setText(summary);
        }
        // Round only the top corners in the downloadable state, all corners otherwise
        if (downloadable) {
            layout.imageRow.setRadii(ThemeDrawables.themeDimenPixels(R.dimen.rx),
                    ThemeDrawables.themeDimenPixels(R.dimen.rx), 0, 0);
        } else {
            layout.imageRow.setRadius(ThemeDrawables.themeDimenFloat(R.dimen.rx));
        }
        imageLayout.setData(CityMeta.fromSource(article));
        imageLayout.setDeleteButtonListener(createClickListener(card));
        // The count comes from countMedia, but the URLs are read from the images list, so that
        // list must hold at least that many entries. For example, with 5 images slots 0, 1 and 2
        // are used, and with 0 images no URLs are set.
        int amount = Article.countMedia(article.getData());
        List<Thumbnail> media = article.getData().images;
        if (amount > 2) {
            imageLayout.setImageUrls(media.get(0).url, media.get(1).url, media.get(2).url);
        } else if (amount > 0) {
            // Fewer than three images: the first one fills every slot
            String url = media.get(0).url;
            imageLayout.setImageUrls(url, url, url);
        }
        imageLayout.setThirdImagePropertyType(article);
        // itemContent comes from the parent card. When it exists, it gets themed side padding and
        // bottom padding and no top padding.
        if (itemContent != null) {
            int horizontal = (int) ThemeDrawables.themeDimenFloat(R.dimen.sk);
            int bottom = (int) ThemeDrawables.themeDimenFloat(R.dimen.u6);
            itemContent.setPadding(horizontal, 0, horizontal, bottom);
        }
    }

    @Override
    public final void recycle() {
    }

    @Override
    public final void onEnter() {
        if (imageLayout != null) {
            ImageCardLayout il = imageLayout;
            // The delete button is shown only when the layout has an item view.
            if (il.itemView != null) {
                il.itemView.showDeleteButton();
            }
        }
    }

    @Override
    public final void onExit() {
        if (imageLayout != null) {
            ImageCardLayout il = imageLayout;
            if (il.itemView != null) {
                il.itemView.hideDeleteButton();
            }
        }
    }
}
