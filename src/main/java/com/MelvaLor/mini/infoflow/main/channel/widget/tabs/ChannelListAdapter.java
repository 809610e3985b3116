/*
 * Builds a full-screen layer window for picking interest tags, with a back button, title,
 * subtitle, a scrolling column of centred tab rows and a submit button. Each tab shows a label but
 * stores a value, and tapping it toggles that value in a static list. The constructor resets that
 * list from initialTags, and getSelectedTags exposes it directly. Submit fades in a WaveView and
 * posts a ResetTouchModeRunnable 500 ms later, or shows a toast when nothing is selected. The back
 * button puts the window callbacks into preview mode, and state 13 stops the wave animation.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.system.display.ScreenUtil;
import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.infoflow.base.util.temp.ViewUtils;
import com.MelvaLor.mini.infoflow.framework.BaseLayerWindow;
import com.MelvaLor.mini.infoflow.framework.WindowCallback;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.ui.toast.ToastManager;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;

import java.util.ArrayList;

public final class ChannelListAdapter extends BaseLayerWindow implements View.OnClickListener {

    /**
     * This and blueColor are resolved once, when the class loads, so a later theme change does not
     * reach new instances.
     */
    private static final int defaultWhite = ThemeDrawables.colorByName("default_white");
    static final int blueColor = ThemeDrawables.colorByName("constant_blue");
    /**
     * Each label array is what the tabs show, and its paired value array, of equal length, holds
     * the tag stored when that tab is chosen. For example, the label 娱乐 stores 明星娱乐 and 体育 stores
     * 其它体育. The nine pairs become nine rows in the order the constructor adds them.
     */
    private static final String[] sportsTabLabels = {"时政", "社会", "娱乐", "体育"};
    private static final String[] sportsTabValues = {"时政", "社会", "明星娱乐", "其它体育"};
    private static final String[] financeTabLabels = {"财经", "历史", "军事"};
    private static final String[] financeTabValues = {"财经", "历史", "军事"};
    private static final String[] techTabLabels = {"科技", "奇闻", "冷知识", "影视"};
    private static final String[] techTabValues = {"科技", "奇闻", "冷知识", "影视"};
    private static final String[] nbaTabLabels = {"NBA", "足球", "股票"};
    private static final String[] nbaTabValues = {"NBA", "足球", "股票"};
    private static final String[] internetTabLabels = {"互联网", "国际", "汽车", "搞笑"};
    private static final String[] internetTabValues = {"互联网", "国际要闻", "汽车", "搞笑"};
    private static final String[] lifeTabLabels = {"星座", "养生", "家居"};
    private static final String[] lifeTabValues = {"星座", "养生", "家居"};
    private static final String[] houseTabLabels = {"房产", "教育", "育儿", "美食"};
    private static final String[] houseTabValues = {"房产", "教育", "育儿", "美食"};
    private static final String[] fashionTabLabels = {"时尚", "男女", "美容"};
    private static final String[] fashionTabValues = {"时尚", "男女", "美容瘦身"};
    private static final String[] gameTabLabels = {"游戏", "旅游"};
    private static final String[] gameTabValues = {"游戏", "旅游"};
    /**
     * Static, so every instance shares one list: each constructor clears and refills it, and a
     * newer window replaces the choices of an older one. onClick keeps each value in it at most
     * once.
     */
    private static ArrayList<String> selectedTags = new ArrayList<>();
    EntryVisitor visitor;

    int grayBlueColor;
    /**
     * Holds the 30 tag values of the nine groups in row order, appended by addTabGroup during
     * construction.
     */
    private ArrayList<String> allTags = new ArrayList<>();
    private ImageView backButton;
    /**
     * Created on the first submit that has tags and reused afterwards; stays null until then,
     * which stopWave checks.
     */
    private WaveView waveView;
    /**
     * Only the value 1 adds a user-role click report to a submit.
     */
    private int mode = 0;

    // Passes the selected tags to the visitor as action 224.
    static void submitSelectedTags(ChannelListAdapter adapter) {
        // The pooled bundle is obtained just for the single onEntry call and recycled straight
        // after it returns.
        PooledBundle params = PooledBundle.obtain();
        params.put(EventKeys.SELECTED_TAGS, adapter.getSelectedTags());
        adapter.visitor.onEntry(224, params, null);
        params.recycle();
    }

    public ChannelListAdapter(Context context, EntryVisitor visitor,
            WindowCallback callbacks, ArrayList<String> initialTags) {
        super(context, callbacks);

        // This must run before the addTabGroup calls below, which read the list to show already
        // chosen tabs as selected. A null initialTags leaves every tab unselected.
        selectedTags.clear();
        if (initialTags != null) {
            selectedTags.addAll(initialTags);
        }

        setEnableBackground(false);
        setEnableSwipeGesture(true);
        this.visitor = visitor;
        this.grayBlueColor = ThemeDrawables.colorByName("default_grayblue");

        RelativeLayout layout = new RelativeLayout(getContext());

        // Back button
        backButton = new ImageView(getContext());
        backButton.setOnClickListener(this);
        backButton.setImageDrawable(ThemeDrawables.drawableByName("interest_simple_view_back_icon.png"));
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        int bp13 = (int) ViewUtils.dpToPx(getContext(), 13.0f);
        int bp13Vertical = (int) ViewUtils.dpToPx(getContext(), 13.0f);
        backButton.setPadding(bp13, bp13Vertical, bp13, bp13Vertical);
        layout.addView(backButton, backParams);

        // Header title
        TextView headerTitle = new TextView(getContext());
        headerTitle.setTextSize(30.0f);
        headerTitle.setTextColor(0xFF333333);
        headerTitle.setText(ThemeDrawables.themeStringById(R.string.ke));
        // Ids 1, 2 and 3 are anchors for the RelativeLayout rules. The subtitle sits BELOW 1, and
        // the scroll view sits BELOW 2 and ABOVE 3, so it fills the space between the subtitle and
        // the submit button.
        headerTitle.setId(1);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // This is 3% of screen width, truncated by widthFraction; on a 1080 px wide screen it
        // gives 32 px.
        titleParams.topMargin = widthFraction(3.0f / 100.0f);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layout.addView(headerTitle, titleParams);

        // Subtitle
        TextView subtitle = new TextView(getContext());
        subtitle.setTextSize(14.0f);
        subtitle.setTextColor(0xFF999999);
        subtitle.setText(ThemeDrawables.themeStringById(R.string.kf));
        subtitle.setId(2);
        RelativeLayout.LayoutParams subtitleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        subtitleParams.topMargin = widthFraction(0.008f);
        subtitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        subtitleParams.addRule(RelativeLayout.BELOW, 1);
        layout.addView(subtitle, subtitleParams);

        // Submit button
        PressableTextView submitBtn = new PressableTextView(this, getContext());
        submitBtn.setOnClickListener(this);
        submitBtn.setTextSize(16.0f);
        submitBtn.setTextColor(defaultWhite);
        submitBtn.setText(ThemeDrawables.themeStringById(R.string.kd));
        submitBtn.setId(3);
        submitBtn.setGravity(Gravity.CENTER);
        int btnWidth = (int) ViewUtils.dpToPx(getContext(), 197.0f);
        int btnHeight = (int) ViewUtils.dpToPx(getContext(), 44.0f);
        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(btnWidth, btnHeight);
        // This is 7% of screen width, cut by a further 10% when the short side is 640 px or less.
        // For a 540 px wide screen, 37.8 truncates to 37, then 37 * 0.9 = 33.3 gives 33 px.
        btnParams.bottomMargin = widthFraction(0.07f);
        int btnBottom = btnParams.bottomMargin;
        if (ScreenUtil.getShortSide() <= 640) {
            btnBottom = (int) (btnBottom * 0.9f);
        }
        btnParams.bottomMargin = btnBottom;
        btnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        btnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(submitBtn, btnParams);

        // ScrollView for tabs
        ScrollView scrollView = new ScrollView(getContext());
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        scrollParams.topMargin = widthFraction(0.014f);
        scrollParams.addRule(RelativeLayout.ABOVE, 3);
        scrollParams.addRule(RelativeLayout.BELOW, 2);
        layout.addView(scrollView, scrollParams);

        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        // Rows are added top to bottom in this order, which also fixes the order of allTags.
        addTabGroup(contentLayout, sportsTabLabels, sportsTabValues);
        addTabGroup(contentLayout, financeTabLabels, financeTabValues);
        addTabGroup(contentLayout, techTabLabels, techTabValues);
        addTabGroup(contentLayout, nbaTabLabels, nbaTabValues);
        addTabGroup(contentLayout, internetTabLabels, internetTabValues);
        addTabGroup(contentLayout, lifeTabLabels, lifeTabValues);
        addTabGroup(contentLayout, houseTabLabels, houseTabValues);
        addTabGroup(contentLayout, fashionTabLabels, fashionTabValues);
        addTabGroup(contentLayout, gameTabLabels, gameTabValues);

        int padBottom = (int) ViewUtils.dpToPx(getContext(), 11.0f);
        contentLayout.setPadding(0, 0, 0, padBottom);
        scrollView.addView(contentLayout);

        // The whole form is built in one RelativeLayout and added to the base layer in one step.
        // Submit later adds the WaveView to this same layer, above the form.
        getBaseLayer().addView(layout);
        setBackgroundColor(ThemeDrawables.colorByName("default_white"));
    }

    /**
     * Builds one centred horizontal row for a group, with one ScrollHost per label/value pair.
     * Labels and values must have the same length, since values[i] is read for every label index.
     */
    private void addTabGroup(LinearLayout layout, String[] labels, String[] values) {
        LinearLayout row = new LinearLayout(getContext());
        int gap = (int) ViewUtils.dpToPx(getContext(), 9.0f);
        int tabWidth = (int) ViewUtils.dpToPx(getContext(), 69.0f);
        int tabHeight = (int) ViewUtils.dpToPx(getContext(), 30.0f);

        for (int i = 0; i < labels.length; i++) {
            ScrollHost tab = new ScrollHost(getContext(), labels[i], values[i]);
            String tagValue = values[i];
            // Pre-selects the tab when its value came in through initialTags.
            if (getSelectedTags().contains(tagValue)) {
                tab.setSelectedAnimated(true, false);
            }
            allTags.add(values[i]);
            tab.setOnClickListener(this);
            tab.setTextSize(14.0f);
            int colorBlue = ThemeDrawables.colorByName("constant_blue");
            tab.setNormalBg(DrawableUtil.roundRect(tabHeight,
                    ThemeDrawables.dpToPxRounded(1.0f), ThemeDrawables.colorByName("default_grayblue")));
            tab.setPressedBg(DrawableUtil.roundRect(tabHeight,
                    ThemeDrawables.dpToPxRounded(1.0f), ThemeDrawables.colorByName("constant_blue")));
            tab.setTextColor(ViewUtils.createColorStateList(
                    grayBlueColor, colorBlue, colorBlue));

            LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(
                    tabWidth, tabHeight);
            // Only tabs other than the last get the 9 dp right gap. A row of four is therefore 4 *
            // 69 + 3 * 9 = 303 dp wide and centres with no trailing space.
            if (i != labels.length - 1) {
                tabParams.rightMargin = gap;
            }
            tabParams.topMargin = (int) ViewUtils.dpToPx(getContext(), 11.0f);
            row.addView(tab, tabParams);
        }

        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rowParams.gravity = Gravity.CENTER_HORIZONTAL;
        layout.addView(row, rowParams);
    }

    /**
     * Truncates toward zero, so fractions round down; for example, 0.008 of 720 px is 5.76 and
     * yields 5.
     */
    private static int widthFraction(float frac) {
        return (int) (ScreenUtil.getWidth() * frac);
    }

    @Override
    public final void onClick(View v) {
        if (v instanceof ScrollHost) {
            v.setSelected(!v.isSelected());
            ScrollHost tab = (ScrollHost) v;
            String tagName = tab.getData();
            boolean isSelected = v.isSelected();
            // Removing before the conditional add keeps each value at most once and moves a
            // re-selected value to the end. Selecting 科技 with [时政, 财经] already chosen gives [时政,
            // 财经, 科技], and deselecting it takes it out again.
            getSelectedTags().remove(tagName);
            if (isSelected) {
                getSelectedTags().add(tagName);
            }
        } else if (v instanceof PressableTextView) {
            // A submit with an empty list only shows a toast, and nothing is passed on.
            boolean hasSelected = getSelectedTags().size() != 0;
            if (hasSelected) {
                if (mode == 1) {
                    InfoflowStatistics.getInstance();
                    InfoflowStatistics.reportUserRoleClick();
                }
                if (waveView == null) {
                    // The WaveView's own clicks match none of the branches and do nothing. Because
                    // it is clickable, though, it takes the taps that would otherwise reach the
                    // tabs beneath it.
                    waveView = new WaveView(getContext());
                    waveView.setOnClickListener(this);
                }
                // Removing first lets a repeat submit re-add the reused view at the top of the
                // layer. Adding a view that still has a parent throws IllegalStateException.
                getBaseLayer().removeView(waveView);
                getBaseLayer().addView(waveView);
                if (waveView != null) {
                    AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
                    anim.setDuration(300L);
                    waveView.startAnimation(anim);
                }
                // start recolours the dots and restarts the looping animation. The runnable posted
                // 500 ms later is given this window.
                waveView.start();
                postDelayed(new ResetTouchModeRunnable(this), 500L);
            } else {
                String toastText = ThemeDrawables.themeStringById(R.string.k_);
                ToastManager.getInstance().show(toastText, 0);
            }
        } else if (backButton == v && getWindowCallBacks() != null) {
            getWindowCallBacks().setPreviewMode(true);
        }
    }

    @Override
    protected final void onStateChanged(byte state) {
        super.onStateChanged(state);
        // The superclass sees every state first; only state 13 also stops the wave.
        if (state == 13) {
            stopWave();
        }
    }

    /**
     * Returns the shared static list itself, so a caller's changes affect every instance and the
     * next submit.
     */
    public final ArrayList<String> getSelectedTags() {
        return selectedTags;
    }

    public final ArrayList<String> getAllTags() {
        return allTags;
    }

    /**
     * Does nothing before a submit has created the WaveView, and cancels the animator only while
     * it is running.
     */
    public final void stopWave() {
        if (waveView != null) {
            waveView.stop();
        }
    }
}
