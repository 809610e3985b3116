/*
 * Draws a 52dp strip pinned to the bottom of its frame, with a one-pixel divider above a rounded,
 * hint-only text box that stands in for an input field. Tapping the strip does not edit any text.
 * It packs the hint, the word limit and the shared CommentInfo into a pooled bundle and hands that
 * to the observer as event 1013. Detaching from the window clears the HistoryEntry held in that
 * CommentInfo. setObserver must be called before the first tap, because onClick calls the observer
 * without a null check.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.comment;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.MelvaLor.mini.base.cache.MessageCallback;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;

public final class CommentBar extends FrameLayout
    implements View.OnClickListener, MessageCallback
{

    public CommentBar(Context context, CommentInfo commentinfo)
    {
        super(context);
        // Default limit, sent with every tap until setWordsLimit replaces it.
        wordsLimit = 3000;
        info = commentinfo;
        container = new LinearLayout(getContext());
        container.setOrientation(1);
        // The listener sits on the inner container, not on this FrameLayout, which is why onClick
        // compares the view with container.
        container.setOnClickListener(this);
        LinearLayout layout = container;
        divider = new View(getContext());
        // Full width and exactly one pixel high.
        layout.addView(divider, -1, 1);
        layout = container;
        hintView = new TextView(getContext());
        // Unit 0 is pixels, because dpToPx has already converted the size.
        hintView.setTextSize(0, ThemeDrawables.dpToPx(15F));
        hintView.setGravity(19);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        params.setMargins(ThemeDrawables.dpToPxRounded(14F), ThemeDrawables.dpToPxRounded(10F), ThemeDrawables.dpToPxRounded(14F), ThemeDrawables.dpToPxRounded(10F));
        // With weight 1 the hint box fills the height left under the divider, inside 14dp side
        // margins and 10dp top and bottom margins.
        params.weight = 1.0F;
        layout.addView(hintView, params);
        FrameLayout.LayoutParams frameparams = new FrameLayout.LayoutParams(-1, ThemeDrawables.dpToPxRounded(52F));
        // Gravity 80 keeps the 52dp strip at the bottom however tall the frame is.
        frameparams.gravity = 80;
        addView(container, frameparams);
        container.setBackgroundColor(ThemeDrawables.colorValueByName("white"));
        TextView textview = hintView;
        float f = ThemeDrawables.dpToPx(15F);
        // RoundRectShape takes eight radii, an x and y pair for each corner; setting all to 15dp
        // rounds every corner evenly, and the null inset makes the shape solid.
        float[] radii = new float[8];
        radii[0] = f;
        radii[1] = f;
        radii[2] = f;
        radii[3] = f;
        radii[4] = f;
        radii[5] = f;
        radii[6] = f;
        radii[7] = f;
        ShapeDrawable shapedrawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
        shapedrawable.getPaint().setColor(ThemeDrawables.colorValueByName("toolbar_comment_item_fake_input_text_bg_color"));
        textview.setBackgroundDrawable(shapedrawable);
        hintView.setHintTextColor(ThemeDrawables.colorValueByName("chat_input_hint_color_theme1_no_input_method"));
        divider.setBackgroundColor(ThemeDrawables.colorValueByName("popmenu_divider_color"));
        hintView.setPadding(ThemeDrawables.dpToPxRounded(10F), 0, ThemeDrawables.dpToPxRounded(10F), 0);
    }

    public final void setHint(String s)
    {
        hintView.setHint(s);
    }

    public final void setWordsLimit(int i)
    {
        wordsLimit = i;
    }

    public final void setObserver(EntryVisitor entryvisitor)
    {
        observer = entryvisitor;
    }

    @Override
    protected final void onDetachedFromWindow()
    {
        // Releases the entry held by the shared CommentInfo once the bar leaves the screen.
        info.item = null;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onClick(View view)
    {
        if (container == view)
        {
            // The bundle is recycled as soon as onEntry returns, so the observer must copy
            // anything it wants to keep.
            PooledBundle bundle = PooledBundle.obtain();
            if (hintView.getHint() != null)
            {
                // The hint is added only when one was set, so the receiver may find key 10105
                // missing.
                bundle.put(10105, hintView.getHint().toString());
            }
            bundle.put(10106, Integer.valueOf(wordsLimit));
            bundle.put(10108, info);
            observer.onEntry(1013, bundle, null);
            bundle.recycle();
        }
    }

    /**
     * Messages are accepted but ignored.
     */
    @Override
    public final void onMessage(int i, Message message)
    {
    }

    protected View divider;
    protected CommentInfo info;
    protected EntryVisitor observer;
    protected LinearLayout container;
    protected TextView hintView;
    private int wordsLimit;
}
