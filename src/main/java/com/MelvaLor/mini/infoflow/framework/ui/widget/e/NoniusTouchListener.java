/*
 * On every down or move event, maps the finger position on the index strip to the entry under it,
 * reports that entry's Integer tag and shows its text in the bubble. On up or cancel, it hides the
 * bubble 200 ms later.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.e;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

final class NoniusTouchListener implements View.OnTouchListener {
    final NoniusListView owner;

    NoniusTouchListener(NoniusListView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL) {
            int contentHeight = this.owner.touchLayer.getHeight() - this.owner.getPaddingTop()
                    - this.owner.getPaddingBottom();
            int childCount = this.owner.touchLayer.getChildCount();
            // index of the entry under the finger, all entries having the same height
            int index = (int) (event.getY() - this.owner.getPaddingTop())
                    / (contentHeight / childCount);
            // Example: a strip 400 high with no padding and 20 entries gives 20-pixel entries, and
            // y = 95 gives index 4. An index past the last entry makes getChildAt return null, so
            // nothing happens.
            View child = this.owner.touchLayer.getChildAt(index);
            if (child instanceof TextView) {
                String text = ((TextView) child).getText().toString();
                if (this.owner.listener != null) {
                    this.owner.listener.onNoniusMoved(((Integer) child.getTag()).intValue());
                }
                this.owner.bubble.setVisibility(View.VISIBLE);
                this.owner.bubble.setText(text);
            }
        } else {
            this.owner.touchLayer.postDelayed(new HideBubbleTask(this), 200L);
        }

        // Consuming every event keeps the gesture's later move and up events coming to this
        // listener.
        return true;
    }
}
