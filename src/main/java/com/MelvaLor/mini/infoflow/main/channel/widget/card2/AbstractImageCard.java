/*
 * Builds and binds a three-image card: one large image, two stacked smaller images beside it, a
 * bottom bar with title, metadata and delete button, and a count badge. Subclasses pick the side
 * through ensureContainer(). When it returns true the main image sits on the left, and that choice
 * also sets the card type. initView() must run before bindCard(), ensureItemContent() and
 * onBindData(), because those use the child views it creates. onBindData() shows or hides the
 * bottom bar dividers based on the flag stored by setBottomDividerVisible().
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

public abstract class AbstractImageCard extends AbstractDownloadCard {
    private CardImageLayout lowerImage;
    private CardImageLayout mainImage;
    private CardImageLayout sideImage;
    private CountBadgeView countView;
    private BottomBarWidget bottomBar;

    /**
     * Read by onBindData(). It starts false because initView() resets it, so dividers stay hidden
     * until a caller enables them.
     */
    private boolean bottomDividerVisible;

    public AbstractImageCard(Context context) {
        super(context);
    }

    @Override
    public final void initView(Context context) {
        setContainerPadding(ThemeDrawables.themeDimenPixels(R.dimen.sk), ThemeDrawables.themeDimenPixels(R.dimen.sk));

        // This one gap is used both between the main image and the side column and between the two
        // side images.
        int margin = ThemeDrawables.themeDimenPixels(R.dimen.xd);

        RelativeLayout rl = new RelativeLayout(context);
        FrameLayout.LayoutParams layoutlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rl.setPadding(0, ThemeDrawables.themeDimenPixels(R.dimen.x9), 0, 0);
        rl.setLayoutParams(layoutlp);
        addToContainer(rl);

        int mainWidth = ThemeDrawables.themeDimenPixels(R.dimen.xb);
        int mainHeight = ThemeDrawables.themeDimenPixels(R.dimen.xa);

        // The side column takes the width left over after the main image and the gap. For example,
        // a screen of 1080, a main width of 700 and a margin of 10 give 370.
        int sideWidth = ScreenUtil.getScreenWidth() - mainWidth - margin;
        // The two side images plus the gap between them add up to the main height. For example, a
        // main height of 400 and a margin of 10 give 195 each, and 195 + 10 + 195 = 400.
        int sideHeight = (mainHeight - margin) / 2;

        // main
        mainImage = new CardImageLayout(context);
        mainImage.setTargetSize(mainWidth, mainHeight);
        // The ids 1 to 4 are what the RelativeLayout rules below refer to (RIGHT_OF/LEFT_OF 1,
        // BELOW 2, ABOVE 4). Renumbering any view breaks those rules.
        mainImage.setId(1);
        mainImage.setRadiusEnable(true);
        // The rounded corner positions are mirrored between the two orientations, so the rounding
        // is always on the main image's outer edge.
        if (ensureContainer()) {
            mainImage.setRadii(ThemeDrawables.themeDimenPixels(R.dimen.rx), 0, ThemeDrawables.themeDimenPixels(R.dimen.rx), 0);
        } else {
            mainImage.setRadii(0, ThemeDrawables.themeDimenPixels(R.dimen.rx), 0, ThemeDrawables.themeDimenPixels(R.dimen.rx));
        }
        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(mainWidth, mainHeight);
        // In the false orientation the main image is pinned to the right edge, and the side images
        // are placed LEFT_OF it below.
        if (!ensureContainer()) {
            mainParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        }
        rl.addView(mainImage, mainParams);

        // side top
        sideImage = new CardImageLayout(context);
        sideImage.setTargetSize(sideWidth, sideHeight);
        sideImage.setId(2);
        sideImage.setRadiusEnable(true);
        RelativeLayout.LayoutParams sideTopParams = new RelativeLayout.LayoutParams(sideWidth, sideHeight);

        if (ensureContainer()) {
            sideImage.setRadii(0, ThemeDrawables.themeDimenPixels(R.dimen.rx), 0, 0);
            sideTopParams.addRule(RelativeLayout.RIGHT_OF, 1);
            sideTopParams.setMargins(margin, 0, 0, 0);
        } else {
            sideImage.setRadii(ThemeDrawables.themeDimenPixels(R.dimen.rx), 0, 0, 0);
            sideTopParams.addRule(RelativeLayout.LEFT_OF, 1);
            sideTopParams.setMargins(0, 0, margin, 0);
        }
        rl.addView(sideImage, sideTopParams);

        // side bottom
        lowerImage = new CardImageLayout(context);
        lowerImage.setTargetSize(sideWidth, sideHeight);
        lowerImage.setId(3);
        lowerImage.setRadiusEnable(true);
        RelativeLayout.LayoutParams sideBottomParams = new RelativeLayout.LayoutParams(sideWidth, sideHeight);
        // The lower image always sits below the upper side image. Its top margin recreates the gap
        // that sideHeight left room for.
        sideBottomParams.addRule(RelativeLayout.BELOW, 2);

        if (ensureContainer()) {
            lowerImage.setRadii(0, 0, 0, ThemeDrawables.themeDimenPixels(R.dimen.rx));
            sideBottomParams.addRule(RelativeLayout.RIGHT_OF, 1);
            sideBottomParams.setMargins(margin, margin, 0, 0);
        } else {
            lowerImage.setRadii(0, 0, ThemeDrawables.themeDimenPixels(R.dimen.rx), 0);
            sideBottomParams.addRule(RelativeLayout.LEFT_OF, 1);
            sideBottomParams.setMargins(0, margin, margin, 0);
        }
        rl.addView(lowerImage, sideBottomParams);

        // bottom bar
        bottomBar = new BottomBarWidget(context);
        bottomBar.setId(4);
        RelativeLayout.LayoutParams navbp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        navbp.addRule(RelativeLayout.BELOW, 1);
        rl.addView(bottomBar, navbp);

        // badge
        countView = new CountBadgeView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Aligned right and kept above the bottom bar, the badge ends up over the lower right of
        // the image area.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ABOVE, 4);
        lp.setMargins(0, 0, ThemeDrawables.themeDimenPixels(R.dimen.wb), ThemeDrawables.themeDimenPixels(R.dimen.wa));
        rl.addView(countView, lp);

        // Resets the divider flag so a freshly built card starts with hidden dividers.
        setBottomDividerVisible(false);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // The null checks let a theme change run even when initView() has not yet created these
        // views.
        if (mainImage != null) {
            mainImage.resetView();
        }
        if (sideImage != null) {
            sideImage.resetView();
        }
        if (lowerImage != null) {
            lowerImage.resetView();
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
        String main = null;
        String side = null;
        String lower = null;
        // Missing thumbnails leave their URLs null. An empty URL clears its slot, so a recycled
        // view does not keep the image from its previous bind.
        if (thumbnails.size() > 0) {
            main = thumbnails.get(0).url;
        }
        if (thumbnails.size() > 1) {
            side = thumbnails.get(1).url;
        }
        if (thumbnails.size() > 2) {
            lower = thumbnails.get(2).url;
        }
        // 加载图片
        mainImage.setImageUrl(main);
        sideImage.setImageUrl(side);
        lowerImage.setImageUrl(lower);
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
    public int getCardType() {
        // Keeps the reported type in step with the layout orientation that initView() chose.
        return ensureContainer() ? CardType.THREE_IMAGE_LEFT : CardType.THREE_IMAGE_RIGHT;
    }

    @Override
    public final void recycle() {
    }

    /**
     * Depends on bottomBar from initView(). The item content goes inside the bottom bar's wrapper,
     * full width (-1) and wrap height (-2). The float dimensions are truncated to int.
     */
    @Override
    protected final void ensureItemContent() {
        int bottompadding = (int) ThemeDrawables.themeDimenFloat(R.dimen.ph);
        int padding = (int) ThemeDrawables.themeDimenFloat(R.dimen.sk);
        itemContent = new ItemContentView(getContext(), this);
        itemContent.setPadding(padding, bottompadding, padding, bottompadding);
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(-1, -2);
        bottomBar.getNavigateBarWrapper().addView(itemContent, p);
    }

    protected abstract boolean ensureContainer();

    @Override
    public void setBottomDividerVisible(boolean isVisible) {
        bottomDividerVisible = isVisible;
    }

    @Override
    final public void onBindData(Card card) {
        // Dividers are hidden when the flag is off or no card is given.
        if (!bottomDividerVisible || card == null) {
            bottomBar.hideDividers();
            return;
        }
        if (card != null) {
            // Cards of the three-image or image-with-bottom types get a top divider. Every other
            // type gets a bottom divider.
            if (card.getType() != CardType.THREE_IMAGE_LEFT && card.getType() != CardType.THREE_IMAGE_RIGHT && card.getType() != CardType.IMAGE_WITH_BOTTOM) {
                bottomBar.showBottomDivider();
            } else {
                bottomBar.showTopDivider();
            }
        }
    }
}
