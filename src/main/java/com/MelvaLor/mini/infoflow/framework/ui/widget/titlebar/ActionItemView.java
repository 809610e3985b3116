/*
 * A title-bar action item that can show a centered icon, centered text, or both, each view created
 * lazily: the icon view (a RedDotImageView that can also paint a red dot) on the first icon setter
 * call, the text view on the first setText. Icon, text color, text size and background are all
 * looked up by name through ThemeDrawables, so refresh() re-reads every one of them. A press dims
 * the icon, and a RefreshRunnable posted when the gesture ends restores it. Enabling or disabling
 * the item fades the icon and passes the state on to the text.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.titlebar;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/**
 * Defines menu item
 */
public final class ActionItemView extends FrameLayout {

    /**
     * Value that TitleBarView hands to its listener when this item is clicked.
     */
    private int itemId;

    private String drawableName;

    /**
     * Fallback icon name, used by updateIcon only when drawableName is empty.
     */
    private String highDensityDrawableName;

    /**
     * Null or empty makes updateBackground remove the background.
     */
    private String backgroundDrawableName;

    /**
     * Created by ensureRedTip on the first icon setter call and null until then, so every method
     * that touches it checks for null first.
     */
    private RedDotImageView redTip;

    /**
     * Records the last state applied by setRedTipVisibility; a call made before the icon view
     * exists changes nothing, this flag included.
     */
    private boolean redTipVisible;

    /**
     * When set, takes priority over both drawable names.
     */
    private Drawable customDrawable;

    private String textColorName;

    /**
     * Read by ensureRedTip when the icon view is created, and written into that view's layout
     * params by setIconSize if it already exists.
     */
    private int iconSize;

    /**
     * When true, a press dims the icon, and the text color list gets a pressed entry.
     */
    private boolean touchFeedbackEnabled;

    public TextView textView;

    protected ActionItemView() {
        super(null);
    }

    /**
     * Showing sets the dot flag directly and redraws; hiding goes through clearRedDot, which
     * clears the flag and redraws.
     */
    public void setRedTipVisibility(boolean visible) {
        if (this.redTip != null) {
            if (visible) {
                this.redTip.checked = true;
                this.redTip.invalidate();
                this.redTipVisible = true;
            } else {
                this.redTip.clearRedDot();
                this.redTipVisible = false;
            }
        }
    }

    public boolean getRedTipVisibility() {
        return this.redTipVisible;
    }

    /**
     * refreshDrawableState makes the views re-evaluate their state-based drawables, but the text
     * color list is only rebuilt on the next updateTextColor.
     */
    public void setTouchFeedbackEnabled(boolean touchFeedbackEnabled) {
        this.touchFeedbackEnabled = touchFeedbackEnabled;
        refreshDrawableState();
    }

    /**
     * With feedback on, the list has pressed, enabled and fallback entries; with it off there is
     * no pressed entry, so a press leaves the text color unchanged.
     */
    private void updateTextColor() {
        if (touchFeedbackEnabled) {
            if (textView != null) {
                textView.setTextColor(createTextColor(
                        getTextPressedColor(), getTextEnabledColor(), getTextDisableColor()));
            }
        } else {
            if (textView != null) {
                textView.setTextColor(createTextColor(getTextEnabledColor(), getTextDisableColor()));
            }
        }
    }

    private int getTextEnabledColor() {
        return ThemeDrawables.colorByName(textColorName);
    }

    /**
     * Keeps the RGB of the enabled color and replaces its alpha with 0x80, so 0xFF336699 becomes
     * 0x80336699, about half opacity.
     */
    private int getTextPressedColor() {
        return (getTextEnabledColor() & 0xffffff) | 0x80000000;
    }

    /**
     * Same RGB with alpha 0x2f, so 0xFF336699 becomes 0x2F336699.
     */
    private int getTextDisableColor() {
        return (getTextEnabledColor() & 0xffffff) | 0x2f000000;
    }

