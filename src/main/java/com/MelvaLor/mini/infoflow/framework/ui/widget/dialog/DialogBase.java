/*
 * Bottom-anchored dialog whose content is a vertical LinearLayout in a full-width, wrap-height
 * window with a dimmed backdrop and a white gradient background. Subclasses decide how views are
 * added through addContentView. A click first goes to an optional interceptor, and if that does
 * not consume it, the shared close and confirm ids dismiss the dialog.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.util.temp.ViewUtils;
import com.MelvaLor.mini.ui.dialog.DialogClickInterceptor;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public abstract class DialogBase extends Dialog implements View.OnClickListener, View.OnTouchListener {
    /**
     * These ids are static, so every dialog shares them, and onClick matches view ids against them
     * to decide when to dismiss.
     */
    public static final int closeButtonId = ViewUtils.nextId();
    public static final int confirmButtonId = ViewUtils.nextId();
    protected Context context;
    protected LinearLayout contentLayout;
    private DialogClickInterceptor clickInterceptor;
    private DialogHandler touchHandler;

    public abstract DialogBase addContentView(View view, LinearLayout.LayoutParams layoutParams);

    public DialogBase(Context context) {
        super(context, R.style.ie);
        this.context = context;
        this.contentLayout = new LinearLayout(context);
        int[] paddings = {0, 0, 0, 0};
        this.contentLayout.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
        // 1 is LinearLayout.VERTICAL, so added views stack top to bottom.
        this.contentLayout.setOrientation(1);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        setContentView(this.contentLayout, layoutParams);
        Window window = getWindow();
        window.setWindowAnimations(R.style.id);
        WindowManager.LayoutParams win_params = window.getAttributes();
        // The window fills the screen width and wraps its content height. Gravity 80 is
        // Gravity.BOTTOM, so the dialog sits at the bottom edge.
        win_params.width = -1;
        win_params.height = -2;
        win_params.gravity = 80;
        win_params.horizontalMargin = 0.0f;
        win_params.dimAmount = 0.5f;
        // Flag 2 is FLAG_DIM_BEHIND, which lets the 0.5 dimAmount take effect once setAttributes
        // applies the parameters.
        getWindow().addFlags(2);
        window.setAttributes(win_params);
        setCanceledOnTouchOutside(true);
        this.contentLayout.setBackgroundDrawable(createBackground());
    }

    /**
     * Both stops take the RGB of the theme color default_white. The top stop has alpha 230 of 255
     * (about 90% opaque) and the bottom stop is fully opaque.
     */
    public Drawable createBackground() {
        int colorTop = Color.argb(230, Color.red(ThemeDrawables.colorByName("default_white")), Color.green(ThemeDrawables.colorByName("default_white")), Color.blue(ThemeDrawables.colorByName("default_white")));
        int colorBottom = Color.argb(255, Color.red(ThemeDrawables.colorByName("default_white")), Color.green(ThemeDrawables.colorByName("default_white")), Color.blue(ThemeDrawables.colorByName("default_white")));
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{colorTop, colorBottom});
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // A non-null interceptor that returns true consumes the click. Otherwise only the close
        // and confirm ids dismiss, and any other id is ignored.
        if (this.clickInterceptor == null || !this.clickInterceptor.onInterceptClick(null, v.getId())) {
            if (v.getId() == confirmButtonId || v.getId() == closeButtonId) {
                dismiss();
            }
        }
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        if (this.touchHandler != null) {
            v.getId();
        }
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
