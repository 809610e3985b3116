/*
 * Feed card for an article that may carry an app download. It stacks rows in the inherited
 * container: a header view, a footer with a delete button that starts hidden, and a download bar
 * holding the shared download button. The header class is chosen once in the constructor from
 * ChannelUtils.isReady(). The mode flag fixes the card type, which bindCard checks against the
 * data. bindCard first lets the base class set up the download button and hyperlink items, then
 * fills the header, footer and bar.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.CardItemView;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.DownloadButton;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.StateType;
import com.MelvaLor.mini.infoflow.main.channel.widget.citydata.CityMeta;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class ArticleCard extends AbstractDownloadCard {

    private SplitChannelCard articleView;
    CardItemView footer;

    private SingleLineTextContainer downloadBar;

    private boolean articleMode = false;

    public ArticleCard(Context context, boolean isArticleMode) {
        super(context);

        // Container padding is set before any child is added; ensureItemContent later reads the
        // left padding to decide its own.
        setContainerPadding((int) ThemeDrawables.getDimensionPixel(R.dimen.sk),
            (int) ThemeDrawables.getDimensionPixel(R.dimen.sk));

        if (ChannelUtils.isReady()) {
            articleView = new ArticleCardHeader(this, context, isArticleMode);
        } else {
            articleView = new ExpandContainerHolderA(this, context, isArticleMode);
        }

        articleMode = isArticleMode;
        // Added through addToContainer, so the header gets the default MATCH_PARENT width and
        // WRAP_CONTENT height.
        addToContainer(articleView);

        // 底栏
        footer = new ImageCardDeleteBar(this, context);

        LinearLayout.LayoutParams footerParam = new LinearLayout.LayoutParams(-1, -2);
        // A negative top margin of 5 dp pulls the footer up to overlap the bottom edge of the
        // header.
        footerParam.topMargin = -(int) ThemeDrawables.dipToPixel(5.0f);
        footerParam.bottomMargin = (int) ThemeDrawables.getDimensionPixel(R.dimen.x_);
        addCardView(footer, footerParam);

        // The footer stays hidden until BottomBarVisibilityListener reports the header's state.
        footer.setVisibility(View.GONE);

        articleView.setBottomBarCallback(new BottomBarVisibilityListener(this));

        // 下载条
        downloadBar = new SingleLineTextContainer(getContext());
        DownloadButton sw = getDownloadWidget();
        sw.setColorStyle(StateType.TYPE_ONE);
        sw.setColorStyle(StateType.TYPE_ONE);
        FrameLayout.LayoutParams lpp = new FrameLayout.LayoutParams(-2, (int) ThemeDrawables.getDimensionPixel(R.dimen.oz));
        // The button is right-aligned and vertically centred inside the bar at a fixed height.
        lpp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        downloadBar.addView(sw, lpp);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.bottomMargin = (int) ThemeDrawables.getDimension(R.dimen.u0);
        // Added after the footer, so the order is header, footer, download bar, with any item
        // content below all of them.
        addCardView(downloadBar, params);
    }

    @Override
    public int getCardType() {
        // Must match the bound data's type, or bindCard throws.
        return articleMode ? CardType.DOWNLOAD_ARTICLE_MODE : CardType.DOWNLOAD_DEFAULT;
    }

    @Override
    public void initView(Context context) {
    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        // 更新子控件
        if (articleView != null)
            articleView.refreshColors();
        if (footer != null)
            footer.resetColors();
        if (downloadBar != null) downloadBar.refreshTextColor();
    }

    @Override
    public void recycle() {
    }

    @Override
    public void onEnter() {
        if (articleView != null) {
            articleView.startAnimation();
        }
    }

    @Override
    public void onExit() {
        if (articleView != null) {
            articleView.stopAnimation();
        }
    }

    @Override
    public final void bindCard(int pos, Card data) {
        // Null data, data that is not an Article, a missing header or a type mismatch raises a
        // RuntimeException.
        if (articleView == null || data == null
                || !(data instanceof Article)
                || getCardType() != data.getType()) {
            throw new RuntimeException("Invalid card data or article widget is null. DataType:" + data.getType() + " CardType:" + getCardType());
        }

        // Base binding runs first, so the download button's visibility and state are set before
        // this card's own rows.
        super.bindCard(pos, data);

        Article article = (Article) data;

        SplitChannelCard view = articleView;
        String infoText2 = article.getData().title;
        boolean downloadVisible = isDownloadable();

        SingleLineTextContainer downloadCell = downloadBar;
        String infoText3 = article.getData().summary;
        // When the card is downloadable, the summary goes into the download bar and the header
        // gets an empty summary. Otherwise the bar is hidden and the header shows the summary, so
        // the summary appears only once.
        if (downloadVisible) {
            downloadCell.setVisibility(View.VISIBLE);
            downloadCell.label.setText(infoText3);
        } else {
            downloadCell.setVisibility(View.GONE);
        }

        String infoText4 = downloadVisible ? "" : article.getData().summary;
        view.bindTexts(infoText2, infoText4, article.isDisplayModeSet());

        CityMeta cardData = CityMeta.fromSource(article);

        articleView.setData(cardData);
        footer.setData(cardData);
        footer.setDeleteButtonListener(createClickListener(data));

        // 顶栏配图的相关内容
        articleView.setImageUrl(Article.countMedia(article.getData()) > 0 ? Article.firstMedia(article.getData()).url : null);
        articleView.setPropertyType(article);
        articleView.setDeleteButtonListener(createClickListener(data));
    }
}
