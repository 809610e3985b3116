/*
 * Feed card that shows interest tags as tabs in three centered rows, built from index-aligned
 * arrays of labels, data values and counts. The chosen tags live in one list shared by every
 * instance. bindCard syncs each tab's selection with isTagSelected and applyTheme restyles every
 * tab. toggleTab sends the '更多' tab to a debounced event carrying the current selection, while
 * other tabs toggle through the parent. The first construction while ChannelConfig's flag is clear
 * bumps a stored counter, and loadContent refreshes the channel card and reports the view.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.MelvaLor.mini.config.AppConfig;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.infoflow.base.util.temp.ViewUtils;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.feed.ChannelConfig;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 兴趣标签卡片
 */
public final class InterestTagView extends TagCardView {
    private long lastMoreClickTime;
    /**
     * Each group is three index-aligned arrays passed together to addTabs; in the third group the
     * data value '更多' (label '更多...') is what toggleTab checks.
     */
    private static final String[] GROUP_ONE_TAGS = {"时政", "社会", "娱乐", "体育"};
    private static final String[] GROUP_ONE_TAB_TAGS = {"时政", "社会", "明星娱乐", "其它体育"};
    private static final int[] GROUP_ONE_COUNTS = {1, 1, 1, 1};
    private static final String[] GROUP_TWO_TAGS = {"财经", "历史", "军事", "科技"};
    private static final String[] GROUP_TWO_TAB_TAGS = {"财经", "历史", "军事", "科技"};
    private static final int[] GROUP_TWO_COUNTS = {1, 1, 1, 1};
    private static final String[] GROUP_THREE_TAGS = {"奇闻", "冷知识", "更多..."};
    private static final String[] GROUP_THREE_TAB_TAGS = {"奇闻", "冷知识", "更多"};
    private static final int[] GROUP_THREE_COUNTS = {1, 1, 2};
    /**
     * Static, so every InterestTagView reads and changes the same list.
     */
    private static ArrayList<String> selectedTags = new ArrayList();

    public InterestTagView(Context context) {
        super(context);
        ChannelConfig config = ChannelConfig.getInstance();
        // The flag is set before the increment, so the counter rises once until ChannelConfig's
        // flag is cleared again; a missing stored value counts from 0.
        if (!config.tagCardCounted) {
            config.tagCardCounted = true;
            AppConfig.setInt("2FF7C790F3F8005D19A020604E085082", AppConfig.getInt("2FF7C790F3F8005D19A020604E085082", 0) + 1);
        }
    }

    @Override
    protected final ArrayList<String> getSelectedTags() {
        return selectedTags;
    }

    @Override
    final View createExtraView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        // Orientation 1 is vertical and gravity 1 centers horizontally, so the three groups stack
        // as centered rows.
        layout.setOrientation(1);
        layout.setGravity(1);
        this.addTabs(layout, GROUP_ONE_TAGS, GROUP_ONE_TAB_TAGS, GROUP_ONE_COUNTS);
        this.addTabs(layout, GROUP_TWO_TAGS, GROUP_TWO_TAB_TAGS, GROUP_TWO_COUNTS);
        this.addTabs(layout, GROUP_THREE_TAGS, GROUP_THREE_TAB_TAGS, GROUP_THREE_COUNTS);
        return layout;
    }

    @Override
    final int getTagContentWidth() {
        // Four unit widths plus the three gaps between them, e.g. 4 × 150 + 3 × 20 = 660 px.
        return this.tabUnitWidth * 4 + this.tabGap * 3;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // Every tab gets a 30 dp rounded outline with a 1 dp stroke, gray-blue normally and blue
        // when pressed; text colors are built from the accent color and blue.
        int blue = ThemeDrawables.colorByName("constant_blue");
        Iterator iterator = this.getTabViews().iterator();
        while (iterator.hasNext()) {
            Object tab = iterator.next();
            ((ScrollHost) tab).setNormalBg(DrawableUtil.createRoundStrokeDrawable(ThemeDrawables.dpToPxRounded(30f), ThemeDrawables.dpToPxRounded(1f), ThemeDrawables.colorByName("default_grayblue")));
            ((ScrollHost) tab).setPressedBg(DrawableUtil.createRoundStrokeDrawable(ThemeDrawables.dpToPxRounded(30f), ThemeDrawables.dpToPxRounded(1f), ThemeDrawables.colorByName("constant_blue")));
            ((ScrollHost) tab).setTextColor(ViewUtils.createColorStateList(this.accentColor, blue, blue));
        }

    }

    @Override
    public final void bindCard(int position, Card card) {
        super.bindCard(position, card);
        Iterator iterator = this.getTabViews().iterator();
        while (iterator.hasNext()) {
            Object tab = iterator.next();
            ((ScrollHost) tab).setSelectedAnimated(isTagSelected(((ScrollHost) tab).getData()), false);
        }

    }

    @Override
    public final int getCardType() {
        return CardType.INTEREST_TAG;
    }

    @Override
    protected final void saveTags() {
        super.saveTags();
    }

    @Override
    protected final void onSubmitClicked() {
        super.onSubmitClicked();
    }

    @Override
    protected final void toggleTab(ScrollHost tab) {
        // The '更多' tab never toggles. A tap is accepted only if more than 500 ms have passed since
        // the last accepted one; it is then deselected and sends event 227 with the shared
        // selection. Taps at 0, 400 and 800 ms fire at 0 and 800, because the time is updated only
        // on accepted taps.
        if ("更多".equals(tab.getData())) {
            if (Math.abs(System.currentTimeMillis() - this.lastMoreClickTime) > 500) {
                tab.setSelected(false);
                PooledBundle bundle = PooledBundle.obtain();
                bundle.put(EventKeys.SELECTED_TAGS, this.getSelectedTags());
                this.onEntry(227, bundle, null);
                // The bundle comes from a pool and goes back to it as soon as onEntry returns.
                bundle.recycle();
                this.lastMoreClickTime = System.currentTimeMillis();
            }
        } else {
            super.toggleTab(tab);
        }
    }

    @Override
    protected final void loadContent() {
        // Refreshes the channel card and marks the tip as shown, then fires event 25 and reports
        // the tag event with 100.
        ChannelConfig.getInstance().refreshChannelCard();
        ChannelConfig.getInstance().markTipShown();
        this.onEntry(25, null, null);
        this.reportTagEvent(100L);
    }
}
