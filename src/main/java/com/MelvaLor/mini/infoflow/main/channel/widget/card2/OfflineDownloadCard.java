/*
 * A feed card that shows a blue circular download icon and a bold italic label, centered in a row
 * of fixed height. initView builds the views and reads the night-mode flag once. applyTheme
 * recolors the label and background from that flag. bindCard checks the card type and attaches a
 * click listener to the row. applyTheme and bindCard use views created in initView, so they must
 * not run before it.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.system.SystemFlags;
import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class OfflineDownloadCard extends BaseCardView {
    private LinearLayout contentLayout;
    /**
     * A copy of SystemFlags.nightMode taken in initView. A later change to the system flag is seen
     * only after initView runs again.
     */
    private boolean nightMode;
    private ImageView downloadIcon;
    private TextView downloadLabel;

    public OfflineDownloadCard(Context context) {
        super(context);
    }

    @Override
    public final void recycle() {
    }

    @Override
    public final int getCardType() {
        return CardType.OFFLINE_DOWNLOAD;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // In night mode the label is white50; otherwise it is grayblue.
        String themeName = nightMode ? "constant_white50" : "default_grayblue";
        downloadLabel.setTextColor(ThemeDrawables.colorByName(themeName));
        if (nightMode) {
            setBackgroundColor(ThemeDrawables.colorByName("infoflow_item_video_bg_color"));
        } else {
            setBackgroundColor(ThemeDrawables.colorByName("default_background_gray"));
        }
    }

    @Override
    public final void initView(Context context) {
        nightMode = SystemFlags.nightMode;
        // The background starts transparent, and applyTheme later replaces it with a themed gray
        // or video color.
        setBackgroundColor(Color.TRANSPARENT);
        contentLayout = new LinearLayout(getContext());
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The row wraps its content in width, uses a fixed themed height and is centered in the
        // card.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(-2,
                (int) ThemeDrawables.themeDimenFloat(R.dimen.sn));
        flp.gravity = Gravity.CENTER;
        addView(contentLayout, flp);
        downloadIcon = new ImageView(context);
        int iconSize = ThemeDrawables.themeDimenPixels(R.dimen.w3);
        downloadIcon.setBackgroundDrawable(
                DrawableUtil.createRoundDrawable(iconSize / 2, ThemeDrawables.colorByName("constant_blue")));
        downloadIcon.setImageDrawable(ThemeDrawables.drawableByName("offline_download.png"));
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(-2, -2);
        llp.rightMargin = ThemeDrawables.themeDimenPixels(R.dimen.w2);
        llp.gravity = Gravity.CENTER;
        contentLayout.addView(downloadIcon, llp);
        downloadLabel = new TextView(context);
        downloadLabel.setTextSize(0, ThemeDrawables.themeDimenFloat(R.dimen.sj));
        // 17 is Gravity.CENTER, which combines CENTER_HORIZONTAL (1) and CENTER_VERTICAL (16).
        downloadLabel.setGravity(17);
        downloadLabel.setText(ThemeDrawables.themeStringById(R.string.ls));
        downloadLabel.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
        downloadLabel.setCompoundDrawablePadding(ThemeDrawables.themeDimenPixels(R.dimen.so));
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(-2, -2);
        llp.gravity = Gravity.CENTER;
        contentLayout.addView(downloadLabel, labelParams);
    }

    @Override
    public final void bindCard(int position, Card data) {
        // Binding is accepted only when the card is non-null and its type equals OFFLINE_DOWNLOAD.
        boolean valid = data != null && getCardType() == data.getType();
        if (valid) {
            contentLayout.setOnClickListener(new CardClickListener(this));
            // This card draws no bottom divider.
            setBottomDividerVisible(false);
        } else {
            throw new RuntimeException("Invalid card data. DataType:" + data.getType() + " CardType:" + getCardType());
        }
    }
}
