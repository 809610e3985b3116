/*
 * Shows a small popup bubble next to a given rectangle, with a label over an animated BubbleView.
 * The dialog builds the bubble and the label, places the window through showAt, and replaces
 * dismiss with the bubble's shrink animation. BubbleStateListener later calls dismissDirectly to
 * close the window for real once the collapse ends. Touches that nothing consumes also start that
 * animated dismiss.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.uninterest;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.util.temp.ViewUtils;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.app.AppContextProvider;

public final class UninterestDialog extends Dialog {
    /**
     * Right edge and vertical centre of the bubble on screen. BubbleView writes them on its first
     * frame and every later frame reads them; being static, they are shared by all instances.
     */
    static int screenRight = 0;
    static int screenCenterY = 0;
    public boolean pendingClose = false;
    private RelativeLayout rootLayout;

    private BubbleView bubbleView;
    TextView label;

    public UninterestDialog(Context context) {
        super(context, R.style.d_);
        setCanceledOnTouchOutside(true);
        rootLayout = new RelativeLayout(context);
        rootLayout.setGravity(Gravity.CENTER_VERTICAL);
        bubbleView = new BubbleView(this, context);
        // Same dimensions BubbleView uses as its resting bubble width and height, so the resting
        // bubble fills this view exactly.
        int width = (int) ThemeDrawables.themeDimenFloat(R.dimen.vt);
        int height = (int) ThemeDrawables.themeDimenFloat(R.dimen.vu);
        rootLayout.addView(bubbleView, new RelativeLayout.LayoutParams(width, height));
        label = new TextView(context);
        int iconSize = (int) ViewUtils.dpToPx(context, 17);
        Drawable drawable = ThemeDrawables.drawableByName("infoflow_no_interest_icon_selector.xml");
        drawable.setBounds(0, 0, iconSize, iconSize);
        label.setCompoundDrawablePadding((int) ViewUtils.dpToPx(context, 1));
        label.setCompoundDrawables(drawable, null, null, null);
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setText(ThemeDrawables.themeStringById(R.string.lq));
        label.setTextSize(0, (int) ThemeDrawables.themeDimenFloat(R.dimen.vw));
        ColorStateList list = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{}
        }, new int[]{
                ThemeDrawables.colorByName("constant_white50"),
                ThemeDrawables.colorByName("constant_white")
        });
        label.setTextColor(list);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height);
        layoutParams.leftMargin = (int) ThemeDrawables.themeDimenFloat(R.dimen.vo);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rootLayout.addView(label, layoutParams);
        // The clickable root consumes taps inside the content, so dispatchTouchEvent dismisses
        // only for touches nothing handled.
        rootLayout.setClickable(true);
        setContentView(rootLayout);
        this.bubbleView.listener = new BubbleStateListener(this);
        // Hidden until the bubble reaches STRETCHING, when the listener reveals it.
        label.setVisibility(View.INVISIBLE);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        boolean dispatchTouch = super.dispatchTouchEvent(ev);
        // An unconsumed touch starts the animated dismiss and is still reported as handled.
        if (!dispatchTouch) {
            dismiss();
            dispatchTouch = true;
        }

        return dispatchTouch;
    }

    public final void setClickListener(View.OnClickListener onClickListener) {
        label.setOnClickListener(onClickListener);
        // Same listener on both, so a tap on the icon, the text or the empty area of the bubble
        // fires it.
        rootLayout.setOnClickListener(onClickListener);
    }

    public final void showAt(Rect rect) {
        if (rect != null) {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Puts the window's left edge one bubble width left of rect.left, plus 4 dp, so the
            // bubble view's right edge lands 4 dp right of rect.left. A null rect shows nothing.
            params.x = rect.left - (int) ThemeDrawables.themeDimenFloat(R.dimen.vt) + (int) ViewUtils.dpToPx(AppContextProvider.getAppContext(), 4);
            params.y = rect.top - (int) ThemeDrawables.themeDimenFloat(R.dimen.vj);
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setGravity(Gravity.TOP|Gravity.LEFT);
            setCanceledOnTouchOutside(true);
            show();
        }
    }

    @Override
    public final void dismiss() {
        // Does not close the window. It sets SHRINKING and forces a redraw, restarting the frame
        // loop that stopped in SHOWN; the real close happens in dismissDirectly.
        this.bubbleView.setState(BubbleState.SHRINKING);
        this.bubbleView.invalidate();
    }

    public final void close() {
        dismiss();
    }

    public final void dismissDirectly() {
        super.dismiss();
    }
}
