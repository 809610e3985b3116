/*
 * Dialog with a title, a subtitle and a checkbox view whose state lives in its selected flag
 * rather than in a CheckBox widget. Tapping anywhere in the content toggles that flag through
 * ToggleClickListener. checkBox is public, so the flag can be read or preset from outside.
 */
package com.MelvaLor.mini.ui.dialog;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.widget.auto.theme.ATTextView;

public final class ToggleDialog extends StandardDialog {
    
    public ATTextView titleView = null;
    
    public ATTextView subtitleView = null;
    
    public View checkBox = null;

    public ToggleDialog(Context context) {
        super(context);
        
        LayoutInflater inflater = getLayoutInflater();
        
        View view = inflater.inflate(R.layout.ab, null);
        
        titleView = (ATTextView) view.findViewById(R.id.ca);
        subtitleView = (ATTextView) view.findViewById(R.id.ba);
        checkBox = view.findViewById(R.id.b_);
        
        // The listener sits on the whole content view, so a tap on the title or subtitle also
        // toggles.
        view.setOnClickListener(new ToggleClickListener(this));

        addButtonRow().setContentView3(view);
        addButtonRow().setHorizontalButtons();
    }
    
    /**
     * Dereferences all three views, so it must only run after the constructor has found them.
     */
    @Override
    public final void refreshStyles() {
        super.refreshStyles();
        
        titleView.setTextColor(ThemeDrawables.themeValueById(R.color.default_maintext_gray));
        subtitleView.setTextColor(ThemeDrawables.themeValueById(R.color.dialog_content_color));
        
        // States are matched in order: a selected view shows the on image, any other shows the off
        // image.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] {android.R.attr.state_selected},
            ThemeDrawables.themeDrawable("setting_item_checkbox_on.svg"));
        drawable.addState(new int[] {-android.R.attr.state_selected},
            ThemeDrawables.themeDrawable("setting_item_checkbox_off.svg"));
        
        checkBox.setBackgroundDrawable(drawable);
    }
}
