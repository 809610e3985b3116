/*
 * Positions and shows the dislike popup for a card, scrolling the list first when the popup would
 * not fit below the anchor. show measures the space left under the anchor. It then either opens
 * the popup at once or asks the callback to scroll with event 295 and opens it after a delay
 * through DelayedRunnable. showPopup builds an InterestRevealPanel inside an ExpandLayout and puts
 * it in a full-screen PopupWindow whose key, touch and expand listeners all refer back to this
 * object. Hiding works by expanding the layout, and PopupSelectListener.onToggle dismisses window.
 */
package com.MelvaLor.mini.infoflow.main.channel.popup.menu;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.util.temp.ViewUtils;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.DislikeInfo;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.widget.expand.ExpandLayout;
import com.MelvaLor.mini.infoflow.main.channel.widget.expand.InterestRevealPanel;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.thread.TaskScheduler;

import java.util.List;

public final class ChannelPopupWindow {

    private Context context;
    ExpandLayout popupView;
    PopupWindow window;
    private List<DislikeInfo> items;
    private View anchorView;
    EntryVisitor callback;
    /**
     * Holds the channelId passed to the constructor; the listeners report it with the dislike
     * statistics.
     */
    int position;

    public ChannelPopupWindow(Context context, EntryVisitor callback, View anchorView,
                              List<DislikeInfo> items, int channelId) {
        this.context = context;
        this.callback = callback;
        this.anchorView = anchorView;
        this.items = items;
        this.position = channelId;
    }

    public final void show(View v, Card card, boolean aligned, int channelId) {
        boolean showImmediately = true;
        // The needed height is a fixed 270dp; the available height is the screen height minus the
        // anchor's bottom edge in the window and a theme margin.
        int defaultElementHeight = (int) ViewUtils.dpToPx(context, 270.0F);
        int[] anchorLocation = new int[2];
        v.getLocationInWindow(anchorLocation);
        int pH = context.getResources().getDisplayMetrics().heightPixels;
        int availableHeight = pH - anchorLocation[1] - v.getHeight()
                - ThemeDrawables.themeDimenPixels(R.dimen.aar);
        // how far the list has to scroll so that the popup fits below the anchor
        int out = defaultElementHeight - availableHeight;
        // When the popup fits, a negative getTop, meaning the anchor is partly above its parent's
        // top, becomes the offset instead. Example: 270dp at density 3 is 810px; on a 2000px
        // screen, an anchor at y 1400 that is 300px tall, with a 100px margin, leaves 200px, so
        // out is 610.
        if (out <= 0) {
            out = v.getTop();
            out = out >= 0 ? 0 : out;
        }
        if (out == 0) {
            showPopup(v, card, true, aligned);
            if (popupView != null) {
                popupView.collapse();
            }
        } else {
            if (out > 0) {
                boolean z;
                int[] loc = new int[2];
                v.getLocationInWindow(loc);
                int top = loc[1];
                int height = v.getHeight();
                int halfHeight = v.getResources().getDisplayMetrics().heightPixels / 2;
                // True when the anchor's vertical centre lies in the upper half of the screen.
                if (top + height / 2 <= halfHeight) {
                    z = true;
                } else {
                    z = false;
                }
                // Only a positive offset, with channelId below 2 and the anchor centre in the
                // lower half, skips the scroll; negative offsets always take the scroll path.
                if (channelId < 2 && z == false) {
                    showImmediately = false;
                }
            }
            if (showImmediately) {
                PooledBundle args = PooledBundle.obtain();
                args.put(EventKeys.ANIM_DURATION, Integer.valueOf(200));
                args.put(EventKeys.ANIM_OFFSET, Integer.valueOf(out));
                // The bundle is recycled as soon as the call returns, so handlers must read it
                // synchronously. The 250 ms delay leaves time for the 200 ms scroll to end before
                // the popup opens.
                callback.onEntry(295, args, null);
                args.recycle();
                TaskScheduler.postDelayed(2, new DelayedRunnable(this, v, card, aligned), 250L);
            } else {
                showPopup(v, card, showImmediately, aligned);
                if (popupView != null) {
                    popupView.collapse();
                }
            }
        }
    }

    final void showPopup(View anchorView, Card card, boolean expanded, boolean scrollTop) {
        // Nothing is shown for a non-Article card or a null or empty item list, and in that case
        // window and popupView keep their previous values.
        if (Article.class.isInstance(card) && items != null && !items.isEmpty()) {
            InterestRevealPanel content = new InterestRevealPanel(
                    this.context, this.callback, anchorView, items, expanded, scrollTop);
            popupView = new ExpandLayout(this.context, content, new PopupSelectListener(this, content));
            // A size of -1 by -1 is MATCH_PARENT, so the window covers the screen. Focus is needed
            // so that the back key reaches the key listener.
            window = new PopupWindow(popupView, -1, -1, true);
            window.setTouchable(true);
            window.setOutsideTouchable(true);
            window.setClippingEnabled(false);
            window.getContentView().setFocusableInTouchMode(true);
            window.getContentView().setOnKeyListener(new BackKeyListener(this));
            Rect hitRect = new Rect();
            window.getContentView().setOnTouchListener(new PopupTouchListener(this, content, hitRect));
            // Gravity 17 is Gravity.CENTER. The window is attached to the parent of the anchorView
            // given to the constructor, not the one passed to this method.
            window.showAtLocation((View) this.anchorView.getParent(), 17, 0, 0);
        }
    }

    public final void hidePopup(boolean immediately) {
        // Expanding the layout is the hide path; before anything has been shown, this does
        // nothing.
        if (popupView != null) {
            popupView.expand(immediately);
        }
    }

}
