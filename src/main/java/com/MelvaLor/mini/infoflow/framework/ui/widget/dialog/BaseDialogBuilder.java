package com.MelvaLor.mini.infoflow.framework.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.ui.widget.ZoomImageView;
import com.MelvaLor.mini.ui.dialog.Themeable;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.widget.Button;
import com.MelvaLor.mini.ui.widget.RadioButton;

import java.util.ArrayList;

/**
 * The feed's dialog, built row by row in a DialogContainer: a title, content rows of text or
 * views, and a row with a confirm and a cancel button (both dismiss the dialog until the caller
 * sets its own listeners on ID_CONFIRM / ID_CANCEL). The subclass gives paddings, margin and
 * background; refreshContent applies them and the theme again.
 */
public abstract class BaseDialogBuilder extends Dialog {
    public static final int ID_CONFIRM = View.generateViewId();
    public static final int ID_CANCEL = View.generateViewId();
    static int iconSize = ThemeDrawables.themeDimenPixels(R.dimen.j_);
    static int horizontalPadding = ThemeDrawables.themeDimenPixels(R.dimen.hc);
    static int verticalPadding = ThemeDrawables.themeDimenPixels(R.dimen.he);
    protected final Context context;
    protected final DialogContainer container;
    protected View currentView;
    protected int minHeight;
    protected LinearLayout.LayoutParams defaultParams = new LinearLayout.LayoutParams(-1, -2);
    protected LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2);
    public LinearLayout.LayoutParams headerParams = titleParams;
    protected LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-1, -2);
    public LinearLayout.LayoutParams contentParams = defaultParams;
    public LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
    protected String firstTabText = ThemeDrawables.themeStringById(R.string.em);
    protected String secondTabText = ThemeDrawables.themeStringById(R.string.ci);
    protected View.OnClickListener tabClickListener = v -> dismiss();
    protected View.OnClickListener overshootInterpolator = tabClickListener;
    protected View.OnClickListener activeTabListener;
    private final ArrayList<Themeable> themeables = new ArrayList<>();

    public BaseDialogBuilder(Context context) {
        super(context);
        this.context = context;
        container = new DialogContainer(this, context);
        container.setOrientation(LinearLayout.VERTICAL);
        themeables.add(container);
        setContentView(container);
    }

    protected abstract int[] getPaddings();

    protected abstract int getVerticalMargin();

    protected abstract Drawable getBackground();

    public abstract BaseDialogBuilder addLinearLayout(int gravity, ViewGroup.LayoutParams params);

    public abstract BaseDialogBuilder addCenteredLayout();

    public abstract BaseDialogBuilder addText(CharSequence content, int gravity);

    public abstract BaseDialogBuilder addTitle(CharSequence text);

    public abstract BaseDialogBuilder addButtons();

    public abstract BaseDialogBuilder addView(View view);

    public abstract void setTitleIcon(String iconName);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        params.topMargin = params.bottomMargin = getVerticalMargin();
        container.setLayoutParams(params);
        refreshContent();
    }

    /** A text view for a row; it takes the theme again with the dialog. */
    protected final ZoomImageView createText(CharSequence content, int gravity) {
        ZoomImageView text = new ZoomImageView(context);
        text.setText(content);
        text.setGravity(gravity);
        text.setTextSize(0, ThemeDrawables.themeDimen(R.dimen.ac7));
        themeables.add(new DialogPaddingUpdater(this, text));
        return text;
    }

    /** A button in the current row; the confirm text gets ID_CONFIRM, any other ID_CANCEL. */
    public final BaseDialogBuilder addTab(String text, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setId(text == firstTabText || (text != null && text.equals(firstTabText)) ? ID_CONFIRM : ID_CANCEL);
        button.setOnClickListener(listener);
        addView(button);
        button.setLayoutParams(new LinearLayout.LayoutParams(buttonParams));
        return this;
    }

    /** A radio button of a choice row: theme text colour, its check mark at the right. */
    public final RadioButton createRadioButton(String text, int id) {
        RadioButton button = new RadioButton(context);
        button.setText(text);
        button.setId(id);
        button.setButtonDrawable(null);
        themeables.add(new DialogRadioStyler(this, button, "default_grayblue", "dialog_radio_selector.xml", "dialog_radio_background.xml"));
        return button;
    }

    public final void refreshContent() {
        int[] paddings = getPaddings();
        container.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
        for (Themeable themeable : themeables) {
            themeable.applyTheme();
        }
    }

    // The names that the channel code calls these by.
    public final BaseDialogBuilder setTitleText(CharSequence text) { return addTitle(text); }
    public final BaseDialogBuilder addContentRow(int gravity, ViewGroup.LayoutParams params) { return addLinearLayout(gravity, params); }
    public final BaseDialogBuilder append(View view) { return addView(view); }
    public final BaseDialogBuilder newButtonRow() { return addCenteredLayout(); }
    public final BaseDialogBuilder addYesNoButtons() { return addButtons(); }
}
