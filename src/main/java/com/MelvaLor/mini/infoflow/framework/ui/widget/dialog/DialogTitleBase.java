/*
 * Abstract title bar that lets builders set the title text, icon name and close-button background
 * name without knowing the concrete view.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.dialog;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class DialogTitleBase extends LinearLayout {
    public abstract void setCloseButtonBackgroundName(String str);

    public abstract void setTitleIconName(String str);

    public abstract void setTitleText(String str);

    public DialogTitleBase(Context context) {
        super(context);
    }
}
