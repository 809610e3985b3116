/*
 * Builds a search bar out of plain child views: a full-size frame, an engine button with a small
 * icon drawn over it, a disabled single-line text field with a same-sized mask view over it, and a
 * clear button that starts hidden. onMeasure sizes each child from the bar's size or from fixed
 * theme dimensions. onLayout centres every child vertically and places it from those same
 * dimensions, so the two methods must stay in step. Taps on the clear or engine button go to the
 * presenter given through setPresenter. The presenter changes the icons back through the
 * SearchBarView methods.
 */
package com.MelvaLor.mini.feature.homepage.searchbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.mvp.BasePresenter;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.edittext.AndroidEditText;
import com.MelvaLor.mini.ui.edittext.CustomEditText;
import com.MelvaLor.mini.ui.edittext.PathConstants;
import com.ucweb.common.config.EditTextConfig;

public class SearchBar extends ViewGroup implements View.OnClickListener, SearchBarView {
    /**
     * Stretched to the bar's full measured size, with the frame drawable as its background.
     */
    private View backgroundView;
    /**
     * Shows the current engine's image, set by setEngineIcon, and is the tap target that opens the
     * engine list.
     */
    private ImageView engineBtn;
    private ImageView clearBtn;
    /**
     * Holds an AndroidEditText or a CustomEditText. Both are cast to View for adding, measuring
     * and layout, so each must be a View subclass.
     */
    private PathConstants editText;
    /**
     * Gets exactly the edit text's bounds and, being added after it, is drawn on top of it. It has
     * no behaviour here and is exposed through getEditMaskView.
     */
    private View editMaskView;
    /**
     * Small icon drawn over engineBtn. It switches to the close variant while the engine popup is
     * open.
     */
    private ImageView engineIconView;
    /**
     * Null until setPresenter runs, and until then onClick ignores every tap.
     */
    private SearchBarPresenter presenter;

