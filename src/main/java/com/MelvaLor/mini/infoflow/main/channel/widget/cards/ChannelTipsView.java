/*
 * Base for channel tab views that can show a small red dot near their top-right corner.
 * setTipsClickListener turns the dot on at once if TipChannelManager already holds the channel,
 * then registers a TipsEnabler with the manager and keeps it as the view tag; setTipsEnable stores
 * the flag and redraws. Subclasses define setProgress, which reset calls with 0 after clearing
 * dismissed.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.LinearLayout;

import com.MelvaLor.mini.infoflow.base.util.temp.ViewUtils;
import com.MelvaLor.mini.infoflow.channel.TipChannelManager;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public abstract class ChannelTipsView extends LinearLayout {
    protected final Paint tipsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected boolean tipsEnabled;
    protected int tipsMargin;
    protected int tipsRadius;
    public float progress;
    public boolean dismissed;
    private long channelId;

    public ChannelTipsView(Context context) {
        super(context);

        initResources();
    }

    abstract public void setProgress(float progress);

    protected void initResources() {
        tipsPaint.setColor(ThemeDrawables.colorByName("constant_red"));
        tipsMargin = (int) ViewUtils.dpToPx(getContext(), 10);
        tipsRadius = (int) ViewUtils.dpToPx(getContext(), 3);
    }

    public final void reset() {
        dismissed = false;
        setProgress(0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (tipsEnabled) {
            // The dot is drawn before the children, so they paint over it. Its centre sits one
            // radius right of the padded right edge and one margin plus one radius below the top
            // padding: width 200, right padding 20 and radius 6 give cx 186.
            int cx = getWidth() - getPaddingRight() + tipsRadius;
            int cy = getPaddingTop() + tipsMargin + tipsRadius;
            canvas.drawCircle(cx, cy, tipsRadius, tipsPaint);
        }
        super.dispatchDraw(canvas);
    }

    public void setTipsEnable(boolean enable) {
        this.tipsEnabled = enable;
        invalidate();
    }

    public void setTipsClickListener(long channelId) {
        if (TipChannelManager.containsChannel(channelId)) {
            setTipsEnable(true);
        }

        // Each call registers another listener and replaces the tag.
        TipsEnabler tipsEnabler = new TipsEnabler(this, channelId);
        setTag(tipsEnabler);
        TipChannelManager.addListener(tipsEnabler);
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }
}
