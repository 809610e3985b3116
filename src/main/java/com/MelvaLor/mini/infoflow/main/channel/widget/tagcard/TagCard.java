/*
 * Shows a feed article's links as one row of tappable tag labels, with an optional delete button
 * on the right. initView builds the row and derives the sizes used to estimate tag widths.
 * bindCard estimates each tag's width from its characters, adds only the leading tags that fit
 * before the width limit, and then applyTheme styles them. The estimate, tag height and spacing
 * come from the same theme dimensions that TagTextView and applyTheme use, so changing one means
 * keeping the others in step.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tagcard;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.MelvaLor.mini.R;
import com.uc.common.util.device.DeviceInfo;
import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.FeedItemCard;
import com.MelvaLor.mini.infoflow.feed.model.ArticleLink;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;
import com.MelvaLor.mini.infoflow.main.channel.widget.card2.ExpandedTouchView;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 标签卡片
 */
public final class TagCard extends BaseCardView {

    /**
     * 标签文本列表
     */
    private LinearLayout container;

    /**
     * 卡片内容容器
     */
    private RelativeLayout contentLayout;

    /**
     * 标签文本
     */
    private ArrayList<TagTextView> tagViews;

    /**
     * 卡片删除按钮
     */
    private View deleteButton;

    /**
     * Width limit for the tag row plus the delete button: screen width minus three side margins.
     */
    private int maxContentWidth;

    /**
     * Pixel width charged per full character when estimating a tag's width.
     */
    private int tagTextSize;

    /**
     * Fixed width added per tag: the x5 right margin TagTextView sets, plus the x4 padding
     * applyTheme puts on each side.
     */
    private int tagExtraWidth;

    public TagCard(Context context) {
        super(context);
    }

    @Override
    public final void initView(Context context) {
        // 内容容器
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams llp =
                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
        llp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        llp.addRule(RelativeLayout.CENTER_VERTICAL);
        container.setLayoutParams(llp);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        int padding =
                (int) ThemeDrawables.themeDimenFloat(R.dimen.x1);
        // x1 padding above and below; getCardHeight adds both to the tag height.
        container.setPadding(0, padding, 0, padding);

        lp.gravity = Gravity.LEFT | Gravity.TOP;
        int margin =
                (int) ThemeDrawables.themeDimenFloat(R.dimen.sk);
        lp.leftMargin = margin;
        lp.rightMargin = margin;

        // Only contentLayout is attached here; bindCard puts the tag row into it on every bind.
        addView(contentLayout, lp);

        // 初始化变量
        tagTextSize =
                (int) ThemeDrawables.themeDimenFloat(R.dimen.fi);
        tagExtraWidth =
                (int) ThemeDrawables.themeDimenFloat(R.dimen.x5)
                        + (int) ThemeDrawables.themeDimenFloat(R.dimen.x4) * 2;
        // Example: a 1080 px screen with margin 30 gives a 990 px limit.
        maxContentWidth =
                DeviceInfo.getScreenWidth() - margin * 3;

        // 标签列表
        tagViews = new ArrayList<TagTextView>();
        applyTheme();
    }

    @Override public final void applyTheme() {
        super.applyTheme();

        // Runs from initView with an empty list, and again after each bind so new tags get the
        // current theme.
        if (tagViews != null) {
            for (TagTextView tagView : tagViews) {
                if (tagView != null) {
                    tagView.setTextColor(ThemeDrawables.colorByName("default_grayblue"));
                    tagView.setBackgroundDrawable(DrawableUtil.createRoundRectDrawable
                            (ThemeDrawables
                                            .colorByName("default_gray50"),
                                    0,
                                    ThemeDrawables
                                            .colorByName("default_gray10"),
                                    (int) ThemeDrawables
                                            .themeDimenFloat(R.dimen.x2)));
                    int padding
                            = (int) ThemeDrawables.themeDimenFloat(R.dimen.x4);
                    tagView.setPadding(padding, 0, padding, 0);
                }
            }
        }
    }

