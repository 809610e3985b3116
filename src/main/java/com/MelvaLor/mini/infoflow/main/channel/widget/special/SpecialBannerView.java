/*
 * Auto-cycling image banner built on TabPagerAdapter. The pager fills the top at 44 percent of the
 * screen width, and a row pinned to the bottom holds a label, a subtitle and the page indicator.
 * setCardData stores the items and builds one image page per item through getImages, which reuses
 * earlier image views. When a page is selected, the label and subtitle are refilled from the
 * matching item, and each cycle reports a banner-shown statistic. onCycle reads cardItems
 * directly, so it expects setCardData to have run.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.special;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.system.display.ScreenUtil;
import com.MelvaLor.mini.infoflow.base.util.temp.ViewUtils;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.feed.model.Thumbnail;
import com.MelvaLor.mini.infoflow.feed.model.item.ArticleItem;
import com.MelvaLor.mini.infoflow.feed.model.item.BaseItem;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.infoflow.main.channel.textsize.ScalableTextView;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.TabPagerAdapter;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.CardImageLayout;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.PlaceholderDrawables;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import java.util.ArrayList;
import java.util.List;

public final class SpecialBannerView extends TabPagerAdapter {
    LinearLayout infoRow;
    /**
     * Image views from the last binding, reused front first by the next getImages call.
     */
    private List<CardImageLayout> imageViews;
    /**
     * Items of the current binding in page order; index i feeds page i and the text shown when
     * page i is selected.
     */
    private List<BaseItem> cardItems;
    ScalableTextView titleView;
    private int screenWidth;
    ScalableTextView subtitleView;
    private int bannerHeight;

    public SpecialBannerView(Context context) {
        super(context);
        imageViews = new ArrayList<CardImageLayout>();
        screenWidth = ScreenUtil.getScreenWidth();
        // Banner height follows the screen width, e.g. 1080 px wide gives (int)(0.44 * 1080) = 475
        // px.
        bannerHeight = (int) (0.44F * screenWidth);
        setCycleTime(5000);
        indicator.setDiameter((int) ViewUtils.dpToPx(getContext(), 5.0F));
        indicator.setSpace((int) ViewUtils.dpToPx(getContext(), 5.0F));
        RelativeLayout.LayoutParams bannerlp = new RelativeLayout.LayoutParams(-1, bannerHeight);
        bannerlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(pager, bannerlp);
        RelativeLayout.LayoutParams textBgLp = new RelativeLayout.LayoutParams(-1, -2);
        // Rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM, so the text row overlays the lower edge
        // of the pager, which is pinned to the top.
        textBgLp.addRule(12);
        infoRow = new LinearLayout(getContext());
        infoRow.setOrientation(LinearLayout.HORIZONTAL);
        int padding = ThemeDrawables.themeDimenPixels(R.dimen.p_);
        infoRow.setPadding(padding, padding, padding, padding);
        addView(infoRow, textBgLp);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(-2, ThemeDrawables.themeDimenPixels(R.dimen.pb));
        lp1.rightMargin = ThemeDrawables.themeDimenPixels(R.dimen.pk);
        lp1.gravity = Gravity.CENTER;
        titleView = new ScalableTextView(getContext());
        titleView.setTextSizeOffsetDp(-4.0f);
        titleView.setGravity(Gravity.CENTER);
        titleView.setIncludeFontPadding(false);
        titleView.setSingleLine();
        int p = (int) ThemeDrawables.themeDimenFloat(R.dimen.pg);
        titleView.setPadding(p, 0, p, 0);
        infoRow.addView(titleView, lp1);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(-1, -2);
        subtitleView = new ScalableTextView(getContext());
        subtitleView.setTextSizeOffsetDp(-2.0f);
        subtitleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        subtitleView.setSingleLine();
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        lp2.gravity = Gravity.CENTER_VERTICAL;
        // Weight 1 lets the subtitle take the width left between the label and the indicator,
        // ending in an ellipsis when it runs out.
        lp2.weight = 1;
        infoRow.addView(subtitleView, lp2);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(-2, -1);
        lp3.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        infoRow.addView(indicator, lp3);
    }

    private List<CardImageLayout> getImages() {
        List<CardImageLayout> imageLayouts = new ArrayList<CardImageLayout>();
        for (BaseItem item : cardItems) {
            // Each item is cast to ArticleItem, and its first media thumbnail gives the page's
            // image URL.
            Thumbnail thumbnail = Article.firstMedia((ArticleItem) item);
            CardImageLayout imageLayout;
            // reuse the image views of the previous binding where possible
            if (imageViews.size() > 0) {
                imageLayout = imageViews.remove(0);
            } else {
                imageLayout = new CardImageLayout(getContext(), (byte) 0);
            }
            imageLayout.setTargetSize(screenWidth, bannerHeight);
            imageLayout.setImageUrl(thumbnail.url);
            imageLayout.setPlaceholders((PlaceholderDrawables) null);
            imageLayouts.add(imageLayout);
        }
        // The pool is replaced by exactly the views now in use. E.g. with 5 old views and 3 items,
        // the first 3 are reused and the other 2 are dropped.
        imageViews.clear();
        imageViews.addAll(imageLayouts);
        return imageLayouts;
    }

    public final void setCardData(List<BaseItem> itemList) {
        cardItems = itemList;
        setTabs(getImages());
    }

    @Override
    public final void onPageSelected(int position, int offset) {
        super.onPageSelected(position, offset);
        if (!tabs.isEmpty()) {
            // Positions past the end wrap around, e.g. 7 with 5 tabs selects page 2.
            if (position >= tabs.size()) {
                position = position % tabs.size();
            }
            // The label (opMark) is shown only when the item has one; otherwise the label view is
            // removed from the layout.
            if (cardItems.size() > position) {
                BaseItem article = cardItems.get(position);
                subtitleView.setText(article.title);
                if (TextUtils.isEmpty(article.opMark)) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(article.opMark);
                }
            }
            if (indicator != null) {
                // Keeps the indicator on the wrapped position.
                indicator.currentIndex = position;
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onCycle(int position, int offset) {
        super.onCycle(position, offset);
        // Adding the size first maps a negative position into range, e.g. -1 with 4 items becomes
        // 3.
        int _position = (position + cardItems.size()) % cardItems.size();
        boolean isDragging = pager.dragging;
        String.valueOf(_position);
        BaseItem article = cardItems.get(_position);
        InfoflowStatistics.getInstance();
        InfoflowStatistics.onSpecialBannerShown();
    }
}
