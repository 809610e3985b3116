package com.MelvaLor.mini.infoflow.main.channel.widget.placeholder;

import android.content.Context;
import android.text.TextUtils;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.FeedItemCard;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/**
 * The row for a card that has no layout of its own (the adapter's DEFAULT fallback): it shows the
 * item's title, if any, as a plain line.
 */
public final class PlaceholderCard extends BaseCardView {
    private TextView titleView;

    public PlaceholderCard(Context context) {
        super(context);
    }

    @Override
    public final void initView(Context context) {
        int padding = (int) ThemeDrawables.themeDimenFloat(R.dimen.sk);
        titleView = new TextView(context);
        titleView.setTextSize(0, ThemeDrawables.dpToPx(16.0f));
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setTextColor(ThemeDrawables.colorByName("default_grayblue"));
        addView(titleView, new LayoutParams(-1, -2));
    }

    @Override
    public final void bindCard(int position, Card card) {
        titleView.setText(card instanceof FeedItemCard ? ((FeedItemCard) card).getData().title : null);
    }

    @Override
    public final int getCardType() {
        return CardType.PLACEHOLDER;
    }

    @Override
    public final void recycle() {}
}
