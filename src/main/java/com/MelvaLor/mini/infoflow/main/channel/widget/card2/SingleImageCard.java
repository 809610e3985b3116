/*
 * Builds and binds a single-image card. The whole layout lives in a DeleteHotAreaViewB holder that
 * the constructor creates, so initView() is empty. The download button is moved into the holder's
 * subtitle row. bindCard() rejects any card that is not an Article of this card's type, then fills
 * the title, subtitle, metadata, property icon and delete listener. It sizes the image from the
 * media's aspect ratio, capped at two thirds of the screen height. onEnter() and onExit() show and
 * hide the holder's delete button.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.system.display.ScreenUtil;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.feed.model.Thumbnail;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.DownloadButton;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.StateType;
import com.MelvaLor.mini.infoflow.main.channel.widget.citydata.CityMeta;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;

/**
 * 单张图片 样式的卡片
 */
public final class SingleImageCard extends AbstractDownloadCard {
    private int horizontalPadding = 0;
    private ChannelCardBase holder;

    public SingleImageCard(Context context) {
        super(context);
        horizontalPadding = (int) ThemeDrawables.themeDimenFloat(R.dimen.sk);
        holder = new DeleteHotAreaViewB(this, context);
        getDownloadWidget().setColorStyle(StateType.TYPE_ONE);
        // 把下载控件放到副标题一栏
        ChannelCardBase holderView = holder;
        DownloadButton downloadWidget = getDownloadWidget();
        // The identity check stops the same download button from being added to the subtitle row
        // twice.
        if (holderView.downloadWidget != downloadWidget) {
            holderView.downloadWidget = downloadWidget;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    ThemeDrawables.themeDimenPixels(R.dimen.oz));
            params.leftMargin = (int) ThemeDrawables.themeDimenFloat(R.dimen.wz);
            holderView.extraContainer.addView(holderView.downloadWidget, params);
        }
        addToContainer(holder);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        if (holder != null) {
            holder.refreshColors();
        }
        if (itemContent != null) {
            itemContent.onThemeChanged();
        }
    }

    @Override
    public final void initView(Context context) {}

    @Override
    public final void bindCard(int position, Card card) {
        // Any holder or card that fails this check throws, so nothing below runs on mismatched
        // data.
        if (holder == null || !(card != null && card instanceof Article && card.getType() == getCardType())) {
            throw new RuntimeException("Invalid card data or image widget is null. DataType:" + card.getType() + " CardType:" + getCardType());
        }
        super.bindCard(position, card);
        Article article = (Article) card;
        ChannelCardBase holderView = holder;
        String title = article.getData().title;
        String subtitle = article.getData().subhead;
        holderView.darkMode = article.isDisplayModeSet();
        if (StringUtils.isNotEmpty(title)) {
            holderView.titleView.setVisibility(View.VISIBLE);
            holderView.titleView.setText(title);
            // The title colour depends on the card's display mode: default_gray75 when it is set
            // and default_grayblue otherwise.
            holderView.titleView.setTextColor(ThemeDrawables.colorByName(holderView.darkMode ? "default_gray75" : "default_grayblue"));
        } else {
            holderView.titleView.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(subtitle)) {
            // The download button was placed in extraContainer, so hiding this row for an empty
            // subtitle hides the button as well.
            holderView.extraContainer.setVisibility(View.GONE);
        } else {
            holderView.extraContainer.setVisibility(View.VISIBLE);
            holderView.subtitleView.setText(subtitle);
        }
        holder.setData(CityMeta.fromSource(article));
        // 设置属性图标类型
        holder.setPropertyType(article);
        holder.setDeleteButtonListener(createClickListener(card));
        // 设置图片
        Thumbnail firstMedia = Article.firstMedia(article.getData());
        int w = ScreenUtil.getScreenWidth();
        // The themed default height is used when the media is missing or its width or height is
        // not positive.
        int h = (int) ThemeDrawables.themeDimenFloat(R.dimen.ta);
        int hMax = (int) (ScreenUtil.getScreenHeight() * 2.0F / 3.0F);
        if (firstMedia != null && firstMedia.width > 0 && firstMedia.height > 0) {
            // The height follows the media's aspect ratio at full screen width, capped at hMax.
            // For example, a width of 1080, media of 800x600 and a screen height of 1920 give
            // 600*1080/800 = 810, which is below the cap of 1280, so 810 is used.
            h = Math.min((int) ((float) (firstMedia.height * w) / firstMedia.width), hMax);
        }
        ChannelCardBase imageHolder = holder;
        imageHolder.imageParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        imageHolder.imageParams.height = h;
        imageHolder.imageView.setLayoutParams(imageHolder.imageParams);
        // The image layout params and the decode target size get the same width and height.
        imageHolder.imageView.setTargetSize(w, h);

        if (firstMedia == null) {
            // With no media the URL is set to empty instead of keeping the previous bind's image.
            holder.setImageUrl("");
        } else {
            holder.setImageUrl(firstMedia.url);
        }
        onEntry(133, null, null);
    }

    @Override
    public final int getCardType() {
        return CardType.SINGLE_IMAGE;
    }

    @Override
    public final void recycle() {}

    /**
     * Shows the delete button only when the holder and its content view both exist.
     */
    @Override
    public final void onEnter() {
        if (holder != null && holder.contentView != null) {
            holder.contentView.showDeleteButton();
        }
    }

    @Override
    public final void onExit() {
        if (holder != null && holder.contentView != null) {
            holder.contentView.hideDeleteButton();
        }
    }
}
