/*
 * Dialog with an inflated title and message layout in its first row and one full-width, empty-text
 * button in the second. The button id messageId is generated once at class load and shared by
 * every instance. onClick dismisses only for ID_TITLE and ID_BUTTON_NEUTRAL, so tapping it does
 * not close the dialog. refreshStyles restyles the registered button first, then the title and
 * message colors.
 */
package com.MelvaLor.mini.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.widget.auto.theme.ATTextView;
import com.ucweb.common.util.IdGenerator;

public final class TitleMessageDialog extends StandardDialog {
	public ATTextView titleView = null;
	public ATTextView messageView = null;
    public static final int messageId = IdGenerator.next();
	public TitleMessageDialog(Context context) {
		super(context);
		LayoutInflater inflater = getLayoutInflater();
		View content = inflater.inflate(R.layout.ai, null);
		titleView = (ATTextView) content.findViewById(R.id.ax);
		messageView = (ATTextView) content.findViewById(R.id.ap);
        addButtonRow().setContentView3(content);

        {   // add a full-width button without text
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            addButtonRow().addButton("", messageId, layoutParams);
        }

        refreshStyles();
    }
	
    @Override
    public final void refreshStyles() {
    	super.refreshStyles();
    	titleView.setTextColor(ThemeDrawables.themeValueById(R.color.default_maintext_gray));
    	messageView.setTextColor(ThemeDrawables.themeValueById(R.color.dialog_content_color));
    }
}
