/*
 * Abstract feed card for picking interest tags and submitting them. initView builds a vertical
 * column of header, divider, subtitle, a subclass view from createExtraView and a submit button;
 * subclasses fill their view with tag rows through addTabs and own the list returned by
 * getSelectedTags. Tapping a tag toggles both its selected state and its entry in that list, and
 * updateSubmitState mirrors whether the list is empty onto the submit button. Submitting with
 * selections covers the card with a WaveView mask and posts a SaveTagsRunnable after 500 ms; with
 * none it shows a toast.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.system.display.ScreenUtil;
import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.infoflow.base.util.temp.ViewUtils;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.feed.ChannelConfig;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.toast.ToastManager;
import android.graphics.drawable.StateListDrawable;

import java.util.ArrayList;

public abstract class TagCardView extends BaseCardView implements View.OnClickListener {
    protected int accentColor;
    protected int tabUnitWidth;
    protected int tabGap;
    protected int tabHeight;
    protected int tabTopMargin;
    protected float tabTextSize;
    private TextView titleView, subtitleView;
    private PressFadeTextView submitButton;
    private WaveView maskView;
    private ImageView iconView;
    private View divider;
    private ArrayList<ScrollHost> tabViews;
    private ArrayList<String> allTags;
    private LinearLayout contentLayout;

    public TagCardView(Context context) {
        super(context);
        // The bottom divider inherited from BaseCardView is restyled only when its parameters are
        // FrameLayout ones: theme height, no side margins, gray background.
        if (bottomDivider != null) {
            if (bottomDivider.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bottomDivider.getLayoutParams();
                lp.height = (int) ThemeDrawables.themeDimenFloat(R.dimen.to);
                lp.rightMargin = 0;
                lp.leftMargin = 0;
                applyBackground();
            }
        }
    }

    private void applyBackground() {
        if (bottomDivider != null) {
            bottomDivider.setBackgroundColor(ThemeDrawables.colorByName("default_background_gray"));
        }
    }

    @Override
    public final void initView(Context context) {
        // Tab metrics are set before createExtraView runs, so a subclass calling addTabs from
        // there sizes tabs with them.
        tabGap = (int) ViewUtils.dpToPx(getContext(), 9);
        tabUnitWidth = (int) ViewUtils.dpToPx(getContext(), 69);
        int size = tabUnitWidth;
        // Screens at most 640 px wide get tabs 90% as wide; for example a 138 px unit becomes 124
        // px.
        tabUnitWidth = ScreenUtil.getDeviceWidth() <= 640 ? (int) (size * 0.9f) : size;
        tabHeight = (int) ViewUtils.dpToPx(getContext(), 30);
        tabTopMargin = (int) ViewUtils.dpToPx(getContext(), 11);
        tabTextSize = 14;
        setCardClickable(false);
        contentLayout = new LinearLayout(context);
        // Clicks on the column reach onClick, which acts only on tabs and the submit button, so
        // they are absorbed without effect.
        contentLayout.setOnClickListener(this);
        // 1 is LinearLayout.VERTICAL here and Gravity.CENTER_HORIZONTAL in setGravity; 16 below is
        // Gravity.CENTER_VERTICAL.
        contentLayout.setOrientation(1);
        contentLayout.setGravity(1);
        LinearLayout topLayout = new LinearLayout(context);
        topLayout.setGravity(16);
        iconView = new ImageView(context);
        int iconSize = (int) ViewUtils.dpToPx(getContext(), 24);
        topLayout.addView(iconView, iconSize, (int) ViewUtils.dpToPx(getContext(), 24));
        titleView = new TextView(context);
        titleView.setTextSize(14);
        titleView.setText(ThemeDrawables.themeStringById(R.string.kb));
        // -2 is WRAP_CONTENT and -1 MATCH_PARENT, here and below.
        LinearLayout.LayoutParams titleLP = new LinearLayout.LayoutParams(-2, -2);
        titleLP.leftMargin = (int) ViewUtils.dpToPx(getContext(), 10);
        topLayout.addView(titleView, titleLP);
        contentLayout.addView(topLayout, -1, (int) ViewUtils.dpToPx(getContext(), 36));
        divider = new View(context);
        // One-pixel-high divider across the column.
        contentLayout.addView(divider, -1, 1);
        subtitleView = new TextView(context);
        subtitleView.setTextSize(11.0f);
        subtitleView.setText(ThemeDrawables.themeStringById(R.string.kc));
        LinearLayout.LayoutParams subtitleLP = new LinearLayout.LayoutParams(-2, -2);
        subtitleLP.topMargin = (int) ViewUtils.dpToPx(this.getContext(), 14);
        subtitleLP.bottomMargin = (int) ViewUtils.dpToPx(this.getContext(), 3);
        contentLayout.addView(subtitleView, subtitleLP);

        View view = createExtraView(context);
        contentLayout.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        submitButton = new PressFadeTextView(this, context);
        submitButton.setOnClickListener(this);
        submitButton.setTextSize(15.0f);
        submitButton.setGravity(Gravity.CENTER);
        submitButton.setText(ThemeDrawables.themeStringById(R.string.kd));
        int height = (int) ViewUtils.dpToPx(getContext(), 37);
        // The submit button is as wide as the subclass's tag content, but no wider than the
        // screen.
        int width = getTagContentWidth();
        width = Math.min(ScreenUtil.getScreenWidth(), width);
        LinearLayout.LayoutParams submitLP = new LinearLayout.LayoutParams(width, height);
        submitLP.topMargin = (int) ViewUtils.dpToPx(getContext(), 17);
        submitLP.bottomMargin = (int) ViewUtils.dpToPx(getContext(), 16);
        contentLayout.addView(submitButton, submitLP);

        int topPadding = (int) ViewUtils.dpToPx(getContext(), 3);
        int leftPadding = (int) ViewUtils.dpToPx(getContext(), 13);
        int rightPadding = (int) ViewUtils.dpToPx(getContext(), 13);
        contentLayout.setPadding(leftPadding, topPadding, rightPadding, 0);

        FrameLayout.LayoutParams contentFL = new FrameLayout.LayoutParams(-1, -2);
        this.addView(contentLayout, contentFL);
    }

    abstract View createExtraView(Context context);

    /**
     * @param parent
     *            the parent view to which the tabs added to
     * @param titles
     *            the titles of those tabs
     * @param tags
     *            the tag (data) string of those tabs
     * @param forms
     *            how much U space each tab takes (U, 2U, 3U, ...)
     */
    protected final void addTabs(LinearLayout parent, String[] titles, String[] tags, int[] forms) {
        LinearLayout tabHost = new LinearLayout(this.getContext());
        // tags and forms need at least titles.length entries; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0, length = titles.length; i < length; i++) {
            ScrollHost tab = new ScrollHost(this.getContext(), titles[i], tags[i]);
            tab.setOnClickListener(this);
            tab.setTextSize(tabTextSize);
            // Every tag goes into allTags and every tab into tabViews, so both lists grow with
            // each addTabs call and keep duplicates.
            getAllTags().add(tags[i]);
            // A tab starts selected when its tag is already in getSelectedTags.
            tab.setSelectedAnimated(isTagSelected(tags[i]), false);
            getTabViews().add(tab);

            // A tab of n units also spans the n - 1 gaps between them, lining up with n single
            // tabs in another row. Example: unit 138, gap 18, form 2 gives 276 + 18 = 294.
            int width = tabUnitWidth * forms[i] + (forms[i] - 1) * tabGap;
            LinearLayout.LayoutParams tabLP = new LinearLayout.LayoutParams(width, tabHeight);
            // Only the last tab omits the right gap, so the centered row has no trailing space.
            if (i != length - 1) {
                tabLP.rightMargin = tabGap;
            }
            tabLP.topMargin = tabTopMargin;
            tabHost.addView(tab, tabLP);
        }
        LinearLayout.LayoutParams tabHostLP = new LinearLayout.LayoutParams(-2, -2);
        tabHostLP.gravity = Gravity.CENTER_HORIZONTAL;
        parent.addView(tabHost, tabHostLP);
    }

    protected ArrayList<ScrollHost> getTabViews() {
        if (tabViews == null) {
            tabViews = new ArrayList<ScrollHost>();
        }
        return tabViews;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        accentColor = ThemeDrawables.colorByName("default_grayblue");
        Drawable iconDrawable = ThemeDrawables.drawableByName("interest_selection_card_fav_icon.png");
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iconView.setImageDrawable(iconDrawable);
        ShapeDrawable iconBgDrawable = new ShapeDrawable(new OvalShape());
        iconBgDrawable.getPaint().setColor(accentColor);
        iconBgDrawable.getPaint().setStyle(Paint.Style.FILL);
        iconBgDrawable.getPaint().setAntiAlias(true);
        iconView.setBackgroundDrawable(iconBgDrawable);
        int title = ThemeDrawables.colorByName("default_grayblue");
        titleView.setTextColor(title);
        int subtitle = ThemeDrawables.colorByName("default_gray50");
        subtitleView.setTextColor(subtitle);
        int line = ThemeDrawables.colorByName("default_gray10");
        divider.setBackgroundColor(line);
        int selectedText = ThemeDrawables.colorByName("constant_blue");
        int pressedText = ThemeDrawables.colorByName("constant_blue");
        ColorStateList submitTextColorList = createTextColorList(ThemeDrawables.colorByName("default_gray50"),
                pressedText, selectedText);
        submitButton.setTextColor(submitTextColorList);
        // The submit background follows the selected state set by updateSubmitState: blue rounded
        // rectangle when any tag is selected, gray otherwise.
        StateListDrawable btnSelector = new StateListDrawable();
        btnSelector.addState(new int[] { android.R.attr.state_selected }, DrawableUtil.createRoundRect(
                ThemeDrawables.colorByName("constant_blue"), 255,
                ThemeDrawables.dpToPxRounded(2.0f)));
        btnSelector.addState(new int[] {}, DrawableUtil.createRoundRect(
                ThemeDrawables.colorByName("default_gray50"), 120,
                ThemeDrawables.dpToPxRounded(2.0f)));
        submitButton.setBackgroundDrawable(btnSelector);

        applyBackground();
    }

    /**
     * ColorStateList takes the first state set the view matches, so a selected button, pressed or
     * not, gets the first entry and an unselected one falls through to the empty set and
     * normalText. On any exception the method returns null.
     */
    private static ColorStateList createTextColorList(int normalText, int pressedText, int selectedText) {
        ColorStateList submitTextColorList;
        try {
            int[] textColors = new int[] { selectedText, pressedText, normalText };
            int[][] states = new int[3][];
            states[0] = new int[] { android.R.attr.state_selected };
            states[1] = new int[] { android.R.attr.state_selected, android.R.attr.state_pressed };
            states[2] = new int[] {};
            submitTextColorList = new ColorStateList(states, textColors);
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
            submitTextColorList = null;
        }
        return submitTextColorList;
    }

    @Override
    public void bindCard(int position, Card card) {
        // Binding only re-derives the submit button state from the current selected-tag list.
        this.updateSubmitState();
    }

    @Override
    public final void recycle() {
    }

    protected abstract void loadContent();

    protected abstract ArrayList<String> getSelectedTags();

    abstract int getTagContentWidth();

    protected final boolean isTagSelected(String tagName) {
        // Linear search of the subclass's list.
        return this.getSelectedTags().contains(tagName);
    }

    @Override
    public void onClick(View clickedView) {
        if (clickedView instanceof ScrollHost) {
            ScrollHost tabView = (ScrollHost) clickedView;
            this.toggleTab(tabView);
        } else if (clickedView == this.submitButton) {
            this.onSubmitClicked();
        }
    }

    protected void toggleTab(ScrollHost onTabView) {
        // Flipping first, then removing before a conditional add, drops the tag on deselect and
        // appends one copy on select. Edits persist only if getSelectedTags returns the same
        // mutable list on each call.
        onTabView.setSelected(!onTabView.isSelected());
        String tag = onTabView.getData();
        boolean toAdd = onTabView.isSelected();
        getSelectedTags().remove(tag);
        if (toAdd) {
            getSelectedTags().add(tag);
        }
        this.updateSubmitState();
    }

    protected void onSubmitClicked() {
        if (this.hasSelectedTags()) {
            boolean maskVisible;
            // A visible mask means a submission is under way, so repeated taps do nothing until
            // hideMask runs.
            if (this.maskView != null && (this.maskView.getVisibility() == View.VISIBLE)) {
                maskVisible = true;
            } else {
                maskVisible = false;
            }

            if (!maskVisible) {
                // Created once and added last at full size, so it draws over all card content.
                if (this.maskView == null) {
                    this.maskView = new WaveView(this.getContext());
                    LayoutParams maskLP = new FrameLayout.LayoutParams(-1, -1);
                    this.addView(this.maskView, maskLP);
                }

                if (this.maskView != null) {
                    // 0xe6ffffff is white with alpha 0xe6, mostly opaque.
                    this.maskView.setBgColor(0xe6ffffff);
                    this.maskView.applyColors();
                }
                if (this.maskView.getVisibility() != View.VISIBLE) {
                    this.maskView.setVisibility(View.VISIBLE);
                }
                this.maskView.start();

                // SaveTagsRunnable runs 500 ms after the mask has started.
                this.postDelayed(new SaveTagsRunnable(this), 500L);
            }
        } else {
            String content = ThemeDrawables.themeStringById(R.string.k_);
            ToastManager.getInstance().show(content, 0);
        }
    }

    protected ArrayList<String> getAllTags() {
        if (allTags == null) {
            allTags = new ArrayList<String>();
        }
        return allTags;
    }

    protected void saveTags() {
        // The subclass's selected-tag list is passed as it is, together with a
        // ChannelEventForwarder built around this card.
        ChannelConfig.getInstance()
                     .loadChannels(getSelectedTags(), new ChannelEventForwarder(this));
    }

    protected static void showEmptyToast() {
        String content = ThemeDrawables.themeStringById(R.string.ki);
        ToastManager.getInstance().show(content, 0);
    }

    protected final void reportTagEvent(long uploadTimeMs) {
        // The bundle is recycled as soon as onEntry returns, so onEntry must not keep it; event
        // code 30 carries the upload time under EventKeys.UPLOAD_TIME.
        PooledBundle pb = PooledBundle.obtain();
        pb.put(EventKeys.UPLOAD_TIME, Long.valueOf(uploadTimeMs));
        this.onEntry(30, pb, null);
        pb.recycle();
    }

    protected final void hideMask() {
        // Hiding the mask lets onSubmitClicked accept taps again.
        if (maskView != null) {
            maskView.stop();
            maskView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach hides any mask left from an earlier submit.
        hideMask();
    }

    private boolean hasSelectedTags() {
        return this.getSelectedTags().size() > 0;
    }

    private void updateSubmitState() {
        // Selected exactly when at least one tag is chosen, which switches the text and background
        // selectors built in applyTheme.
        if (this.hasSelectedTags()) {
            this.submitButton.setSelected(true);
        } else {
            this.submitButton.setSelected(false);
        }
    }
}