    @Override
    public final void bindCard(int position, Card card) {
        // Cards that are not Articles are ignored and leave the previous views in place.
        if (card instanceof Article) {
            setCardData(card);

            long itemId = card.getTimestamp();
            FeedItemCard itemCard = (Article) card;

            // 标签数据
            List<ArticleLink> keywords = itemCard.getData().hyperlinks;

            // Clearing contentLayout also detaches the delete button, so it is re-added only when
            // this card qualifies.
            contentLayout.removeAllViews();
            contentLayout.addView(container);
            container.removeAllViews();
            // 清空原有标签
            tagViews.clear();

            boolean isPouschCard =
                    itemCard.getData().flagged;
            boolean displayFeedbackInfo =
                    itemCard.getData().enableDislike;
            // The button appears only for items that are not flagged and that allow dislike.
            if (!isPouschCard && displayFeedbackInfo) {
                contentLayout.addView(getDeleteButton());
            }

            // 识别标签数量
            int contentWidth = displayFeedbackInfo ? getDeleteBtnWidth() : 0;
            int recognizedTagCount = 0; // 从开始数第几个标签
            for (int i = 0; i < keywords.size(); i++) {
                String keyword = keywords.get(i).title;
                float textLength = 0;

                // An empty title costs only tagExtraWidth.
                if (!StringUtils.isEmpty(keyword)) {
                    // 数字和字母按半个字宽计算
                    for (int j = 0; j < keyword.length(); j++) {
                        String word = keyword.substring(j, j + 1);
                        // Each digit or ASCII letter counts as half a character and anything else
                        // as one. "ab中" gives 2, and Math.round turns a lone "a" (0.5) into 1.
                        if (Pattern.matches("[0-9]*", word) || Pattern.matches("[a-zA-Z]", word)) {
                            textLength += 0.5;
                        } else {
                            textLength += 1;
                        }
                    }
                }

                int tagWidth =
                        Math.round(textLength) * tagTextSize + tagExtraWidth;

                contentWidth += tagWidth;

                // The first tag that brings the running total to the limit is dropped, along with
                // all tags after it. With a limit of 990 and widths 400, 400 and 300, two tags are
                // kept; an empty list keeps none.
                if (contentWidth >= maxContentWidth) {
                    recognizedTagCount = i;
                    break;
                } else {
                    recognizedTagCount = keywords.size();
                }
            }

            // 加入标签
            for (int i = 0; i < recognizedTagCount; i++) {
                final String keyword = keywords.get(i).title;

                // Tags with empty titles are skipped here even though their width was counted.
                if (!StringUtils.isEmpty(keyword)) {
                    // Each tag carries its index, the article timestamp as item id, its title and
                    // its link URL for the click event.
                    TagTextView tv =
                            new TagTextView(this, getContext(), i, itemId, keyword,
                                    keywords.get(i).url);
                    container.addView(tv);
                    tagViews.add(tv);
                }
            }

            applyTheme();
            setCardClickable(false);

        }
    }

    @Override
    public final void recycle() {
    }

    @Override
    public final int getCardType() {
        return CardType.TAG;
    }

    /**
     * Created lazily once and reused. Its click listener is bound to the card data present on
     * each call, so a recycled card deletes the item it now shows.
     */
    private View getDeleteButton() {
        if (deleteButton == null) {
            deleteButton = new ExpandedTouchView(
                    getContext(), new DeleteButtonContainerProvider(this));
            deleteButton.setBackgroundDrawable(
                    ThemeDrawables.drawableByName("infoflow_delete.png"));
            // Sized like a thumbnail; getDeleteBtnWidth returns the same width for the estimate in
            // bindCard.
            int[] thumbnailSize = ChannelUtils.getThumbnailSize();
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    thumbnailSize[0], thumbnailSize[1]);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            deleteButton.setLayoutParams(lp);
        }
        deleteButton.setOnClickListener(createClickListener(getInfoFlowCardData()));
        return deleteButton;
    }

    private int getDeleteBtnWidth() {
        return ChannelUtils.getThumbnailSize()[0];
    }

    @Override
    public final int getCardHeight() {
        // The x3 tag height from TagTextView plus the x1 padding above and below the tag row.
        return (int) (ThemeDrawables.themeDimenFloat(R.dimen.x3)
                + ThemeDrawables.themeDimenFloat(R.dimen.x1)
                + ThemeDrawables.themeDimenFloat(R.dimen.x1));
    }
}
