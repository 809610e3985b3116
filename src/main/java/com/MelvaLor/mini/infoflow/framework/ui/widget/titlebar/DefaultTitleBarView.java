/*
 * Concrete title bar that supplies an ActionBarDefault as its action container and adds setters
 * that recolor the title text and replace the back button image, each skipped when its target view
 * is null.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.titlebar;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.MelvaLor.mini.infoflow.framework.ui.widget.actionbar.ActionBar;
import com.MelvaLor.mini.infoflow.framework.ui.widget.actionbar.ActionBarDefault;

public final class DefaultTitleBarView extends TitleBarView {

    public DefaultTitleBarView(Context context, TitleBarListener listener) {
        super(context,listener);
    }

    /**
     * Runs inside the TitleBarView constructor, before this class's own constructor body.
     */
    @Override
    public ActionBar createActionContainer() {
        return new ActionBarDefault(getContext(),this);
    }

    public void setTitleTextColor(int color){
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    public void setBackButtonBackgroundDrawable(Drawable backButtonBackgroundDrawable) {
        if (backButton != null) {
            backButton.setImageDrawable(backButtonBackgroundDrawable);
        }
    }
}
