/*
 * TextView with a blue rounded-rectangle background that, while pressed, draws a translucent black
 * overlay of the same shape over its content. onTouchEvent sets and clears the pressed state and
 * invalidates, and dispatchDraw paints the overlay from a lazily built drawable.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.MotionEvent;

import com.MelvaLor.mini.infoflow.base.util.temp.ViewUtils;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;

final class PressableTextView extends TextView {
    private Drawable pressedDrawable;
    final ChannelListAdapter owner;

    public PressableTextView(ChannelListAdapter owner, Context context) {
        super(context);
        this.owner = owner;

        // The radius is dpToPx(7) truncated to an int; the eight entries are the x and y radii of
        // the four corners.
        float rounded = ViewUtils.dpToPx(getContext(), 7);
        int roundedInt = (int) rounded;
        float[] radii = {roundedInt, roundedInt, roundedInt, roundedInt, roundedInt, roundedInt, roundedInt, roundedInt};
        ShapeDrawable background = new ShapeDrawable(new RoundRectShape(radii, null, null));
        background.getPaint().setColor(ChannelListAdapter.blueColor);
        background.getPaint().setAntiAlias(true);
        background.getPaint().setStyle(Paint.Style.FILL);
        background.getPaint().setStrokeWidth(1.0f);
        setBackgroundDrawable(background);

    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        // Drawn after super so the overlay covers the text rather than sitting under it.
        super.dispatchDraw(canvas);
        if (isPressed()) {
            // Bounds are reset on every draw so the overlay follows size changes; both calls
            // return the same cached drawable.
            createPressedDrawable().setBounds(0, 0, getWidth(), getHeight());
            createPressedDrawable().draw(canvas);
        }
    }

    private Drawable createPressedDrawable() {
        if (pressedDrawable == null) {
            float rounded = ViewUtils.dpToPx(getContext(), 7);
            int roundedInt = (int) rounded;
            float[] radii = {roundedInt, roundedInt, roundedInt, roundedInt, roundedInt, roundedInt, roundedInt, roundedInt};
            ShapeDrawable newDrawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
            // 25 << 24 is black with alpha 25 of 255, a light darkening tint.
            newDrawable.getPaint().setColor(25 << 24);
            newDrawable.getPaint().setAntiAlias(true);
            newDrawable.getPaint().setStyle(Paint.Style.FILL);
            pressedDrawable = newDrawable;
        }
        return pressedDrawable;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // super runs first, then the pressed state is set explicitly so the overlay shows on down
        // and clears on up, cancel or outside, whatever super decided.
        boolean result = super.onTouchEvent(event);
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            setPressed(true);
            invalidate();
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_OUTSIDE:
            setPressed(false);
            invalidate();
            break;

        default:
            break;
        }
        return result;
    }
}