    public SearchBar(Context context) {
        super(context);
        initViews();
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Child order matters because a ViewGroup draws children in the order they are added:
     * engineIconView paints over engineBtn, and editMaskView over the edit text.
     */
    private void initViews() {
        this.backgroundView = new View(getContext());
        this.backgroundView.setBackgroundResource(R.drawable.search_bar_frame);
        addView(this.backgroundView);
        this.engineBtn = new ImageView(getContext());
        this.engineBtn.setOnClickListener(this);
        addView(this.engineBtn);
        this.engineIconView = new ImageView(getContext());
        this.engineIconView.setImageDrawable(ThemeDrawables.themeDrawable("search_bar_change_engine.svg"));
        addView(this.engineIconView);
        // The choice is made once, when the bar is built, so changing the config later does not
        // swap the field of an existing bar.
        if (EditTextConfig.useSystemEditText()) {
            this.editText = new AndroidEditText(getContext());
        } else {
            this.editText = new CustomEditText(getContext());
        }
        this.editText.setBackgroundDrawable(null);
        // Disabled, so inside the bar the field only shows its hint or text and cannot be typed
        // into.
        this.editText.setEnabled(false);
        this.editText.setSingleLine();
        this.editText.setGravity(Gravity.CENTER_VERTICAL);
        this.editText.setHint(R.string.s7);
        this.editText.setHintTextColor(ThemeDrawables.themeValueById(R.color.search_bar_hint_textcolor));
        // The unit argument 0 has the value of TypedValue.COMPLEX_UNIT_PX, so the a8a dimension is
        // applied as raw pixels.
        this.editText.setTextSize(0, ThemeDrawables.themeDimenPixels(R.dimen.a8a));
        addView((View) this.editText);
        this.editMaskView = new View(getContext());
        addView(this.editMaskView);
        this.clearBtn = new ImageView(getContext());
        // Starts GONE. onLayout still positions it, but it is not drawn or tappable until
        // something makes it visible.
        this.clearBtn.setVisibility(View.GONE);
        this.clearBtn.setImageDrawable(ThemeDrawables.themeDrawable("searchpage_cleantext.svg"));
        this.clearBtn.setOnClickListener(this);
        addView(this.clearBtn);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (SearchBarPresenter) presenter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets the bar's own size from the parent's specs. Each child below takes
        // its size from that or from fixed theme dimensions.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.backgroundView != null) {
            int bgWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
            int bgHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
            this.backgroundView.measure(bgWidthSpec, bgHeightSpec);
        }
        if (this.engineBtn != null) {
            int engineWidthSpec = MeasureSpec.makeMeasureSpec(ThemeDrawables.themeDimenPixels(R.dimen.a8c), MeasureSpec.EXACTLY);
            int engineHeightSpec = MeasureSpec.makeMeasureSpec(ThemeDrawables.themeDimenPixels(R.dimen.a8c), MeasureSpec.EXACTLY);
            this.engineBtn.measure(engineWidthSpec, engineHeightSpec);
        }
        if (this.engineIconView != null) {
            int iconWidthSpec = MeasureSpec.makeMeasureSpec(ThemeDrawables.themeDimenPixels(R.dimen.a85), MeasureSpec.EXACTLY);
            int iconHeightSpec = MeasureSpec.makeMeasureSpec(ThemeDrawables.themeDimenPixels(R.dimen.a85), MeasureSpec.EXACTLY);
            this.engineIconView.measure(iconWidthSpec, iconHeightSpec);
        }
        if (this.editText != null) {
            // The edit width is what remains after the left inset a8_, the clear-button slot a86
            // and the right margin a8b. Example: a bar of 600 with a8_ 80, a86 40 and a8b 20 gives
            // 460, so a field starting at 80 ends at 540. That is exactly where the clear button
            // starts (600 - 20 - 40).
            int editWidthSpec = MeasureSpec.makeMeasureSpec((getMeasuredWidth() - ThemeDrawables.themeDimenPixels(R.dimen.a8_)) - ThemeDrawables.themeDimenPixels(R.dimen.a86) - ThemeDrawables.themeDimenPixels(R.dimen.a8b), MeasureSpec.EXACTLY);
            // Mode 0 is MeasureSpec.UNSPECIFIED, so the field chooses its own height. The mask is
            // measured with the same specs, but onLayout gives it the edit text's bounds anyway.
            int editHeightSpec = MeasureSpec.makeMeasureSpec(0, 0);
            ((View) this.editText).measure(editWidthSpec, editHeightSpec);
            this.editMaskView.measure(editWidthSpec, editHeightSpec);
        }
        if (this.clearBtn != null) {
            // A square of side a86, the same slot that is taken out of the edit width above.
            int clearWidthSpec = MeasureSpec.makeMeasureSpec(ThemeDrawables.themeDimenPixels(R.dimen.a86), MeasureSpec.EXACTLY);
            int clearHeightSpec = MeasureSpec.makeMeasureSpec(ThemeDrawables.themeDimenPixels(R.dimen.a86), MeasureSpec.EXACTLY);
            this.clearBtn.measure(clearWidthSpec, clearHeightSpec);
        }
    }

