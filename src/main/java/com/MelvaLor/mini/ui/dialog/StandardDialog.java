/*
 * Builds bottom-anchored dialogs row by row. addButtonRow appends a new horizontal row to
 * contentLayout and makes it current, and every later button, text, edit text, content or spacer
 * call adds to that row. Builder methods return this for chaining, as in
 * addButtonRow().setVerticalButtons(). Buttons send clicks to AbstractDialog.onClick and are found
 * again by id through findViewById, which searches only contentLayout. Any row method called
 * before the first addButtonRow fails, because no current row exists.
 */
package com.MelvaLor.mini.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.uc.thread.TaskScheduler;

public class StandardDialog extends AbstractDialog {

    /**
     * The current row: replaced by each addButtonRow and null until the first call.
     */
    private LinearLayout buttonContainer;

    public StandardDialog(Context context) {
        super(context);
        
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;        
        window.setAttributes(lp);
        
        // These overridable defaults are read during construction, before subclass fields are set,
        // so overrides should return constants; a subclass can still change them afterwards.
        this.setCancelable(isCancelableByDefault());
        this.setCanceledOnTouchOutside(isCanceledOnTouchOutsideByDefault());
    }

    public boolean isCancelableByDefault() {
		return true;
	}
    
    public boolean isCanceledOnTouchOutsideByDefault() {
    	return true;
    }
    
    /**
     * @return this
     */
    @Override
    public final DialogBuilder setVerticalButtons() {
    	String confirm = confirmText;
        {
        	// The order is cancel, spacer, confirm, so the weighted spacer pushes confirm to the
        	// right end; confirm gets ID_TITLE, which getPositiveButton looks up.
        	addButton(cancelText, ID_BUTTON_NEUTRAL).setCancelable2().addButton(confirm, DialogBuilder.ID_TITLE);
	        setPositiveButtonColor(ThemeDrawables.themeValueById(R.color.dialog_yes_button_default_color));
        }
		return this;
    }
    /**
     * @return this
     */
	@Override
	public final DialogBuilder setHorizontalButtons() {
		final String confirm = confirmText;
		final String cancel = cancelText;
		// Mirror of setVerticalButtons: confirm on the left and cancel on the right, with the same
		// spacer between.
		addButton(confirm, ID_TITLE).setCancelable2().addButton(cancel, ID_BUTTON_NEUTRAL);
        setPositiveButtonColor(ThemeDrawables.themeValueById(R.color.dialog_yes_button_default_color));
		return this;
	}

