/*
 * Feed card that shows one fixed, round-cornered image built from a zip-picture URL. It ignores
 * the card data it is bound to. On first initialization in a session it sets the shared
 * ChannelConfig flag and increments a stored counter. The image is sized to the screen width minus
 * side margins, with a height fixed at 32% of that width. It is resized on each bind and each
 * theme change.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.content.Context;
import android.widget.FrameLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.system.display.ScreenUtil;
import com.MelvaLor.mini.config.AppConfig;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.main.business.picture.PicZipLoader;
import com.MelvaLor.mini.infoflow.main.channel.feed.ChannelConfig;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.CardImageLayout;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class InterestCard extends BaseCardView
{
    private CardImageLayout imageView;
    
    public InterestCard(final Context context) {
        super(context);
    }
    
    @Override
    public final void initView(final Context context) {
        (this.imageView = new CardImageLayout(context)).setRadiusEnable(true);
        this.imageView.setRadius(ThemeDrawables.themeDimenFloat(R.dimen.rx));
        this.addView(this.imageView);
        final ChannelConfig channelConfig = ChannelConfig.getInstance();
        // The singleton flag makes the counter rise only once while interestCardShown stays true,
        // however many of these cards are created.
        if (!channelConfig.interestCardShown) {
            channelConfig.interestCardShown = true;
            AppConfig.setInt("0CA2AE9618E0325CEE020B4CB09BB9BC", AppConfig.getInt("0CA2AE9618E0325CEE020B4CB09BB9BC", 0) + 1);
        }
    }
    
    private void updateLayout() {
        // Resizing happens only once the image has FrameLayout params; otherwise the method does
        // nothing.
        if (this.imageView != null && this.imageView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.imageView.getLayoutParams();
            final int n = (int)ThemeDrawables.themeDimenFloat(R.dimen.sk);
            layoutParams.width = ScreenUtil.getScreenWidth() - n * 2;
            // With a 1080 px screen and a 30 px margin, width is 1080 - 60 = 1020 and height is
            // (int)(1020 * 0.32) = 326.
            layoutParams.height = (int)(layoutParams.width * 0.32f);
            // Gravity 1 is CENTER_HORIZONTAL.
            layoutParams.gravity = 1;
            layoutParams.setMargins(n, ThemeDrawables.themeDimenPixels(R.dimen.x0), n, ThemeDrawables.themeDimenPixels(R.dimen.x0));
            this.imageView.setLayoutParams(layoutParams);
        }
    }
    
    @Override
    public final void applyTheme() {
        super.applyTheme();
        this.updateLayout();
    }
    
    @Override
    public final int getCardType() {
        return CardType.INTEREST_CARD;
    }
    
    @Override
    public final void bindCard(final int n, final Card card) {
        final CardImageLayout imageView = this.imageView;
        PicZipLoader.getInstance();
        // The position and card are not read: every bind loads the same image URL.
        imageView.setImageUrl(PicZipLoader.buildPicUrl("infoflow_interest_card.jpg"));
        this.updateLayout();
    }
    
    @Override
    public final void recycle() {
    }
}
