/*
 * Builds and binds a card with one full-width image above a bottom bar, plus a count badge over
 * the image's lower right corner. initView() creates the layout. bindCard() fills the image URL,
 * the title, the metadata, the delete listener and the related-item count. ensureItemContent()
 * adds extra item content inside the bottom bar and needs initView() to have run first.
 * onBindData() picks a top or bottom divider based on the flag stored by
 * setBottomDividerVisible().
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.system.display.ScreenUtil;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.feed.model.Thumbnail;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.CardImageLayout;
import com.MelvaLor.mini.infoflow.main.channel.widget.citydata.CityMeta;
import com.MelvaLor.mini.infoflow.main.channel.widget.items.ItemContentView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import java.util.List;

public final class ImageWithBottomCard extends AbstractDownloadCard {
    private CardImageLayout mainImage;
    private CountBadgeView countView;
    private BottomBarWidget bottomBar;

    /**
     * Holds the default false until setBottomDividerVisible() is called, so onBindData() hides
     * dividers by default.
     */
    private boolean bottomDividerVisible;

    public ImageWithBottomCard(Context context) {
        super(context);
    }

    @Override
    public final void initView(Context context) {
        setContainerPadding(ThemeDrawables.themeDimenPixels(R.dimen.sk), ThemeDrawables.themeDimenPixels(R.dimen.sk));

        RelativeLayout rl = new RelativeLayout(context);
        FrameLayout.LayoutParams layoutlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rl.setPadding(0, ThemeDrawables.themeDimenPixels(R.dimen.x9), 0, 0);
        rl.setLayoutParams(layoutlp);
        addToContainer(rl);

        int mainHeight = ThemeDrawables.themeDimenPixels(R.dimen.wg);

        // main
        mainImage = new CardImageLayout(context);
        mainImage.setRadiusEnable(true);
        // Id 1 is the anchor for the bottom bar's BELOW rule. Id 2 on the bottom bar is the anchor
        // for the badge's ABOVE rule.
        mainImage.setId(1);
        // The decoded target width is the screen width minus the sk dimension on each side. For
        // example, a screen of 1080 and sk of 30 give 1020. The view itself is laid out
        // MATCH_PARENT.
        mainImage.setTargetSize(ScreenUtil.getScreenWidth() - ThemeDrawables.themeDimenPixels(R.dimen.sk) * 2, mainHeight);
        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mainHeight);
        rl.addView(mainImage, mainParams);

        // bottom bar
        bottomBar = new BottomBarWidget(context);
        bottomBar.setId(2);
        RelativeLayout.LayoutParams navbp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        navbp.addRule(RelativeLayout.BELOW, 1);
        rl.addView(bottomBar, navbp);

        // badge
        countView = new CountBadgeView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Right-aligned and kept just above the bottom bar, the badge overlays the bottom right of
        // the image.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ABOVE, 2);
        lp.setMargins(0, 0, ThemeDrawables.themeDimenPixels(R.dimen.wb), ThemeDrawables.themeDimenPixels(R.dimen.wa));
        rl.addView(countView, lp);

    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // The null checks let a theme change run even when initView() has not yet created these
        // views.
        if (mainImage != null) {
            mainImage.resetView();
        }
        if (bottomBar != null) {
            bottomBar.refreshColors();
        }
        if (countView != null) {
            countView.applyStyle();
        }
    }

    @Override
    public final void bindCard(int position, Card card) {
        super.bindCard(position, card);
        // 设置数据
        Article article = (Article) card;
        // 数据
        List<Thumbnail> thumbnails = article.getData().images;
        // With no thumbnails an empty URL clears the slot. The thumbnails list is assumed to be
        // non-null.
        mainImage.setImageUrl(thumbnails.size() > 0 ? thumbnails.get(0).url : "");
        // 底部栏
        bottomBar.setTitle(article.getData().title, article.isDisplayModeSet());
        bottomBar.setBottomBarData(CityMeta.fromSource(article));
        bottomBar.setDeleteButtonListener(createClickListener(card));
        // 右下角显示总数
        if (article.getData().relatedItems != null) {
            countView.setCount(article.getData().relatedItems.size());
        } else {
            countView.setCount(0);
        }
    }

    @Override
    public final void recycle() {
    }

    @Override
    protected final void ensureItemContent() {
        // Needs bottomBar from initView(). The view goes into the bar's wrapper at full width (-1)
        // and wrap height (-2), with the float dimensions truncated to int.
        int bottompadding = (int) ThemeDrawables.themeDimenFloat(R.dimen.ph);
        int padding = (int) ThemeDrawables.themeDimenFloat(R.dimen.sk);
        itemContent = new ItemContentView(getContext(), this);
        itemContent.setPadding(padding, bottompadding, padding, bottompadding);
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(-1, -2);
        bottomBar.getNavigateBarWrapper().addView(itemContent, p);
    }

    @Override
    public final void setBottomDividerVisible(boolean isVisible) {
        bottomDividerVisible = isVisible;
    }

    @Override
    public final int getCardType() {
        return CardType.IMAGE_WITH_BOTTOM;
    }

    @Override
    final public void onBindData(Card card) {
        // Dividers are hidden when the flag is off or no card is given.
        if (!bottomDividerVisible || card == null) {
            bottomBar.hideDividers();
            return;
        }
        if (card != null) {
            // The three-image types and this card's own type get a top divider. Every other type
            // gets a bottom divider.
            if (card.getType() != CardType.THREE_IMAGE_LEFT && card.getType() != CardType.THREE_IMAGE_RIGHT && card.getType() != CardType.IMAGE_WITH_BOTTOM) {
                bottomBar.showBottomDivider();
            } else {
                bottomBar.showTopDivider();
            }
        }
    }
}
