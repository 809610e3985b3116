/*
 * Shows an article as a full-width rounded image with its title overlaid along the bottom and a
 * download button in the image's bottom-right corner, followed by a CardItemView row. initView
 * builds the view tree and must have run before the constructor body, which uses the fields it
 * creates; bindCard then fills those views for each article. The special flag decides both whether
 * the title overlay is visible and which card type is accepted, so bound data must carry the
 * matching type.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.system.display.ScreenUtil;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.feed.model.Thumbnail;
import com.MelvaLor.mini.infoflow.framework.ui.customview.widget.LayoutBlockImageView;
import com.MelvaLor.mini.infoflow.main.channel.textsize.ScalableTextView;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.CardItemView;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.DownloadButton;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.StateType;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.CardImageLayout;
import com.MelvaLor.mini.infoflow.main.channel.widget.citydata.CityMeta;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class DimLayer extends AbstractDownloadCard {
    private CardItemView itemView;
    /**
     * Padding read from R.dimen.sk in initView and passed as both arguments of
     * setContainerPadding; the displayed image height lives in imageParams instead.
     */
    private int imageHeight;
    private CardImageLayout imageLayout;
    private ScalableTextView textView;
    private boolean special;
    /**
     * Created once in initView and reused by every bindCard, which rewrites its height per
     * article.
     */
    private FrameLayout.LayoutParams imageParams;

    public DimLayer(Context context, boolean special) {
        super(context);
        imageHeight = 0;
        this.special = special;
        // 8 and 0 are View.GONE and View.VISIBLE, so the title overlay appears only for special
        // cards; textView must already exist at this point.
        textView.setVisibility(!this.special ? 8 : 0);
        DownloadButton btn = getDownloadWidget();
        btn.setColorStyle(StateType.TYPE_TWO);
        // -2 is WRAP_CONTENT, so the button is as wide as its content and R.dimen.oz tall.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2,
                ThemeDrawables.getDimensionPixelSize(R.dimen.oz));
        // 85 is Gravity.BOTTOM | Gravity.RIGHT, pinning the button to the image's bottom-right
        // corner with equal right and bottom margins.
        params.gravity = 85;
        params.rightMargin = (params.bottomMargin = ThemeDrawables.getDimensionPixelSize(R.dimen.wz));
        imageLayout.addView(btn, params);
    }

    @Override
    public final int getCardType() {
        // bindCard compares this with the card's own type, so the special flag decides which card
        // data this view accepts.
        return special ? CardType.LARGE_IMAGE_TITLED : CardType.LARGE_IMAGE;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        textView.setTextColor(ThemeDrawables.getColor("constant_white"));
        textView.setBackgroundDrawable(
                getContext().getResources().getDrawable(R.drawable.infoflow_special_image_text_bg));
        imageLayout.resetView();
    }

    @Override
    public final void initView(Context context) {
        // Field value used as container padding; the local of the same name declared below is the
        // image's default height and shadows it.
        imageHeight = (int) ThemeDrawables.getDimension(R.dimen.sk);
        setContainerPadding(imageHeight, imageHeight);
        FrameLayout layout = new FrameLayout(context);
        imageLayout = new CardImageLayout(context, new LayoutBlockImageView(context, true), true);
        imageLayout.setRadiusEnable(true);
        int imageHeight = (int) ThemeDrawables.getDimension(R.dimen.ta);
        imageParams = new FrameLayout.LayoutParams(-1, imageHeight);
        layout.addView(imageLayout, imageParams);
        textView = new ScalableTextView(context);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // The text fills the whole frame over the image; with bottom gravity (80) and bottom
        // padding, its single ellipsized line sits along the image's lower edge.
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(-1, -1);
        int rz = (int) ThemeDrawables.getDimension(R.dimen.rz);
        int s0 = (int) ThemeDrawables.getDimension(R.dimen.s0);
        textView.setPadding(rz, 0, s0, rz);
        textView.setGravity(80);
        layout.addView(textView, textParams);
        addToContainer(layout);
        itemView = new OwnedCardItemView(this, context);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(-1, -2);
        // Equal top and bottom margins of R.dimen.tz separate the row from the image above it.
        itemParams.bottomMargin = (itemParams.topMargin = (int) ThemeDrawables.getDimension(R.dimen.tz));
        itemView.setLayoutParams(itemParams);
        addToContainer(itemView);
        // Runs last because applyTheme touches textView and imageLayout, which only exist from
        // this point.
        applyTheme();
    }

    @Override
    public final void recycle() {
    }

    @Override
    public final void bindCard(int position, Card card) {
        // Rejects a null image widget, non-Article data or a type that differs from getCardType
        // before the cast below.
        if ((imageLayout == null) || (((card == null) || (!(card instanceof Article))) || (getCardType() != card.getType()))) {
            throw new RuntimeException("Invalid card data or image widget is null. DataType:" + card.getType() + " CardType:" + getCardType());
        }
        super.bindCard(position, card);
        Article articleData = (Article) card;
        setCardClickable(articleData.getData().clickableUrl);
        Thumbnail firstMedia = Article.firstMedia(articleData.getData());
        int width = ScreenUtil.getScreenWidth();
        int height = (int) ThemeDrawables.getDimension(R.dimen.ta);
        int maxHeight = (int) (2.0F * ScreenUtil.getScreenHeight() / 3.0F);
        // Keep the image's aspect ratio at full width, capped at two thirds of the screen height
        if ((firstMedia != null) && (firstMedia.width > 0) && (firstMedia.height > 0)) {
            // Example: a 1080x1920 screen and an 800x600 thumbnail give 600*1080/800 = 810 px,
            // under the 1280 px cap; a 400x1000 thumbnail gives 2700, cut to 1280. Without
            // positive dimensions the R.dimen.ta default stays.
            height = (int) ((float) (firstMedia.height * width) / firstMedia.width);
            height = Math.min(height, maxHeight);
        }
        imageLayout.setTargetSize(width, height);

        // imageParams is the same object attached in initView; setting it again after changing its
        // height makes the new height take effect.
        imageParams.width = -1;
        imageParams.height = height;
        imageLayout.setLayoutParams(imageParams);
        // Without a thumbnail an empty URL is passed rather than null.
        imageLayout.setImageUrl(firstMedia == null ? "" : firstMedia.url);
        imageLayout.setPropertyType(articleData);

        itemView.setData(CityMeta.fromSource(articleData));
        itemView.setDeleteButtonListener(createClickListener(card));
        // The item row is shown only when isDownloadable returns true (0 VISIBLE, 8 GONE).
        itemView.setVisibility(isDownloadable() ? 0 : 8);

        String titleText = articleData.getData().title;
        textView.setText(titleText);
    }
}
