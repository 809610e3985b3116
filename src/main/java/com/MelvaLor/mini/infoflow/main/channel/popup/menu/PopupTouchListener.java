/*
 * Handles touches on the popup's content view: a press outside the panel starts hiding the popup,
 * and every event is handed to the ExpandLayout.
 */
package com.MelvaLor.mini.infoflow.main.channel.popup.menu;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.mini.infoflow.main.channel.widget.expand.InterestPanel;

final class PopupTouchListener implements View.OnTouchListener {

    final ChannelPopupWindow owner;
    final InterestPanel popupContent;
    final Rect hitRect;

    PopupTouchListener(ChannelPopupWindow popupWindow, InterestPanel panel, Rect hitRect) {
        this.owner = popupWindow;
        this.popupContent = panel;
        this.hitRect = hitRect;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // The rect is refreshed from the panel's current bounds on each event. Action 0 is
        // ACTION_DOWN, so only presses, not moves, start the hide.
        popupContent.getHitRect(hitRect);
        if (event.getAction() == 0) {
            if (!hitRect.contains((int)event.getX(), (int)event.getY())) {
                owner.popupView.expand(false);
            }
        }
        return owner.popupView.onTouchEvent(event);
    }

}
