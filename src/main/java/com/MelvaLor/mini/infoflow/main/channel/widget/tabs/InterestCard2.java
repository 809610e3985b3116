/*
 * Feed card that shows a speech bubble holding two short themed strings side by side, and shakes
 * the bubble briefly once it is built. The constructor bumps a stored counter the first time it
 * runs while ChannelConfig's flag is clear. initView nests the strings in a row, puts the row in a
 * padded bubble layout and puts that in a margin wrapper, then schedules ShakeAnimationTask 50 ms
 * later. applyTheme paints the bubble nine-patch and the two text colors.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.config.AppConfig;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.base.util.temp.ViewUtils;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.channel.feed.ChannelConfig;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.thread.TaskScheduler;

/**
 * 兴趣气泡卡片
 */
public final class InterestCard2 extends BaseCardView {
    LinearLayout tagLayout;
    private TextView firstText;
    private TextView secondText;

    public InterestCard2(Context context) {
        super(context);
        ChannelConfig config = ChannelConfig.getInstance();
        // The flag lives on the ChannelConfig singleton and is set before the increment, so the
        // counter rises by one each time the flag is clear, not once per card; a missing stored
        // value counts from 0.
        if (!config.bubbleCardCounted) {
            config.bubbleCardCounted = true;
            AppConfig.setInt("E0A281C308EF6FF3FD1B7CD53453C01A", AppConfig.getInt("E0A281C308EF6FF3FD1B7CD53453C01A", 0) + 1);
        }

    }

    @Override
    public final void initView(Context context) {
        this.tagLayout = new LinearLayout(context);
        // Gravity 17 centers the text row inside the bubble.
        this.tagLayout.setGravity(17);
        LinearLayout textRow = new LinearLayout(context);
        this.firstText = new TextView(context);
        this.firstText.setText(ThemeDrawables.themeStringById(R.string.kg));
        this.firstText.setTextSize(11f);
        textRow.addView(this.firstText);
        this.secondText = new TextView(context);
        this.secondText.setText(ThemeDrawables.themeStringById(R.string.kh));
        this.secondText.setTextSize(11f);
        textRow.addView(this.secondText);
        ViewGroup.LayoutParams rowParams = new ViewGroup.LayoutParams(-2, -2);
        this.tagLayout.addView(textRow, rowParams);
        // Adds 10 dp of vertical padding inside the bubble; left and right padding are 0, so the
        // margins alone set its width.
        int paddingTop = ((int) ViewUtils.dpToPx(this.getContext(), 10f));
        int paddingBottom = ((int) ViewUtils.dpToPx(this.getContext(), 10f));
        this.tagLayout.setPadding(0, paddingTop, 0, paddingBottom);
        // The bubble fills the wrapper's width less 10 dp on each side, with 11 dp above it and 14
        // dp below.
        LinearLayout.LayoutParams bubbleParams = new LinearLayout.LayoutParams(-1, -2);
        bubbleParams.topMargin = ((int) ViewUtils.dpToPx(this.getContext(), 11f));
        bubbleParams.bottomMargin = ((int) ViewUtils.dpToPx(this.getContext(), 14f));
        bubbleParams.leftMargin = ((int) ViewUtils.dpToPx(this.getContext(), 10f));
        bubbleParams.rightMargin = ((int) ViewUtils.dpToPx(this.getContext(), 10f));
        LinearLayout wrapper = new LinearLayout(this.getContext());
        wrapper.addView(this.tagLayout, bubbleParams);
        this.addView(wrapper, new FrameLayout.LayoutParams(-1, -2));
        // The shake runs 50 ms later through TaskScheduler; the task checks tagLayout for null
        // itself.
        TaskScheduler.postDelayed(2, new ShakeAnimationTask(this), 50L);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // Each view is null-checked, so applyTheme skips any view that initView has not built yet.
        if (this.tagLayout != null) {
            Drawable bubble = ThemeDrawables.drawableByName("interest_text_card_icon_bubble.9.png");
            this.tagLayout.setBackgroundDrawable(bubble);
        }

        if (this.firstText != null) {
            this.firstText.setTextColor(ThemeDrawables.colorByName("default_gray50"));
        }

        if (this.secondText != null) {
            this.secondText.setTextColor(ThemeDrawables.colorByName("constant_blue"));
        }

    }

    @Override
    public final void bindCard(int position, Card card) {
    }

    @Override
    public final int getCardType() {
        return CardType.INTEREST_BUBBLE;
    }

    @Override
    public final void recycle() {
    }
}
