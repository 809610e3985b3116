package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;

/**
 * The loading panel: the buffered percentage over the load speed, and the slow-network tip
 * (button, text and action) shown when loading drags on.
 */
public final class SpeedPanel extends LinearLayout {
    public SpeedText progressText;
    public TextView bottomText;
    public View slowTipsButton;
    public TextView slowTipsText;
    public TextView slowTipsAction;
    public boolean slowTipsShowing;

    public SpeedPanel(Context context, boolean fullScreen) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        progressText = new SpeedText(context);
        bottomText = new TextView(context);
        addView(progressText);
        addView(bottomText);
        LinearLayout tips = new LinearLayout(context);
        slowTipsText = new TextView(context);
        slowTipsAction = new TextView(context);
        tips.addView(slowTipsText);
        tips.addView(slowTipsAction);
        // The tip row starts hidden, and slowTipsShowing starts false to match.
        tips.setVisibility(GONE);
        // The whole row serves as the button and holds both the tip text and the action.
        slowTipsButton = tips;
        addView(tips);
    }

    public final void setBottomText(String text) {
        bottomText.setText(text);
        // Also refreshes progressText, so its number and suffix fields show.
        progressText.update();
    }
}
