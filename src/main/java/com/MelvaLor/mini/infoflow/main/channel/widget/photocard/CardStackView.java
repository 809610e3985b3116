/*
 * Shows up to three images as a right-aligned stack of cards, plus a placeholder view. Children
 * are added placeholder, back, middle, front, so the front card draws on top. setImageUrls gives
 * each card its URL. It then checks whether the first URL has a file in ChannelImageCache: the
 * stack shows if it does, and the placeholder shows if it does not. playEntrance is a static
 * slide-and-tilt animation that callers can apply to any view.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.photocard;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelImageCache;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.CardImageLayout;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import java.io.File;
import java.util.ArrayList;

public final class CardStackView extends FrameLayout {
    CardImageLayout backCard;
    int cardMargin;
    CardImageLayout frontCard;
    int currentIndex;
    CardImageLayout middleCard;
    View placeholder;
    /**
     * True when the first URL had no cached file at the last setImageUrls call.
     */
    boolean placeholderShown;

    public CardStackView(Context context, int width, int height) {
        super(context);
        this.placeholderShown = false;
        this.currentIndex = 0;
        this.cardMargin = ThemeDrawables.themeDimenPixels(R.dimen.g0);
        this.placeholder = new View(this.getContext());
        this.frontCard = this.createCard();
        this.middleCard = this.createCard();
        this.backCard = this.createCard();
        // 21 is RIGHT|CENTER_VERTICAL; all four children share this anchoring.
        LayoutParams params = new LayoutParams(width, height, 21);
        params.rightMargin = ThemeDrawables.dpToPxRounded(15f);
        this.addView(this.placeholder, params);
        int middleOffset = ThemeDrawables.dpToPxRounded(8f);
        // The back card is 90% and the middle card 95% of the given size. A width of 200 gives 180
        // and 190.
        params = new LayoutParams(((int) (((float) width * 0.9f))), ((int) (((float) height * 0.9f))), 21);
        this.addView(this.backCard, params);
        params = new LayoutParams(((int) (((float) width * 0.95f))), ((int) (((float) height * 0.95f))), 21);
        params.rightMargin = middleOffset;
        this.addView(this.middleCard, params);
        // The front card adds cardMargin on every side; width 200 with margin 10 gives 220.
        params = new LayoutParams(this.cardMargin * 2 + width, this.cardMargin * 2 + height, 21);
        this.addView(this.frontCard, params);
        params.rightMargin = -ThemeDrawables.dpToPxRounded(8f);
    }

    private CardImageLayout createCard() {
        CardImageLayout card = new CardImageLayout(this.getContext());
        card.setTargetSize(ThemeDrawables.themeDimenPixels(R.dimen.a7k), ThemeDrawables.themeDimenPixels(R.dimen.a7j));
        card.setNetImageObserver(new LoadProgressListener(this));
        return card;
    }

    /**
     * urls must hold at least one entry, because urls.get(0) throws on an empty list. Entries past
     * the third are ignored. With fewer than three, the remaining cards keep their earlier URLs.
     */
    public final void setImageUrls(ArrayList<String> urls) {
        for (int i = 0; i < urls.size(); i++) {
            if (i == 0) {
                this.frontCard.setImageUrl(urls.get(i));
            } else if (i == 1) {
                this.middleCard.setImageUrl(urls.get(i));
            } else if (i == 2) {
                this.backCard.setImageUrl(urls.get(i));
            }
        }

        currentIndex = 0;
        String imgUrl = urls.get(0);
        ChannelImageCache.getInstance();
        File file = ChannelImageCache.getCacheFile(imgUrl, true);
        // A null or missing cache file for the first URL shows the placeholder. Visibility 0 is
        // VISIBLE and 4 is INVISIBLE, which hides the cards but keeps their layout space.
        this.placeholderShown = (file == null || !file.exists());
        if (this.placeholderShown) {
            this.placeholder.setVisibility(0);
            setVisibilityAll(4, this.frontCard, this.middleCard, this.backCard);
        } else {
            this.placeholder.setVisibility(4);
            setVisibilityAll(0, this.frontCard, this.middleCard, this.backCard);
        }
    }

    /**
     * The view rises from 180dp below its place while turning from 5 degrees to 0 around its
     * center. This lasts 500 ms after the given delay, with an overshoot at the end.
     */
    static void playEntrance(View view, long delay) {
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation translate = new TranslateAnimation(0f, 0f, ThemeDrawables.dpToPxRounded(180f), 0f);
        RotateAnimation rotate = new RotateAnimation(5f, 0f, 1, 0.5f, 1, 0.5f);
        set.addAnimation(translate);
        set.addAnimation(rotate);
        set.setDuration(500);
        set.setStartOffset(delay);
        set.setInterpolator(new OvershootInterpolator());
        view.startAnimation(set);
    }

    /**
     * Only the first three entries are touched, so callers must pass at least three views or
     * indexing throws.
     */
    static void setVisibilityAll(int visibility, View ... views) {
        for (int i = 0; i < 3; i++) {
            views[i].setVisibility(visibility);
        }
    }
}