    /**
     * ColorStateList picks the first entry whose states all match the view, so order matters: a
     * pressed, enabled view gets the pressed color because that entry comes first, and the empty
     * state set matches anything, which makes it the fallback for a disabled view.
     */
    private static ColorStateList createTextColor(int textColorPressed, int textColorNormal, int textColorDisable) {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_enabled},
                new int[]{}
        };
        int[] colors = new int[]{
                textColorPressed,
                textColorNormal,
                textColorDisable
        };
        return new ColorStateList(states, colors);
    }

    /**
     * Same lookup without a pressed entry: the enabled state gets the normal color and any other
     * state gets the disabled one.
     */
    private static ColorStateList createTextColor(int textColorNormal, int textColorDisable) {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled},
                new int[]{}
        };
        int[] colors = new int[]{
                textColorNormal,
                textColorDisable
        };
        return new ColorStateList(states, colors);
    }

    /**
     * Re-reads every themed value: the text size from dimen h5 in pixels, then the icon, the text
     * color and the background.
     */
    public void refresh() {
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ThemeDrawables.themeDimenFloat(R.dimen.h5));
        }
        updateIcon();
        updateTextColor();
        updateBackground();
    }

    /**
     * The custom drawable comes first and is tinted before use, then drawableName, then
     * highDensityDrawableName; if no name resolves to a drawable, the current image is kept, not
     * cleared.
     */
    private void updateIcon() {
        if (redTip != null) {
            if (customDrawable != null) {
                ThemeDrawables.tintDrawable(customDrawable);
                redTip.setImageDrawable(customDrawable);
            } else {
                Drawable drawable = null;
                if (!TextUtils.isEmpty(drawableName)) {
                    drawable = ThemeDrawables.drawableByName(drawableName);
                } else if (!TextUtils.isEmpty(highDensityDrawableName)) {
                    drawable = ThemeDrawables.drawableByName(highDensityDrawableName);
                }
                if (drawable != null) {
                    redTip.setImageDrawable(drawable);
                }
            }
        }
    }

    /**
     * Vertical padding is reset to zero.
     */
    public void setHorizontalPadding(int horizontalPadding) {
        setPadding(horizontalPadding, 0, horizontalPadding, 0);
    }

    /**
     * The first call creates and adds the centered text view; refresh runs before the text is set,
     * so the new view already has the theme's size and color.
     */
    public void setText(String text) {
        if (textView == null) {
            textView = new TextView(getContext());
            textView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));
            addView(textView);
        }
        refresh();
        textView.setText(text);
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setTextColorName(String textColorName) {
        this.textColorName = textColorName;
        updateTextColor();
    }

    /**
     * The new view is sized from iconSize as it stands at this moment and centered; each icon
     * setter calls this before updateIcon, which does nothing without the view.
     */
    private void ensureRedTip() {
        if (redTip == null) {
            redTip = new RedDotImageView(getContext());
            redTip.setLayoutParams(new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
            addView(redTip);
        }
    }

    public void setDrawableName(String drawableName){
        this.drawableName = drawableName;
        ensureRedTip();
        updateIcon();
    }

    public void setHighDesityDrawableName(String highDensityDrawableName){
        this.highDensityDrawableName = highDensityDrawableName;
        ensureRedTip();
        updateIcon();
    }

    public void setCustomImageDrawable(Drawable drawable) {
        this.customDrawable = drawable;
        ensureRedTip();
        updateIcon();
    }

    /**
     * Views created later read the new value in ensureRedTip.
     */
    public void setIconSize(int value) {
        this.iconSize = value;
        if (redTip != null) {
            ViewGroup.LayoutParams layoutParams = redTip.getLayoutParams();
            layoutParams.width = this.iconSize;
            layoutParams.height = this.iconSize;
        }
    }

    public void setBackgroundDrawableName(String drawableName) {
        this.backgroundDrawableName = drawableName;
        updateBackground();
    }

    private void updateBackground() {
        if (TextUtils.isEmpty(backgroundDrawableName)) {
            setBackgroundDrawable(null);
        } else {
            setBackgroundDrawable(ThemeDrawables.drawableByName(backgroundDrawableName));
        }
    }

    /**
     * A disabled icon has alpha 90 of 255; enabling restores the full 255, which also replaces a
     * pressed dim of 128.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (redTip != null) {
            if (enabled) {
                redTip.setAlpha(255);
            } else {
                redTip.setAlpha(90);
            }
        }
        if (textView != null) {
            textView.setEnabled(enabled);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super.onTouchEvent runs first, so click handling and the return value are unchanged; the
        // alpha change is extra feedback and is skipped while the item is disabled.
        boolean ret = super.onTouchEvent(event);
        if (isEnabled()) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressedAlpha(true);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // restore the icon alpha after the touch has been handled
                post(new RefreshRunnable(this));
                break;
            default:
                break;
            }
        }
        return ret;
    }

    /**
     * Package-private so RefreshRunnable can call it; it does nothing unless touch feedback is
     * enabled, and a pressed icon gets alpha 128, about half opacity.
     */
    void setPressedAlpha(boolean pressed) {
        if (touchFeedbackEnabled) {
            if (redTip != null) {
                if (pressed) {
                    redTip.setAlpha(128);
                } else {
                    redTip.setAlpha(255);
                }
            }
        }
    }

}
