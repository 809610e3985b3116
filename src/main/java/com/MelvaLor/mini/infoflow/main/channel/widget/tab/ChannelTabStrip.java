/*
 * Shows a horizontal row of sub-channel tabs for one parent channel and draws a grey line across
 * the strip at the default height. A click is resolved to a tab index. selectChannel marks that
 * tab active, stores it as the model's current sub-channel and sends the selection to the visitor
 * in a pooled bundle. onDone reapplies theme colours to the child tabs and the line paint.
 * tabViews and channelModel are not set in this class; onClick needs tabViews, and selectChannel
 * needs both.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.MelvaLor.mini.infoflow.channel.TipChannelManager;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TypefacePaint;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.base.callback.Listener;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.strip.ColorScaleTextView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import java.util.List;

public final class ChannelTabStrip extends LinearLayout implements View.OnClickListener, Listener {
    List<ColorScaleTextView> tabViews;

    Channel channelModel;
    private int currentIndex;
    private EntryVisitor listener;

    private TypefacePaint indicatorPaint;

    public ChannelTabStrip(Context context, EntryVisitor visitor) {
        super(context);
        this.listener = visitor;
        // 0 is LinearLayout.HORIZONTAL.
        setOrientation(0);

        this.indicatorPaint = new TypefacePaint();
        this.indicatorPaint.setColor(ThemeDrawables.colorByName("default_gray10"));
        this.indicatorPaint.setStyle(Paint.Style.FILL);
        this.indicatorPaint.setStrokeWidth(2.0f);
    }

    public static int getDefaultHeight() {
        return ThemeDrawables.dpToPxRounded(37.8f);
    }

    public final int getCurrentHeight() {
        int i = 0;
        // Returns 0 unless the view is VISIBLE and has margin layout params with a non-negative
        // top margin. Example: missing params count as margin -1 and give 0. When all checks pass,
        // the measured height is returned.
        if (getVisibility() == 0) {
            int i2;
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
            if (marginLayoutParams != null) {
                i2 = marginLayoutParams.topMargin;
            } else {
                i2 = -1;
            }
            if (i2 < 0) {
                return i;
            }
            i = getHeight();
        }
        return i;
    }

	/**
	 * Adds the left separator, the tab and the right separator in that order, so each tab occupies
	 * three child slots.
	 */
	final void addTabWithSeparators(LinearLayout.LayoutParams separatorParams, ColorScaleTextView tab, LinearLayout.LayoutParams tabParams, View leftSeparator, View rightSeparator) {
		addView(leftSeparator, separatorParams);
		addView(tab, tabParams);
		addView(rightSeparator, separatorParams);
	}

    @Override
    public final void onDone() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            // Children that implement Listener restyle themselves; plain tabs go through styleTab.
            // A child that is both takes only the Listener branch.
            if (childAt instanceof Listener) {
                ((Listener) childAt).onDone();
            } else if (childAt instanceof ColorScaleTextView) {
                styleTab((ColorScaleTextView) childAt);
            }
        }
        TypefacePaint typefacePaint = this.indicatorPaint;
        String colorName = "default_gray10";
        typefacePaint.setColor(ThemeDrawables.colorByName(colorName));
    }

    @Override
    public final void onClick(View view) {
        if (this.tabViews != null) {
            int i;
            if (view instanceof ColorScaleTextView) {
                // indexOf gives -1 for a tab not in the list, which selectChannel ignores. Other
                // views use their Integer tag and default to 0.
                i = this.tabViews.indexOf(view);
            } else {
                Object tag = view.getTag();
                i = tag instanceof Integer ? ((Integer) tag).intValue() : 0;
            }
            // 451 becomes the event type sent to the visitor.
            selectChannel(i, 451);
        }
    }

	final void selectChannel(int tabIndex, int action) {
		ColorScaleTextView colorScaleTextView;
		if (this.channelModel != null) {
			List<Channel> list = this.channelModel.subChannels;
			// A missing model or an out-of-range index leaves everything unchanged and sends
			// nothing.
			if (list != null && tabIndex < list.size() && tabIndex >= 0) {
				int i;
				boolean z;
				this.currentIndex = tabIndex;
				long j = list.get(tabIndex).id;
				// Read before currentChannel is assigned, so it reflects the model as it was
				// before this selection.
				long resolveCurrentId = this.channelModel.resolveCurrentId();
				this.channelModel.currentChannel = j;
				int size = this.tabViews.size();
				for (i = 0; i < size; i++) {
					colorScaleTextView = this.tabViews.get(i);
					if (i == this.currentIndex) {
						z = true;
					} else {
						z = false;
					}
					if (!z) {
						// Every other tab is reset; only the selected tab is set active at full
						// progress.
						colorScaleTextView.resetState();
					} else {
						colorScaleTextView.active = true;
						colorScaleTextView.setProgress(1.0f);
					}
				}
				// Tips are cleared only when the chosen id differs from the parent channel's own
				// id.
				if (j != this.channelModel.id) {
					TipChannelManager.removeChannels("n", Long.valueOf(j));
				}
				PooledBundle obtain = PooledBundle.obtain();
				obtain.put(EventKeys.SUB_CHANNEL_ID, Long.valueOf(j));
				obtain.put(EventKeys.CHANNEL_ID, Long.valueOf(resolveCurrentId));
				obtain.put(EventKeys.CHANNEL, this.channelModel);
				this.listener.onEntry(action, obtain, null);
				obtain.recycle();
			}
		}
	}

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The line is drawn at the default height, not the view's actual height.
        float height = (float) getDefaultHeight();
        float width = (float) getWidth();
        canvas.drawLine(0.0f, height - 0.0f, width, height, this.indicatorPaint);
    }

    /**
     * Sets 13dp text and the gray-to-grayblue colour range, and uses the end colour for an active
     * tab or the start colour otherwise.
     */
    static void styleTab(ColorScaleTextView colorScaleTextView) {
        if (colorScaleTextView != null) {
            int i;
            colorScaleTextView.setTextSize(0, (float) ThemeDrawables.dpToPxRounded(13.0f));
            String str = "default_gray50";
            i = ThemeDrawables.colorByName(str);
            String str2 = "default_grayblue";
            int colorByName = ThemeDrawables.colorByName(str2);
            colorScaleTextView.fromColor = i;
            colorScaleTextView.toColor = colorByName;
            if (colorScaleTextView.active) {
                colorScaleTextView.setTextColor(colorByName);
                return;
            }
            colorScaleTextView.setTextColor(i);
        }
    }
}
