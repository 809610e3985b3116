package com.MelvaLor.mini.feature.search;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The search page: a field for a query or an address with "search" and "cancel" at its side, over
 * a dimmed page.
 */
public final class SearchPage extends SearchPageView {
    /** Told what the user asked for, or that the page was dismissed. */
    public interface Listener {
        void onQuery(String query);

        void onCancel();
    }

    final EditText input;
    final TextView goButton;
    final TextView cancelButton;
    private final View bar;
    Listener listener;

    public SearchPage(Context context) {
        super(context);
        // A dimmed full-screen ground; setClickable makes it take the taps meant for the page
        // below.
        setBackgroundColor(0x99000000);
        setClickable(true);
        bar = new View(context);
        bar.setBackgroundColor(Color.WHITE);
        addView(bar);
        input = new EditText(context);
        input.setSingleLine();
        input.setHint("搜索或输入网址");
        input.setImeOptions(EditorInfo.IME_ACTION_GO);
        // Any editor action submits, not only GO; returning true consumes the action.
        input.setOnEditorActionListener((v, actionId, event) -> {
            submit();
            return true;
        });
        addView(input);
        goButton = button(context, "搜索");
        goButton.setOnClickListener(v -> submit());
        cancelButton = button(context, "取消");
        cancelButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        // A tap not taken by the field or the buttons cancels, just as the cancel button does.
        setOnClickListener(v -> cancelButton.performClick());
    }

    private TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(0xFF1E88E5);
        button.setGravity(android.view.Gravity.CENTER);
        addView(button);
        return button;
    }

    public void setText(String text) {
        input.setText(text);
        // Puts the cursor at the end of the text.
        input.setSelection(input.getText().length());
    }

    void submit() {
        String query = input.getText().toString().trim();
        // Whitespace-only input is dropped; the query passed on is trimmed.
        if (!query.isEmpty() && listener != null) {
            listener.onQuery(query);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is taken on key up only; the down event, and back without a listener, go to the
        // default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && listener != null) {
            listener.onCancel();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public int getSearchPageHeight() {
        // Zero until the first measure pass.
        return bar.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int barHeight = (int) (56 * getResources().getDisplayMetrics().density);
        int buttonWidth = barHeight;
        bar.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY));
        // The field gets what the two 56dp buttons leave, never below 0. E.g. 360 px at density 1:
        // 360 - 112 = 248.
        input.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - 2 * buttonWidth), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY));
        int buttonSpec = MeasureSpec.makeMeasureSpec(buttonWidth, MeasureSpec.EXACTLY);
        goButton.measure(buttonSpec, MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY));
        cancelButton.measure(buttonSpec, MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int barHeight = bar.getMeasuredHeight();
        bar.layout(0, 0, width, barHeight);
        input.layout(0, 0, input.getMeasuredWidth(), barHeight);
        // Search sits right after the field and cancel at the right edge; the three fill the width
        // only when it is at least two buttons wide.
        goButton.layout(input.getMeasuredWidth(), 0, input.getMeasuredWidth() + goButton.getMeasuredWidth(), barHeight);
        cancelButton.layout(width - cancelButton.getMeasuredWidth(), 0, width, barHeight);
    }
}
