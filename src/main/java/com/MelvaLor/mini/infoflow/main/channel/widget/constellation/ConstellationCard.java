/*
 * Feed card for a constellation item, built from two stacked layers: a background image layout and
 * a ConstellationCardView drawn over it with the same margins. initView creates both layers,
 * themes them and hooks the view's "more" and "change" buttons to listeners that call back into
 * onEntry on this card. bindCard keeps the item in data and copies its name, date, star ratings,
 * icon, text and background image into the layers, and CardClickListener reads data at tap time.
 * applyTheme re-skins the inner view's widgets and resets both image layouts.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.constellation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.CardImageLayout;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;

public final class ConstellationCard extends BaseCardView {
    /**
     * Last item accepted by bindCard; it stays null until then, which makes the "more" tap do
     * nothing.
     */
    com.MelvaLor.mini.infoflow.article.ConstellationCard data;
    private ConstellationCardView cardView;
    /**
     * Background layer filling the card behind cardView; it gets the item's bgImage, while the
     * round constellation icon lives inside cardView.
     */
    private CardImageLayout avatarView;

    public ConstellationCard(Context context) {
        super(context);
    }

    @Override // com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView
    public final void initView(Context context) {
        this.cardView = new ConstellationCardView(context);
        int margin = (int) ThemeDrawables.getDimension(R.dimen.sk);
        this.avatarView = new CardImageLayout(getContext());
        // -1 is MATCH_PARENT on both axes and gravity 3 is LEFT, so the image layer fills the card
        // inside the margins.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = 3;
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        layoutParams.topMargin = (int) ThemeDrawables.getDimension(R.dimen.u6);
        layoutParams.bottomMargin = (int) ThemeDrawables.getDimension(R.dimen.u6);
        addView(this.avatarView, layoutParams);
        // Same margins as the image layer but with WRAP_CONTENT height; it is added second, so it
        // is drawn over the image.
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-1, -2);
        layoutParams2.gravity = 3;
        layoutParams2.leftMargin = margin;
        layoutParams2.rightMargin = margin;
        layoutParams2.topMargin = (int) ThemeDrawables.getDimension(R.dimen.u6);
        layoutParams2.bottomMargin = (int) ThemeDrawables.getDimension(R.dimen.u6);
        addView(this.cardView, layoutParams2);
        // applyTheme dereferences cardView and avatarView, so it must come after both are created.
        applyTheme();
        this.cardView.setOnMoreClickListener(new CardClickListener(this));
        this.cardView.setOnChangeClickListener(new ChangeClickListener(this));
    }

    @Override // com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView
    public final void bindCard(int position, Card card) {
        // Any other Card type, or a call before initView, leaves the card untouched, including the
        // previous data.
        if ((card instanceof com.MelvaLor.mini.infoflow.article.ConstellationCard) && this.cardView != null) {
            this.data = (com.MelvaLor.mini.infoflow.article.ConstellationCard) card;
            // Without a background image only the background is left as it was.
            ConstellationCardView view = this.cardView;
            com.MelvaLor.mini.infoflow.article.ConstellationCard cardData = this.data;
            if (cardData != null) {
                view.nameView.setText(cardData.getName());
                view.dateView.setText(cardData.getBirthDate());
                // Each bar lights as many of its five stars as the value; for example indexStar 3
                // fills three stars and leaves two empty.
                view.firstStarBar.setRating(cardData.getConstellation().indexStar);
                view.secondStarBar.setRating(cardData.getConstellation().loveStar);
                view.avatarView.setImageUrl(cardData.getConstellation().iconUrl);
                view.titleView.setText(cardData.getConstellation().indexContent);
                // The "more" row is shown only when both its text and link are present.
                if (StringUtils.isNotEmpty(cardData.getMoreUrlDesc()) && StringUtils.isNotEmpty(cardData.getMoreUrl())) {
                    view.moreButton.setVisibility(0);
                    view.dividerView.setVisibility(0);
                    view.tagView.setText(cardData.getMoreUrlDesc());
                } else {
                    // 8 is GONE, so the hidden row and its divider take no space; the 0 above is
                    // VISIBLE.
                    view.dividerView.setVisibility(8);
                    view.moreButton.setVisibility(8);
                }
            }
            if (this.data.getBgImage() != null) {
                this.avatarView.setTargetSize(this.data.getBgImage().width, this.data.getBgImage().height);
                this.avatarView.setImageUrl(this.data.getBgImage().url);
            }
        }
    }

    @Override // com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView
    public final void recycle() {
    }

    @Override // com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView
    public final int getCardType() {
        return CardType.CONSTELLATION;
    }

    @Override // com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView
    public final void applyTheme() {
        super.applyTheme();
        ConstellationCardView view = this.cardView;
        // Both image layouts are reset: the round icon inside cardView here and the background
        // layer at the end.
        view.avatarView.resetView();
        view.imageContainer.setBackgroundDrawable(ThemeDrawables.getDrawable("infoflow_constellation_icon_bg.png"));
        view.changeButton.setBackgroundDrawable(ThemeDrawables.getDrawable("infoflow_constellation_change_btn_bg.png"));
        view.nameView.setTextColor(ThemeDrawables.getColor("infoflow_constellation_name_text_color"));
        // One star_dot drawable instance is shared by the start and arrow icons.
        Drawable drawable = ThemeDrawables.getDrawable("infoflow_constellation_star_dot.png");
        view.startIcon.setImageDrawable(drawable);
        view.arrowIcon.setImageDrawable(drawable);
        view.dateView.setTextColor(ThemeDrawables.getColor("infoflow_constellation_name_text_color"));
        view.titleView.setTextColor(ThemeDrawables.getColor("default_white"));
        view.changeIcon.setImageDrawable(ThemeDrawables.getDrawable("infoflow_constellation_change_icon.png"));
        view.changeText.setTextColor(ThemeDrawables.getColor("default_white"));
        view.signLabel.setTextColor(ThemeDrawables.getColor("default_white"));
        view.ratingLabel.setTextColor(ThemeDrawables.getColor("default_white"));
        view.tagView.setTextColor(ThemeDrawables.getColor("default_white"));
        view.moreIcon.setImageDrawable(ThemeDrawables.getDrawable("infoflow_constellation_more_icon.png"));
        // refresh reapplies each bar's stored rating, which reloads the filled and empty star
        // drawables from the current theme.
        view.firstStarBar.refresh();
        view.secondStarBar.refresh();
        view.dividerView.setBackgroundColor(ThemeDrawables.getColor("default_gray25"));
        this.avatarView.resetView();
    }
}
