package com.MelvaLor.mini.ui.toast;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.uc.common.util.app.AppContextProvider;

/**
 * Shows the app's toasts. A duration is 0 (short), 1 (long) or a time in milliseconds.
 */
public final class ToastManager {
    private static final ToastManager INSTANCE = new ToastManager();

    public static ToastManager getInstance() {
        return INSTANCE;
    }

    private static int length(int duration) {
        // Only the two platform lengths exist: 1 or 2000 ms and more are long, so 0, 1500 or 1999
        // are short.
        return duration == 1 || duration >= 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
    }

    public final void show(String text, int duration) {
        Toast.makeText(AppContextProvider.getAppContext(), text, length(duration)).show();
    }

    public final void show(int resId) {
        // Always short.
        show(AppContextProvider.getResources().getString(resId), 0);
    }

    public final void showToast(String text, int duration) {
        show(text, duration);
    }

    /** A long toast with an action button beside the text. */
    public final void showActionToast(String text, String action, View.OnClickListener listener) {
        // Built on the application context, so the toast does not hold on to any activity.
        Context context = AppContextProvider.getAppContext();
        LinearLayout layout = new LinearLayout(context);
        TextView textView = new TextView(context);
        textView.setText(text);
        layout.addView(textView);
        Button button = new Button(context);
        button.setText(action);
        button.setOnClickListener(listener);
        layout.addView(button);
        // A toast with its own view; the text sits before the button in the layout.
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    public final void showWithAction(String text, String action, View.OnClickListener listener) {
        showActionToast(text, action, listener);
    }
}
