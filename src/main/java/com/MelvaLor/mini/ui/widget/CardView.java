package com.MelvaLor.mini.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * Shows a live copy of another view (the card a panel was opened from) in the panel's layout.
 */
public class CardView extends View {
    /**
     * May be null; then only this view's background is drawn.
     */
    private final View sourceView;

    public CardView(Context context, View sourceView) {
        super(context);
        this.sourceView = sourceView;
    }

    public View getSourceView() {
        return this.sourceView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.sourceView != null) {
            // Drawn at this view's origin in the source's own layout; changes to the source show
            // only when this view is redrawn.
            this.sourceView.draw(canvas);
        }
    }
}