	/**
	 * @return this
	 */
    @Override
    public final DialogBuilder addTextRow(CharSequence text, LinearLayout.LayoutParams params) {        
        // The TextViewStyler in styledViews reapplies the text color on each refresh.
        final TextView tView = new TextView(context);
        tView.setText(text);
        tView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextSize);
        styledViews.add(new TextViewStyler(this, tView));
        buttonContainer.addView(tView, params);
        return this;
    }
    
    public final DialogBuilder addButtonRow() {
        // Each call starts a fresh full-width row with children centered vertically; earlier rows
        // stay but receive no more views.
        buttonContainer = new LinearLayout(context);
        buttonContainer.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams p = containerParams;
        contentLayout.addView(buttonContainer, p);
        return this;
	}
    
	@Override
    public final DialogBuilder addButton(CharSequence text, int id) {
		addButton(text, id, null);
		return this;
	}

	/**
	 * @return this
	 */
	@Override
    public final DialogBuilder addButton(CharSequence text, int id, LinearLayout.LayoutParams params) {
    	// A null params falls back to the shared wrap-content buttonParams object used by every
    	// default button.
    	LinearLayout.LayoutParams btnLayoutParams = (null == params) ? buttonParams : params;
        
        // Add buttons
        final DialogButton button = new DialogButton(this, context);
        button.setId(id);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        button.setOnClickListener(this);
        styledViews.add(button);
        
        button.setMinimumHeight(buttonMinHeight);
        button.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        buttonContainer.addView(button, btnLayoutParams);
        return this;
    }

	@Override
    public final DialogBuilder addButton(int id, CharSequence text) {
		return addButton(text, id, null);
	}

	@Override
    public final DialogBuilder addButton(int id, CharSequence text, LinearLayout.LayoutParams params) {
		return addButton(text, id, params);
	}

	/**
	 * @return this
	 */
	@Override
    public final DialogBuilder setContentView3(View view) {
        return setContentView2(view, new LinearLayout.LayoutParams(-1, -2));
    }

	/**
	 * @return this
	 */
	@Override
    public final DialogBuilder setContentView2(View view, LinearLayout.LayoutParams params) {
        buttonContainer.addView(view, params);
        return this;
    }
	/**
	 * @return this
	 */
	@Override
    public final DialogBuilder setCancelable2() {
        // The empty view with spacerParams has zero size and weight 1, so it takes the free width
        // between its neighbours.
        setContentView2(new View(context), spacerParams);
        return this;
    }
    public final DialogButton getPositiveButton() {
        // Null when no ID_TITLE view exists or it is not a DialogButton, for example before the
        // confirm button is added.
        final View v = findViewById(ID_TITLE);
        if (v != null && v instanceof DialogButton) {
            return (DialogButton) v;
        } else {
	        return null;
        }
    }
    
    public final DialogButton getNegativeButton() {
        View v = findViewById(DialogBuilder.ID_BUTTON_NEUTRAL);
        if (v != null && v instanceof DialogButton) {
            return (DialogButton) v;
        } else {
            return null;
        }
    }

    /**
     * @return this
     */
    public final DialogBuilder setWarningStyle(int count) {
    	// Only a count of exactly 1 switches to the warning color; other values change nothing.
    	if (1 == count) {
	        setPositiveButtonColor(ThemeDrawables.themeValueById(R.color.dialog_yes_button_warning_color));
    	}
        return this;
    }

    /**
     * @return this
     */
    public final DialogBuilder setPositiveButtonColor(int color) {
        final DialogButton okButton = getPositiveButton();
        // No-op without a positive button, so colors must be set after the confirm button is
        // added.
        if (okButton != null) {
            okButton.setTextColor(color);
        }
        return this;
    }

	@Override
	public final DialogBuilder addEditText(int id, CharSequence hint) {
		return addEditText(id, hint, null);
	}

    /**
     * @return this
     */
	@Override
	public final DialogBuilder addEditText(int id, CharSequence hint, LinearLayout.LayoutParams layoutParams) {
		// Add edit text
		final DialogEditText uCEditText = new DialogEditText(this, getContext(), true);
        uCEditText.setId(id);
        // A null or empty hint leaves the field without one.
        if (!TextUtils.isEmpty(hint)) {
        	uCEditText.setHint(hint);
        }
        LinearLayout row = this.buttonContainer;
        LinearLayout.LayoutParams linearLayoutParams;
        // Default params fill the width with the themed left and right margin, centered
        // vertically; caller params are used unchanged.
        if (layoutParams == null) {
            linearLayoutParams = new LinearLayout.LayoutParams(-1, -2);
	        linearLayoutParams.setMargins(ThemeDrawables.themeDimenPixels(R.dimen.fv), 0, ThemeDrawables.themeDimenPixels(R.dimen.fv), 0);
	        linearLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        } else {
        	linearLayoutParams = layoutParams;
        }
        row.addView(uCEditText, linearLayoutParams);
		return this;
	}
	/* (non-Javadoc)
	 * @see android.app.Dialog#findViewById(int)
	 */
	@Override
	public View findViewById(int id) {
		// Only content rows are searched; with duplicate ids the first match in the view tree
		// wins.
		return contentLayout.findViewById(id);
	}

	@Override
	public final void show2() {
		// This does not show the dialog; it only schedules the soft keyboard toggle 80 ms later.
		TaskScheduler.postDelayed(2, new SoftInputShower(this) , 80L);
	}
}
