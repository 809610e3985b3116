/*
 * One cell of the channel-editing grid. It shows a rounded frame with the channel name, a close
 * icon in the top right corner and a small label in the top left. setData stores the Channel and
 * picks the name's text size by its length. updateState must come after setData, because it reads
 * the stored channel to choose between the close icon and the label. Entering edit mode shows the
 * icon with a 0-to-1 animator for default, non-special channels. Leaving edit mode can animate the
 * icon out and shows the label when one exists.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.channeledit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;
import com.ucweb.download.util.Logger;

public final class ChannelItemView extends RelativeLayout {

    RoundedTextFrame textFrame;
    View closeButton;
    TextView subTextView;
    private Channel data;
    /**
     * Shared length in milliseconds of the show and hide animators.
     */
    private final int animDuration = 150;

    /**
     * The paint is passed on only to CloseIconView.
     */
    public ChannelItemView(Context context, Paint paint) {
        super(context);
        textFrame = new RoundedTextFrame(context);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ThemeDrawables.themeDimenPixels(R.dimen.oa));
        int margin = ThemeDrawables.themeDimenPixels(R.dimen.o_);
        lp.addRule(CENTER_IN_PARENT);
        // The frame is centered with margins on the left, top and right, and none at the bottom.
        lp.setMargins(margin, margin, margin, 0);
        addView(textFrame, lp);

        closeButton = new CloseIconView(this, context, paint);
        final int closeIconSize = ThemeDrawables.themeDimenPixels(R.dimen.o9);
        lp = new LayoutParams(closeIconSize, closeIconSize);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(ALIGN_PARENT_TOP);
        addView(closeButton, lp);

        subTextView = new TextView(context);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                ThemeDrawables.themeDimenPixels(R.dimen.oc));
        subTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ThemeDrawables.themeDimenFloat(R.dimen.oe));
        subTextView.setGravity(Gravity.CENTER);
        final int padding = ThemeDrawables.themeDimenPixels(R.dimen.od);
        subTextView.setPadding(padding, 0, padding, 0);

        // The label sits in the top-left corner, opposite the close icon in the top-right.
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(ALIGN_PARENT_TOP);
        addView(subTextView, lp);
    }

    public final void setData(Channel chan) {
        Logger.log(chan);
        this.data = chan;
        RoundedTextFrame frame = this.textFrame;
        // The frame stores the channel even when it is null or has an empty name. In that case the
        // text and its size keep their previous values.
        frame.data = chan;
        if (chan != null && !StringUtils.isEmpty(chan.name)) {
            // names longer than three characters get the smaller text size
            if (chan.name.length() > 3) {
                frame.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        ThemeDrawables.themeDimenFloat(R.dimen.og));
            } else {
                frame.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        ThemeDrawables.themeDimenFloat(R.dimen.oh));
            }
            frame.textView.setText(chan.name);
        }
    }

    /**
     * editable = true hides the label and shows or hides the icon by channel type. animating
     * matters only when leaving edit mode.
     */
    public final void updateState(boolean editable, boolean animating) {
        if (editable) {
            subTextView.setVisibility(INVISIBLE);
            if (data.isDefault && !data.isSpecial()) {
                // show close button
                if (closeButton.getVisibility() != VISIBLE) {
                    closeButton.setVisibility(VISIBLE);
                    // run show animator
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
                        animator.setDuration(animDuration);
                        animator.addUpdateListener(new ShowAnimatorUpdater(this));
                        animator.start();
                    }
                }
            } else {
                // hide close button
                closeButton.setVisibility(INVISIBLE);
            }
        } else {
            // hide close button
            if (closeButton.getVisibility() != INVISIBLE) {
                // Without animation, or below API 11, the icon is hidden at once. Otherwise hiding
                // is left to the hide updater and its listener.
                if (animating && Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                    ValueAnimator animator = ValueAnimator.ofFloat(0,1);
                    animator.setDuration(animDuration);
                    animator.addUpdateListener(new HideAnimatorUpdater(this));
                    animator.addListener(new ItemHideAnimatorListener(this));
                    animator.start();
                } else {
                    closeButton.setVisibility(INVISIBLE);
                }
            }
            // show sub text
            if (!StringUtils.isEmpty(data.label)) {
                subTextView.setVisibility(VISIBLE);
                subTextView.setText(data.label);
            } else {
                subTextView.setVisibility(INVISIBLE);
            }
        }
    }

    public final Channel getData() {
        return data;
    }
}
