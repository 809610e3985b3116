/*
 * Feed card that shows a title of up to two lines beside a delete button. initView builds a
 * horizontal row with a weighted title and a fixed-size button. bindCard sets the title and an
 * optional colour offset parsed from the data's opInfo string, and stores a delete listener. The
 * delete button passes clicks to that stored listener through DeleteButtonClickForwarder. onEnter
 * and onExit show or hide the button.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.FeedItemCard;
import com.MelvaLor.mini.infoflow.main.channel.textsize.ScalableTextView;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;

public final class DeletableTitleCard extends BaseCardView {
    private ScalableTextView titleView;
    /**
     * Offset added to the theme colour; it is kept in a field so applyTheme can reapply it after a
     * theme change.
     */
    private int titleColor;
    private View deleteButton;

    OnClickListener deleteListener;

    public DeletableTitleCard(Context context) {
        super(context);
    }

    @Override
    public int getCardType() {
        return CardType.DELETABLE_TITLE;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (titleView != null) {
            // The text colour is the integer sum of the theme's default_grayblue value and
            // titleColor.
            titleView.setTextColor(ThemeDrawables.getColor("default_grayblue") + titleColor);
        }
    }

    @Override
    public void initView(Context context) {
        int hPadding = (int) ThemeDrawables.getDimension(R.dimen.u0);
        int topPadding = (int) ThemeDrawables.getDimension(R.dimen.sk);
        int bottomPadding = topPadding;
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setPadding(hPadding, topPadding, hPadding, bottomPadding);
        addView(root);

        titleView = new ScalableTextView(context);
        titleView.setLineSpacing(ThemeDrawables.getDimension(R.dimen.u5), 1.f);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setPadding(0, 0, hPadding, 0);
        // Weight 19 lets the title take the row's spare width next to the fixed-size button.
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(-2, -2, 19.0f);
        root.addView(titleView, textLp);

        deleteButton = getDeleteButton();
        int deleteIconSize = ThemeDrawables.getDimensionPixel(R.dimen.qg);
        LinearLayout.LayoutParams deleteIconLp = new LinearLayout.LayoutParams(deleteIconSize, deleteIconSize);
        deleteIconLp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        root.addView(deleteButton, deleteIconLp);
        // Sets the initial text colour; titleView now exists, so the null check in applyTheme
        // passes.
        applyTheme();
    }

    /**
     * Builds the delete button once, with its expand helper, drawable and forwarding click
     * listener; later calls return the same view.
     */
    final View getDeleteButton() {
        if (deleteButton == null) {
            deleteButton = new ZeroExpandWidget(this, getContext(), new ExpandContainerProvider(this));
            deleteButton.setBackgroundDrawable(ThemeDrawables.getDrawable("infoflow_delete.png"));
            deleteButton.setOnClickListener(new DeleteButtonClickForwarder(this));
        }
        return deleteButton;
    }

    @Override
    public void bindCard(int pos, Card data) {
        // Requires titleView from initView and Article data whose type is DELETABLE_TITLE,
        // otherwise throws.
        if (titleView == null || data == null
                || !(data instanceof Article)
                || getCardType() != data.getType()) {
            throw new RuntimeException("Invalid card data or widget is null. DataType:" + data.getType() + " CardType:" + getCardType());
        }
        FeedItemCard article = (Article) data;
        String titleStyle = article.getData().opInfo;
        // Reset to 0 so a colour from an earlier binding does not carry over when opInfo has none.
        titleColor = 0;
        titleView.setTextColor(ThemeDrawables.getColor("default_grayblue") + titleColor);
        if (!StringUtils.isEmpty(titleStyle)) {
            // opInfo is read as semicolon-separated key:value pairs, and only the first
            // title_color entry is used. Example: "a:1;title_color:5" gives titleColor 5, so the
            // text colour becomes default_grayblue plus 5. A non-numeric value makes
            // Integer.valueOf throw.
            String[] params = titleStyle.split(";");
            for (int i = 0; i < params.length; ++i) {
                String[] value = params[i].split(":");
                if ("title_color".equals(value[0])) {
                    titleColor = Integer.valueOf(value[1]);
                    titleView.setTextColor(ThemeDrawables.getColor("default_grayblue") + titleColor);
                    break;
                }
            }
        }
        titleView.setText(article.getData().title);
        // Stored for DeleteButtonClickForwarder, which reads it on every click.
        deleteListener = createClickListener(data);
    }

    @Override
    public void recycle() {
    }

    @Override
    public void onEnter() {
        getDeleteButton().setVisibility(View.VISIBLE);
    }

    @Override
    public void onExit() {
        // INVISIBLE keeps the button's space, so the title keeps its width on exit.
        getDeleteButton().setVisibility(View.INVISIBLE);
    }
}
