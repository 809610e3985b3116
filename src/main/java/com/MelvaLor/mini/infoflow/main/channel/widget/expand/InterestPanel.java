/*
 * Builds a panel with a title, a row of toggleable interest tags and a submit button, placed
 * before or after a card view that wraps a source view, depending on top. Each tag view carries
 * its DislikeInfo as its tag. Clicking a tag flips the view's selection and writes that state into
 * the item's visible flag. Both the submit label and getSelectItems read those flags, so the
 * selection lives in the items themselves. The submit button gets an OverlayClickListener built
 * with this panel. notifySelectionSubmitted packs the current selection for the callback.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.expand;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.infoflow.article.DislikeInfo;
import com.MelvaLor.mini.infoflow.framework.ui.widget.FlowLayoutForce;
import com.MelvaLor.mini.infoflow.framework.ui.widget.FlowLayout;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.ui.theme.ThemeManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InterestPanel extends LinearLayout implements View.OnClickListener {
    protected com.MelvaLor.mini.ui.widget.CardView cardView;
    protected TextView title;
    protected FlowLayout interestContainer;
    protected TextView submitView;
    /**
     * When true the card view is added first, otherwise last; the reveal subclass also reads it to
     * pick which way its background shape extends.
     */
    protected boolean top;
    /**
     * Kept by reference from the constructor and returned as-is by getInterestItems, so onClick's
     * writes to visible are seen by whoever holds the list.
     */
    private List<DislikeInfo> interestItems;
    /**
     * Chooses whether each tag shows the item's extra text or its msg text.
     */
    protected boolean useSubtitle;

    public com.MelvaLor.mini.ui.widget.CardView getCardView() {
        return this.cardView;
    }

    public TextView getTitle() {
        return this.title;
    }

    public TextView getSubmit() {
        return this.submitView;
    }

    EntryVisitor callback;

    // Hands the selected items to the callback as action 101.
    static void notifySelectionSubmitted(InterestPanel panel) {
        // The bundle is recycled right after onEntry returns, so the callback's use of it is
        // limited to that call.
        PooledBundle params = PooledBundle.obtain();
        // getSelectItems builds a new list at this moment, so it reflects every toggle made so
        // far.
        params.put(EventKeys.DISLIKE_ITEMS, panel.getSelectItems());
        panel.callback.onEntry(101, params, null);
        params.recycle();
    }

    /**
     * cardView is created before any add method runs, because addCardView reads it.
     */
    public InterestPanel(Context call, EntryVisitor target, View source, List<DislikeInfo> interestItems, boolean top, boolean useSubtitle) {
        super(call);
        this.callback = target;
        this.cardView = new com.MelvaLor.mini.ui.widget.CardView(this.getContext(), source);
        this.interestItems = interestItems;
        this.top = top;
        this.useSubtitle = useSubtitle;
        this.setOrientation(1);
        // With top true the children go card, title, tags, submit; with top false they go title,
        // tags, submit, card.
        if (this.top) {
            this.addCardView();
            this.addTitle();
            this.addInterestTags();
            this.addSubmitButton();
        } else {
            this.addTitle();
            this.addInterestTags();
            this.addSubmitButton();
            this.addCardView();
        }
    }

    /**
     * Adds nothing when the card has no source view. Otherwise the card takes the source view's
     * current width and height, which are 0 if the source has not been laid out yet.
     */
    void addCardView() {
        if (this.cardView != null && cardView.getSourceView() != null) {
            View sourceView = this.cardView.getSourceView();
            LayoutParams layoutParams = new LayoutParams(sourceView.getWidth(), sourceView.getHeight());
            layoutParams.gravity = 1;
            this.addView(this.cardView, layoutParams);
        }
    }

    void addInterestTags() {
        // ColorStateList takes the first state set that matches, so the empty set must stay last
        // as the catch-all; the two listed sets give red and the fallback gives gray50.
        int[][] stateSource = new int[][]{{16842919}, {16842913}, new int[0]};
        int[] colorSource = new int[]{ThemeManager.getColor("constant_red"), ThemeManager.getColor("constant_red"), ThemeManager.getColor("default_gray50")};
        ColorStateList colors = new ColorStateList(stateSource, colorSource);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = 1;
        layoutParams.leftMargin = ThemeManager.getDimensionPixelSize(R.dimen.interest_panel_tags_margin_horizontal);
        layoutParams.rightMargin = ThemeManager.getDimensionPixelSize(R.dimen.interest_panel_tags_margin_horizontal);
        this.interestContainer = new FlowLayout(this.getContext());
        this.interestContainer.setHorizontalSpace(ThemeManager.getDimensionPixelSize(R.dimen.interest_panel_tag_spacing));
        this.interestContainer.setVerticalSpace(ThemeManager.getDimensionPixelSize(R.dimen.interest_panel_tag_spacing));
        this.interestContainer.setHorizontalForce(FlowLayoutForce.CENTER);
        TextView item;
        Drawable background;
        int horizontalPadding;
        // One tag is built per item, in list order; an empty list still adds an empty FlowLayout.
        for (DislikeInfo dislikeInfo : interestItems) {
            // Each tag needs its own StateListDrawable, since one drawable instance holds a single
            // current state and could not show different tags differently.
            background = this.getNoInterestItemBackground();
            horizontalPadding = ThemeManager.getDimensionPixelSize(R.dimen.interest_panel_tag_padding_horizontal);
            item = new TextView(this.getContext());
            if (this.useSubtitle) {
                item.setText(dislikeInfo.extra);
            } else {
                item.setText(dislikeInfo.msg);
            }
            item.setGravity(Gravity.CENTER);
            // The size passed is already a pixel value from getDimensionPixelSize.
            item.setTextSize(0, (float) ThemeManager.getDimensionPixelSize(R.dimen.interest_panel_tag_text_size));
            item.setTextColor(colors);
            item.setHeight(ThemeManager.getDimensionPixelSize(R.dimen.interest_panel_tag_height));
            item.setBackgroundDrawable(background);
            item.setPadding(horizontalPadding, 0, horizontalPadding, 0);
            item.setClickable(true);
            item.setFocusable(true);
            // The view starts unselected, but the item's visible flag is left as it arrived;
            // getSelectItems reports that flag until the tag is clicked.
            item.setSelected(false);
            item.setOnClickListener(this);
            // The tag lets onClick map the clicked view back to its item.
            item.setTag(dislikeInfo);
            this.interestContainer.addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        this.addView(this.interestContainer, layoutParams);
    }

    private void addTitle() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, ThemeManager.getDimensionPixelSize(R.dimen.interest_panel_title_margin_vertical), 0, ThemeManager.getDimensionPixelSize(R.dimen.interest_panel_title_margin_vertical));
        layoutParams.gravity = 17;
        this.title = new TextView(this.getContext());
        this.title.setText(ThemeManager.getString(R.string.interest_panel_title));
        this.title.setTextSize(0, ThemeManager.getDimension(R.dimen.interest_panel_title_text_size));
        this.title.setTextColor(ThemeManager.getColor("default_gray50"));
        this.addView(this.title, layoutParams);
    }

    private void addSubmitButton() {
        int horizontalPadding = ThemeManager.getDimensionPixelSize(R.dimen.interest_panel_submit_padding_horizontal);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, ThemeManager.getDimensionPixelSize(R.dimen.interest_panel_submit_height));
        layoutParams.gravity = 1;
        layoutParams.setMargins(0, ThemeManager.getDimensionPixelSize(R.dimen.interest_panel_submit_margin_vertical), 0, ThemeManager.getDimensionPixelSize(R.dimen.interest_panel_submit_margin_vertical));
        this.submitView = new TextView(this.getContext());
        this.submitView.setText(ThemeManager.getString(R.string.interest_panel_submit));
        this.submitView.setTextSize(0, ThemeManager.getDimensionPixelSize(R.dimen.interest_panel_submit_text_size));
        this.submitView.setBackgroundDrawable(DrawableUtil.createFillRoundRect(ThemeManager.getDimensionPixelSize(R.dimen.interest_panel_corner_radius), ThemeManager.getColor("constant_red")));
        this.submitView.setTextColor(ThemeManager.getColor("default_white"));
        this.submitView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        this.submitView.setGravity(Gravity.CENTER);
        this.submitView.setClickable(true);
        // Submit clicks go to OverlayClickListener rather than this.onClick, so the tag toggle
        // logic never runs for the button.
        this.submitView.setOnClickListener(new OverlayClickListener(this));
        this.addView(this.submitView, layoutParams);
    }

    /**
     * The two listed state sets draw a 2dp red stroke. The fallback draws a 2dp stroke in gray50's
     * RGB at alpha 25 of 255 (about 10%).
     */
    private Drawable getNoInterestItemBackground() {
        StateListDrawable background = new StateListDrawable();
        int normalTextColor = ThemeManager.getColor("default_gray50");
        background.addState(new int[]{16842919}, DrawableUtil.createStrokeRoundRect(ThemeManager.getDimensionPixelSize(R.dimen.interest_panel_corner_radius), ThemeManager.getColor("constant_red"), ThemeManager.dpToPx(2.0f)));
        background.addState(new int[]{16842913}, DrawableUtil.createStrokeRoundRect(ThemeManager.getDimensionPixelSize(R.dimen.interest_panel_corner_radius), ThemeManager.getColor("constant_red"), ThemeManager.dpToPx(2.0f)));
        background.addState(new int[0], DrawableUtil.createStrokeRoundRect(ThemeManager.getDimensionPixelSize(R.dimen.interest_panel_corner_radius), Color.argb(25, Color.red(normalTextColor), Color.green(normalTextColor), Color.blue(normalTextColor)), ThemeManager.dpToPx(2.0f)));
        return background;
    }

    public final boolean isTop() {
        return this.top;
    }

    @Override
    public void onClick(View view) {
        boolean isSelected = !view.isSelected();
        view.setSelected(isSelected);
        if (view.getTag() instanceof DislikeInfo) {
            ((DislikeInfo) view.getTag()).visible = isSelected;
        }
        Iterator it = this.interestItems.iterator();
        while (it.hasNext()) {
            // Returns at the first visible item, since one selected item is enough for the
            // selected label.
            if (((DislikeInfo) it.next()).visible) {
                this.submitView.setText(ThemeManager.getString(R.string.interest_panel_submit_selected));
                return;
            }
        }
        this.submitView.setText(ThemeManager.getString(R.string.interest_panel_submit));
    }

    /**
     * Returns a new list on each call, in the original item order; it is empty when nothing is
     * visible.
     */
    public List<DislikeInfo> getSelectItems() {
        List<DislikeInfo> selectItems = new ArrayList<>();
        for (DislikeInfo mDislikeInfo : interestItems) {
            if (mDislikeInfo.visible) {
                selectItems.add(mDislikeInfo);
            }
        }
        return selectItems;
    }

    public List<DislikeInfo> getInterestItems() {
        return this.interestItems;
    }
}