    /**
     * Centres every child vertically with (bar height - child height) / 2, using integer division:
     * for a bar of 101 and a child of 40, top is 30 and bottom is 70. Left positions are fixed
     * theme insets, except for the clear button, which is anchored to the right edge.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (this.backgroundView != null) {
            int bgLeft = 0;
            int bgRight = this.backgroundView.getMeasuredWidth() + 0;
            int bgTop = (getMeasuredHeight() - this.backgroundView.getMeasuredHeight()) / 2;
            int bgBottom = this.backgroundView.getMeasuredHeight() + bgTop;
            this.backgroundView.layout(bgLeft, bgTop, bgRight, bgBottom);
        }
        if (this.engineBtn != null) {
            // engineBtn and engineIconView use separate left insets (a8b and a84) and sizes (a8c
            // and a85), so where the icon sits on the button depends on all four dimensions.
            int engineLeft = 0 + ThemeDrawables.themeDimenPixels(R.dimen.a8b);
            int engineRight = this.engineBtn.getMeasuredWidth() + engineLeft;
            int engineTop = (getMeasuredHeight() - this.engineBtn.getMeasuredHeight()) / 2;
            int engineBottom = this.engineBtn.getMeasuredHeight() + engineTop;
            this.engineBtn.layout(engineLeft, engineTop, engineRight, engineBottom);
        }
        if (this.engineIconView != null) {
            int engineLeft = 0 + ThemeDrawables.themeDimenPixels(R.dimen.a84);
            int engineRight = this.engineIconView.getMeasuredWidth() + engineLeft;
            int engineTop = (getMeasuredHeight() - this.engineIconView.getMeasuredHeight()) / 2;
            int engineBottom = this.engineIconView.getMeasuredHeight() + engineTop;
            this.engineIconView.layout(engineLeft, engineTop, engineRight, engineBottom);
        }
        if (this.editText != null) {
            // The left edge a8_ is the same inset subtracted in onMeasure. Changing one without
            // the other pushes the field into the clear button or leaves a gap.
            int editLeft = 0 + ThemeDrawables.themeDimenPixels(R.dimen.a8_);
            int editRight = ((View) this.editText).getMeasuredWidth() + editLeft;
            int editTop = (getMeasuredHeight() - ((View) this.editText).getMeasuredHeight()) / 2;
            int editBottom = editTop + ((View) this.editText).getMeasuredHeight();
            ((View) this.editText).layout(editLeft, editTop, editRight, editBottom);
            // The mask gets the edit text's rectangle even if its own measured height differs.
            this.editMaskView.layout(editLeft, editTop, editRight, editBottom);
        }
        if (this.clearBtn != null) {
            // The right edge sits a8b in from the bar's right side, and the left edge follows from
            // the measured width.
            int clearRight = getMeasuredWidth() - ThemeDrawables.themeDimenPixels(R.dimen.a8b);
            int clearLeft = clearRight - this.clearBtn.getMeasuredWidth();
            int clearTop = (getMeasuredHeight() - this.clearBtn.getMeasuredHeight()) / 2;
            int clearBottom = this.clearBtn.getMeasuredHeight() + clearTop;
            this.clearBtn.layout(clearLeft, clearTop, clearRight, clearBottom);
        }
    }

    /**
     * Sets the image of the button itself, not of engineIconView. getEngineIcon reads this same
     * drawable back.
     */
    @Override
    public void setEngineIcon(Drawable drawable) {
        this.engineBtn.setImageDrawable(drawable);
    }

    @Override
    public PathConstants getEditText() {
        return this.editText;
    }

    @Override
    public View getEngineBtn() {
        return this.engineBtn;
    }

    public View getEditMaskView() {
        return this.editMaskView;
    }

    @Override
    public View getClearBtn() {
        return this.clearBtn;
    }

    /**
     * Called by the presenter when the engine popup shows. resetEngineIcon puts the normal variant
     * back when it is dismissed.
     */
    @Override
    public final void showEngineCloseIcon() {
        this.engineIconView.setImageDrawable(ThemeDrawables.themeDrawable("search_bar_change_engine_close.svg"));
    }

    @Override
    public final void resetEngineIcon() {
        this.engineIconView.setImageDrawable(ThemeDrawables.themeDrawable("search_bar_change_engine.svg"));
    }

    /**
     * Dispatches by identity. Only clearBtn and engineBtn register this listener, and any other
     * view is ignored.
     */
    @Override
    public void onClick(View view) {
        if (this.presenter != null) {
            if (view == this.clearBtn) {
                this.presenter.onClearClick();
            } else if (view == this.engineBtn) {
                this.presenter.onEngineClick();
            }
        }
    }

    /**
     * Returns the drawable engineBtn holds, which is null if no image has been set yet.
     */
    public Drawable getEngineIcon() {
        return this.engineBtn.getDrawable();
    }
}
