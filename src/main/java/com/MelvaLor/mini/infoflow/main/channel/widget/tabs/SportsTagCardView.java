/*
 * Sports version of TagCardView, with two rows of four tags and its own static selection list,
 * kept apart from other cards. The first construction that finds ChannelConfig.reported false sets
 * the flag and adds one to a stored counter. loadContent drops an already loaded sports tag card
 * from the feed cache, marks onboarding as shown, fires action 25 and reports a tag event. The
 * cache removal and the report use the same fixed id.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.MelvaLor.mini.config.AppConfig;
import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.infoflow.base.util.temp.ViewUtils;
import com.MelvaLor.mini.infoflow.article2.FeedCache;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.main.channel.feed.ChannelConfig;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import java.util.ArrayList;

/**
 * Sports channel interest tag card.
 */
public final class SportsTagCardView extends TagCardView {

    /**
     * Labels, values and counts share an index within each row, and every count here is 1.
     */
    private static final String[] nbaTabLabels = {"NBA", "CBA", "中国足球", "国际足球"};
    private static final String[] nbaTabValues = {"NBA", "CBA", "中国足球", "国际足球"};
    private static final int[] nbaTabCounts = {1, 1, 1, 1};

    private static final String[] f1TabLabels = {"F1", "网球", "户外运动", "性感花边"};
    private static final String[] f1TabValues = {"F1", "网球", "户外运动", "性感花边"};
    private static final int[] f1TabCounts = {1, 1, 1, 1};

    private static ArrayList<String> selectedTags = new ArrayList<>();

    public SportsTagCardView(Context context) {
        super(context);
        ChannelConfig config = ChannelConfig.getInstance();
        if (!config.reported) {
            config.reported = true;
            // Reads and writes the same fixed key, so the stored count rises by one each time the
            // flag gets set. It starts from 0 when the key has no value yet.
            int count = AppConfig.getInt("9EC69ADF5C5889B5CC9D21E0307721EF", 0);
            AppConfig.setInt("9EC69ADF5C5889B5CC9D21E0307721EF", count + 1);
        }
    }

    @Override
    final View createExtraView(Context context) {
        // Set before addTabs so that the tabs built below use this size.
        this.tabTextSize = 13.0f;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        addTabs(layout, nbaTabLabels, nbaTabValues, nbaTabCounts);
        addTabs(layout, f1TabLabels, f1TabValues, f1TabCounts);
        return layout;
    }

    @Override
    final int getTagContentWidth() {
        // Covers four tabs per row with three gaps between them; a 69 px unit and a 9 px gap give
        // 4 * 69 + 3 * 9 = 303 px.
        return this.tabUnitWidth * 4 + this.tabGap * 3;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        int pressColor = ThemeDrawables.colorByName("constant_blue");
        // Runs after the superclass pass and rebuilds every tab's backgrounds and text colours, so
        // each theme change reloads the blue and gray-blue colours.
        for (ScrollHost tab : this.getTabViews()) {
            tab.setNormalBg(DrawableUtil.roundRect(
                    ThemeDrawables.dpToPxRounded(30.0f),
                    ThemeDrawables.dpToPxRounded(1.0f),
                    ThemeDrawables.colorByName("default_grayblue")));
            tab.setPressedBg(DrawableUtil.roundRect(
                    ThemeDrawables.dpToPxRounded(30.0f),
                    ThemeDrawables.dpToPxRounded(1.0f),
                    ThemeDrawables.colorByName("constant_blue")));
            tab.setTextColor(ViewUtils.createColorStateList(
                    this.accentColor, pressColor, pressColor));
        }
    }

    @Override
    protected final ArrayList<String> getSelectedTags() {
        return selectedTags;
    }

    @Override
    protected final void toggleTab(ScrollHost tab) {
        super.toggleTab(tab);
    }

    @Override
    protected final void onSubmitClicked() {
        super.onSubmitClicked();
    }

    @Override
    protected final void saveTags() {
        super.saveTags();
    }

    @Override
    public final int getCardType() {
        return CardType.SPORTS_TAG;
    }

    @Override
    protected final void loadContent() {
        ChannelConfig config = ChannelConfig.getInstance();
        if (config.cardLoaded) {
            FeedCache.getInstance().removeItem(923258246L, CardType.SPORTS_TAG);
        }
        ChannelConfig.getInstance();
        ChannelConfig.markOnboardingShown();
        onEntry(25, null, null);
        reportTagEvent(923258246L);
    }
}
