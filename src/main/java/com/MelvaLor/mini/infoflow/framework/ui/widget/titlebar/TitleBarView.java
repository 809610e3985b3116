/*
 * Builds a title bar in a RelativeLayout: a back button at the left, a centered title, a
 * subclass-supplied action container at the right and a right button that starts GONE, placed just
 * left of that container. Colors and images come from ThemeDrawables by name, so refresh()
 * reapplies them and then refreshes each action item. Clicks reach a single TitleBarListener:
 * action items report their own id through onActionItemClick, and the back and right buttons
 * report fixed ids through onClick. The background is either a theme color name or a forced color
 * value, whichever setter ran last.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.titlebar;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.framework.ui.widget.actionbar.ActionBar;
import com.MelvaLor.mini.infoflow.framework.ui.widget.actionbar.ActionItemCallback;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.widget.Button;

import java.util.List;

/**
 * Title bar with a back button, a title, action items and a hidden right button.
 */
public abstract class TitleBarView extends RelativeLayout
        implements View.OnClickListener, ActionItemCallback{

    /**
     * Theme color name used for the background whenever no forced color is active.
     */
    private String backgroundColorName="default_white";
    protected TextView titleView;
    protected ActionBar actionContainer;
    protected Button rightButton;
    protected ImageView backButton;

    protected TitleBarListener titleBarListener;

    /**
     * Read only while forceBackgroundColorEnabled is true, and the setter that turns that flag on
     * also writes this value, so the initial value is never used.
     */
    private int forceBackgroundColor = -1;
    private boolean forceBackgroundColorEnabled = false;

    public TitleBarView(Context context, TitleBarListener listener) {
        super(context);

        setTitleBarListener(listener);

        backButton = new ImageView(getContext());
        backButton.setId(R.id.backbutton_id);
        // With padding p for 5dp and a 25dp icon area, each side is 25dp plus 2p; if 5dp rounds to
        // 10px and 25dp to 50px, the button is 70 by 70px.
        int backButtonPadding = ThemeDrawables.dpToPxRounded(5.0F);
        backButton.setPadding(backButtonPadding,backButtonPadding,backButtonPadding,backButtonPadding);
        LayoutParams backButtonLayoutParams = new LayoutParams(
                ThemeDrawables.dpToPxRounded(25.0F) + backButtonPadding * 2,
                backButtonPadding * 2 + ThemeDrawables.dpToPxRounded(25.0F));
        backButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backButtonLayoutParams.leftMargin=ThemeDrawables.dpToPxRounded(6.0F);
        addView(backButton, backButtonLayoutParams);


        titleView = new TextView(getContext());
        titleView.setId(R.id.ii);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeDrawables.themeDimenPixels(R.dimen.h6));
        LayoutParams titleLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleLayoutParams.leftMargin=ThemeDrawables.themeDimenPixels(R.dimen.xi);
        titleLayoutParams.addRule(RelativeLayout.RIGHT_OF,R.id.backbutton_id);
        addView(titleView, titleLayoutParams);

        // A virtual call from the constructor runs the subclass override before the subclass's own
        // field initializers, so an override that reads its own fields sees their default values.
        actionContainer = createActionContainer();
        actionContainer.setId(R.id.ie);
        LayoutParams actionLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        actionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(actionContainer, actionLayoutParams);

        rightButton = new Button(getContext());
        rightButton.setId(R.id.ih);
        rightButton.setVisibility(View.GONE);
        LayoutParams rightLayoutParams = new LayoutParams(
                ThemeDrawables.themeDimenPixels(R.dimen.xh),
                ThemeDrawables.themeDimenPixels(R.dimen.xh));
        rightLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightLayoutParams.rightMargin=ThemeDrawables.themeDimenPixels(R.dimen.xj);
        // Anchored by the container id set above, so the button sits just left of the action
        // items.
        rightLayoutParams.addRule(RelativeLayout.LEFT_OF,R.id.ie);
        addView(rightButton, rightLayoutParams);

        // Runs only once all three views exist, because updateViews touches each of them; the
        // click listeners are attached last.
        updateViews();
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }
    protected void setTitleBarListener(TitleBarListener listener) {
        this.titleBarListener = listener;
    }

    private void updateViews() {
        updateBackgroundColor();

        backButton.setImageDrawable(ThemeDrawables.themeDrawable("toolbar_jumpback.svg"));
        titleView.setTextColor(ThemeDrawables.colorByName("default_grayblue"));
        rightButton.setBackgroundDrawable(ThemeDrawables.drawableByName("wemedia_search_icon.png"));
    }

    private void updateBackgroundColor() {
        setBackgroundColor(getBgColor());
    }

    public abstract ActionBar createActionContainer();

    /**
     * Reapplies the bar's own themed views, then calls refresh on each item in the container's
     * list; a null or empty list is skipped.
     */
    public final void refresh() {
        updateViews();
        List<ActionItemView> list = actionContainer.actionItems;
        if (list != null && list.size() != 0) {
            for (ActionItemView view : list) {
                view.refresh();
            }
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    public void setActionItems(List<ActionItemView> list) {
        actionContainer.setActionItems(list);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    /**
     * A forced color wins while it is enabled; otherwise the color is looked up by name on each
     * call, so a theme change shows on the next update.
     */
    public int getBgColor() {
        return forceBackgroundColorEnabled
                ? forceBackgroundColor : ThemeDrawables.colorByName(backgroundColorName);
    }

    /**
     * Clears any forced color so the named color takes effect; this setter and
     * setForceBackgroundColor override each other, and the last call wins.
     */
    public void setBackgroundColorName(String colorName) {
        forceBackgroundColorEnabled = false;
        backgroundColorName = colorName;
        updateBackgroundColor();
    }

    public void setForceBackgroundColor(int color) {
        forceBackgroundColorEnabled = true;
        forceBackgroundColor = color;
        updateBackgroundColor();
    }

    @Override
    public final void onActionItemClick(ActionItemView item) {
        if (titleBarListener != null) {
            titleBarListener.onItemClicked(item.getItemId());
        }
    }

    @Override
    public void onClick(View view) {
        if (titleBarListener != null) {
            if (view.equals(backButton)) {
                titleBarListener.onItemClicked(90001);
            } else if(view.equals(rightButton)){
                titleBarListener.onItemClicked(90022);
            }
        }
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public ImageView getBackButton() {
        return backButton;
    }
}
