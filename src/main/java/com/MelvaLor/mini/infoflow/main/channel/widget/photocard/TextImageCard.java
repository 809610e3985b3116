/*
 * List card with a title and a round more icon, a two-line description and a fixed hint on the
 * left, and a three-image CardStackView on the right. initView builds the views once. bindCard
 * accepts only an ArticleGroup of the TEXT_IMAGE type, writes its title and subtitle, and passes
 * the first media URL of each article to the stack. applyTheme recolors the text, gives the
 * stack's three cards the same grey placeholders and puts a translucent shadow behind the front
 * card.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.photocard;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.ArticleGroup;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.business.picture.PicZipLoader;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.CardTextView;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.PlaceholderDrawables;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import java.util.ArrayList;
import java.util.Iterator;

public final class TextImageCard extends BaseCardView {
    private CardTextView title;
    private TextView description;
    private TextView hint;
    private CardStackView imageStack;
    private ImageView moreButton;

    public TextImageCard(Context context) {
        super(context);
    }

    @Override
    public final void initView(Context context) {
        // -1 is MATCH_PARENT; the card height is fixed at dimen a7h, the same height given to the
        // image stack.
        setLayoutParams(new AbsListView.LayoutParams(-1, ThemeDrawables.getDimenPx(R.dimen.a7h)));
        LinearLayout container = new LinearLayout(getContext());
        // 1 is VERTICAL: title row, then description, then hint.
        container.setOrientation(1);
        this.title = new CardTextView(context);
        this.title.applyTextSize(ThemeDrawables.getDimen(R.dimen.g5), true);
        this.title.setGravity(17);
        this.title.setSingleLine();
        this.title.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
        FrameLayout titleContainer = new FrameLayout(getContext());
        FrameLayout.LayoutParams titleLayoutParams = new FrameLayout.LayoutParams(-2, -2);
        // Right margin is the more button's size plus 4dp, so a long title is ellipsized before it
        // runs under the button.
        titleLayoutParams.rightMargin = ThemeDrawables.getDimenPx(R.dimen.a7i) + ThemeDrawables.dpToPxI(4.0f);
        titleLayoutParams.leftMargin = -ThemeDrawables.dpToPxI(1.0f);
        titleContainer.addView(this.title, titleLayoutParams);
        this.moreButton = new ImageView(context);
        FrameLayout.LayoutParams moreParams =
                new FrameLayout.LayoutParams(ThemeDrawables.getDimenPx(R.dimen.a7i), ThemeDrawables.getDimenPx(R.dimen.a7i));
        // 21 is CENTER_VERTICAL|RIGHT, pinning the button to the right end of the title row.
        moreParams.gravity = 21;
        int padding = ThemeDrawables.dpToPxI(4.0f);
        // 4dp padding on every side shrinks the icon inside the circle background set in
        // applyTheme.
        this.moreButton.setPadding(padding, padding, padding, padding);
        titleContainer.addView(this.moreButton, moreParams);
        container.addView(titleContainer, titleParams);
        this.description = new TextView(context);
        // Unit 0 means the size is in raw pixels.
        this.description.setTextSize(0, ThemeDrawables.getDimen(R.dimen.fk));
        this.description.setMaxLines(2);
        // Lines are spaced at 1.2x, and at most two are shown before the end is ellipsized.
        this.description.setLineSpacing(0.0f, 1.2f);
        this.description.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(-2, -2);
        descParams.bottomMargin = ThemeDrawables.dpToPxI(2.0f);
        descParams.topMargin = ThemeDrawables.dpToPxI(2.0f);
        container.addView(this.description, descParams);
        this.hint = new TextView(context);
        this.hint.setTextSize(0, ThemeDrawables.getDimen(R.dimen.fj));
        this.hint.setText(ThemeDrawables.getString(R.string.ry));
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(-2, -2);
        container.addView(this.hint, hintParams);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(-2, -2);
        // 19 is CENTER_VERTICAL|LEFT.
        containerParams.gravity = 19;
        containerParams.leftMargin = (int) ThemeDrawables.getDimen(R.dimen.u0);
        // Right margin is 26dp plus dimen a7k, the same value passed first to CardStackView, which
        // keeps the text clear of the stack on the right.
        containerParams.rightMargin = ThemeDrawables.dpToPxI(26.0f) + ThemeDrawables.getDimenPx(R.dimen.a7k);
        containerParams.bottomMargin = ThemeDrawables.dpToPxI(4.0f);
        addView(container, containerParams);
        this.imageStack = new CardStackView(getContext(), ThemeDrawables.getDimenPx(R.dimen.a7k), ThemeDrawables.getDimenPx(R.dimen.a7j));
        FrameLayout.LayoutParams stackParams =
                new FrameLayout.LayoutParams(-2, ThemeDrawables.getDimenPx(R.dimen.a7h));
        // The stack is vertically centered on the right, 3dp from the edge.
        stackParams.gravity = 21;
        stackParams.rightMargin = ThemeDrawables.dpToPxI(3.0f);
        addView(this.imageStack, stackParams);
    }

    /**
     * Precondition: card is an ArticleGroup whose type equals TEXT_IMAGE; anything else throws a
     * RuntimeException that names both types.
     */
    @Override
    public final void bindCard(int position, Card card) {
        boolean isValid;
        if (card instanceof ArticleGroup && getCardType() == card.getType()) {
            isValid = true;
        } else {
            isValid = false;
        }
        if (isValid) {
            ArticleGroup group = (ArticleGroup) card;
            this.title.setText(group.title);
            this.description.setText(group.subtitle);
            ArrayList<String> imageUrls = new ArrayList<String>();
            // One URL per article, in list order; an empty group gives an empty list.
            Iterator<Article> iterator = group.items.iterator();
            while (iterator.hasNext()) {
                imageUrls.add(Article.firstMedia(iterator.next().getData()).url);
            }
            this.imageStack.setImageUrls(imageUrls);
            return;
        }
        throw new RuntimeException("Invalid card data or image widget is null. DataType:" + card.getType() + " CardType:" + getCardType());
    }

    @Override
    public final int getCardType() {
        return CardType.TEXT_IMAGE;
    }

    @Override
    public final void recycle() {
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        this.title.setTextColor(ThemeDrawables.getColor("default_grayblue"));
        this.description.setTextColor(ThemeDrawables.getColor("default_grayblue"));
        this.hint.setTextColor(ThemeDrawables.getColor("default_gray50"));
        CardStackView imageStack = this.imageStack;
        // One PlaceholderDrawables instance, with the same grey for the init, loading and error
        // states, is shared by all three stack cards.
        PlaceholderDrawables placeholders = new PlaceholderDrawables();
        placeholders.initDrawable = new ColorDrawable(ThemeDrawables.getColor("default_gray10"));
        placeholders.loadingDrawable = new ColorDrawable(ThemeDrawables.getColor("default_gray10"));
        placeholders.errorDrawable = new ColorDrawable(ThemeDrawables.getColor("default_gray10"));
        imageStack.frontCard.setPlaceholders(placeholders);
        imageStack.middleCard.setPlaceholders(placeholders);
        imageStack.backCard.setPlaceholders(placeholders);
        imageStack.placeholder.setBackgroundColor(ThemeDrawables.getColor("default_gray10"));
        // The front card is padded by the stack's cardMargin so the shadow background shows around
        // its image.
        int padding = imageStack.cardMargin;
        Drawable shadow = PicZipLoader.getInstance().loadDrawable("shadow.9.png", "default_background_gray");
        // Alpha 76 out of 255 is about 30% opacity.
        shadow.setAlpha(76);
        imageStack.frontCard.setBackgroundDrawable(shadow);
        imageStack.frontCard.setPadding(padding, padding, padding, padding);
        // The circle's diameter matches the button size a7i, filled red.
        this.moreButton.setBackgroundDrawable(DrawableUtil.createCircle(ThemeDrawables.getDimenPx(R.dimen.a7i),
                ThemeDrawables.getColor("constant_red")));
        this.moreButton.setImageDrawable(ThemeDrawables.getDrawable("icon_more_32_wt.png"));
    }
}
