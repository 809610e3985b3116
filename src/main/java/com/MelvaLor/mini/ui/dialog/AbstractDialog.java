/*
 * Base for the app's dialogs. It builds a vertical content layout inside a margined frame and sets
 * up a dimmed window with custom animations. It keeps a list of Themeable views that refreshStyles
 * reapplies on start and before each show. Lifecycle and back-key transitions go to an optional
 * DialogEventListener as integer event codes. Button clicks reach onClick, where an optional
 * DialogClickInterceptor can keep the dialog open; otherwise only the ID_TITLE and
 * ID_BUTTON_NEUTRAL buttons dismiss it.
 */
package com.MelvaLor.mini.ui.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.ucweb.download.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractDialog extends ThemedDialog
	implements View.OnClickListener, DialogBuilder {

    // theme related stuff
    protected ThemedLayout contentLayout; // container of the dialog's rows
    protected DialogEventListener eventListener;
    protected DialogClickInterceptor clickInterceptor;

    /**
     * These statics are shared by every instance and overwritten from theme dimensions by each
     * constructor call, so all dialogs use the values read at the latest construction.
     */
    protected static int buttonMinHeight;
    protected static int buttonTextSize;
    protected static int messageTextSize;

	/**
	 * refreshStyles walks this list in insertion order, so contentLayout is always first; entries
	 * are only ever added for the dialog's lifetime.
	 */
	protected List<Themeable> styledViews ;

    public static String confirmText; // Default  text for confirm buttons
    public static String cancelText; // Default  text for cancel buttons
    private boolean backPressed = false; // Mark if back key was pressed
    
    // Layout related stuff
    protected LinearLayout.LayoutParams containerParams = null; // Used for rows added to the content layout
    protected LinearLayout.LayoutParams buttonParams = null; // Generic button layout param
    protected int buttonPadding = 0; // Default  button padding

    protected LinearLayout.LayoutParams spacerParams = null; // Used for spacer views between buttons

    protected final Context context;

    public AbstractDialog(Context paramContext) {
        super(paramContext, R.style.ie);
        this.context = paramContext;
        this.styledViews = new ArrayList<Themeable>();

        // Each construction rewrites these statics, so setVerticalButtons labels buttons with
        // whatever the most recent dialog loaded.
        AbstractDialog.confirmText = ThemeDrawables.themeStringById(R.string.fm);
        AbstractDialog.cancelText = ThemeDrawables.themeStringById(R.string.fl);
        AbstractDialog.buttonMinHeight = ThemeDrawables.themeDimenPixels(R.dimen.hs);
        this.buttonPadding = ThemeDrawables.themeDimenPixels(R.dimen.hu);
        AbstractDialog.buttonTextSize = ThemeDrawables.themeDimenPixels(R.dimen.hy);
        AbstractDialog.messageTextSize = ThemeDrawables.themeDimenPixels(R.dimen.ik);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so rows fill the width and wrap their
        // height. The spacer has zero size and weight 1, so it absorbs the free width between
        // buttons.
        this.containerParams = new LinearLayout.LayoutParams(-1, -2);
        this.buttonParams = new LinearLayout.LayoutParams(-2, -2);
        this.spacerParams = new LinearLayout.LayoutParams(0, 0);
        this.spacerParams.weight = 1.0f;

        // Orientation 1 is vertical, so each row from addButtonRow stacks below the previous one.
        this.contentLayout = new ThemedLayout(this, paramContext);
        ThemedLayout layout = this.contentLayout;
        int dim = 0;
        int[] extraParams = new int[] {dim, dim, dim, dim};
        layout.setPadding(extraParams[0], extraParams[1], extraParams[2], extraParams[3]);
        this.contentLayout.setOrientation(1);

        this.styledViews.add(this.contentLayout);
        // The same themed margin on all four sides keeps the rows away from the window edges.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        int offset = ThemeDrawables.themeDimenPixels(R.dimen.a6x);
        params.setMargins(offset, offset, offset, offset);
        
        FrameLayout parent = new FrameLayout(paramContext);
        ViewGroup.LayoutParams parentParams = new ViewGroup.LayoutParams(-1, -2);
        parent.addView(this.contentLayout, params);
        this.setContentView(parent, parentParams);

        Window window = this.getWindow();
        window.setWindowAnimations(R.style.id);
        
        // dimAmount 0.5 takes effect together with the dim-behind flag added below.
        WindowManager.LayoutParams wmParams = window.getAttributes();
        wmParams.dimAmount = 0.5f;
        
        this.getWindow().addFlags(0x2); // Set to be dim behind
        window.setAttributes(wmParams);
        
        // StandardDialog's constructor resets this from isCanceledOnTouchOutsideByDefault.
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The start event code fires before restyling; refreshing on every start applies theme
        // changes made while the dialog was hidden.
        if (this.eventListener != null) {
            this.eventListener.onEvent(this, 9507092);
        }
        // Make the window full-width
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = -1;
        params.height = -2;
        this.refreshStyles();
    }

    @Override
    public void onStop() {
        if (this.eventListener != null) {
            this.eventListener.onEvent(this, 9507094);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Action 0 is ACTION_DOWN and key code 4 is KEYCODE_BACK; recording the press lets the
        // release below be recognized as a full back press.
        if (event.getAction() == 0) {
            switch (event.getKeyCode()) {
                case 4: {
                    this.backPressed = true;
                    break;
                }
            }
        }
        // Action 1 is ACTION_UP, so the back event code fires only for a release that follows a
        // recorded press and a stray release is ignored. The event still goes to super, so normal
        // back handling runs.
        if (this.backPressed && event.getAction() == 1) {
            int code = event.getKeyCode();
            if (code == 4) {
                this.backPressed = false;
                if (this.eventListener != null) {
                    this.eventListener.onEvent(this, 9508093);
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Handle button clicks.
     * Use the click interceptor to decide whether to close the current dialog.
     *
     * @param v - View
     */
    @Override
    public void onClick(View v) {
        // Example: with no interceptor, a tap on ID_BUTTON_NEUTRAL dismisses; if the interceptor
        // returns true for it, the dialog stays. Any other id never dismisses here.
        boolean shouldClose;
        if (this.clickInterceptor == null) {
            shouldClose = true;
        } else {
            shouldClose = !this.clickInterceptor.onInterceptClick(this, v.getId());
        }
        if (shouldClose) {
            int id = v.getId();
            if (id == DialogBuilder.ID_TITLE || id == DialogBuilder.ID_BUTTON_NEUTRAL) {
                this.dismiss();
            }
        }
    }

    public void refreshStyles() {
        // Subclass overrides call super first, then style their own views; neither base
        // constructor calls this, so overrides may use fields set after super().
        Iterator<Themeable> i = AbstractDialog.this.styledViews.iterator();
        while (i.hasNext()) {
            Themeable themeable = i.next();
            themeable.applyTheme();
        }
    }
    @Override
    public void show() {
    	// Any exception from refreshing or from super.show is caught, so show itself does not
    	// throw.
    	try {
    		refreshStyles();
    		super.show();
		} catch (Exception e) {
	        com.google.a.a.a.a.a.a_2.a();
	        Logger.check(false);
		}
    }
    /**
     * Only one listener is kept; a later call replaces it and null stops event reporting.
     */
    public final void setEventListener(DialogEventListener listener) {
        this.eventListener = listener;
    }

    public final void setClickInterceptor(DialogClickInterceptor interceptor) {
        this.clickInterceptor = interceptor;
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(this.context);
    }
}
