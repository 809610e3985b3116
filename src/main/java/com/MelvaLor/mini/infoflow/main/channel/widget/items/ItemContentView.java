package com.MelvaLor.mini.infoflow.main.channel.widget.items;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.mini.infoflow.feed.model.ArticleLink;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import java.util.List;

/**
 * The sub-item list under a card: one single-line title row per link of the article.
 */
public final class ItemContentView extends LinearLayout {
    final BaseCardView card;

    public ItemContentView(Context context, BaseCardView card) {
        super(context);
        this.card = card;
        setOrientation(VERTICAL);
    }

    public void setItemContent(List<?> items) {
        removeAllViews();
        if (items == null) {
            return;
        }
        for (Object item : items) {
            if (item instanceof ArticleLink) {
                TextView row = new TextView(getContext());
                row.setSingleLine();
                row.setEllipsize(TextUtils.TruncateAt.END);
                row.setTextSize(0, ThemeDrawables.dpToPx(14.0f));
                row.setPadding(0, ThemeDrawables.dpToPxRounded(4.0f), 0, ThemeDrawables.dpToPxRounded(4.0f));
                row.setText(((ArticleLink) item).title);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
        onThemeChanged();
    }

    public void onThemeChanged() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(ThemeDrawables.colorByName("default_grayblue"));
        }
    }
}
