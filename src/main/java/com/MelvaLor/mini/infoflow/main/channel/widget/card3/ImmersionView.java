/*
 * Full-screen container for the immersion video list. It stacks the list under a top bar with a
 * jump-back icon, attaches the scroll and item-click listeners, and lazily adds a bottom banner
 * that is shown on entry 6 and hidden on entries 10 and 13. Events raised by the list reach this
 * view as an EntryVisitor and are passed unchanged to the outer listener, while entries arriving
 * here are partly forwarded down to the list. setImmersionAdapter must be called before scrolling,
 * because the scroll listener reads the adapter's selection and count.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.base.event.EntryChangeListener;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import android.graphics.drawable.StateListDrawable;

public final class ImmersionView extends FrameLayout implements EntryChangeListener, EntryVisitor {
    EntryVisitor listener;
    public ImmersionListView listView;
    public VideoListAdapter immersionAdapter;

    public final ImmersionListView getListView() {
        return listView;
    }

    private final boolean expanded = false;//  扩展
    private final float dimAlpha = .5F;
    private final float dimThreshold = .1F;
    private FrameLayout autoPlayView;
    private ImageView jumpBackIcon;

    public ImmersionView(Context context, EntryVisitor listener) {
        super(context);
        this.listener = listener;
        // The list gets this view as its visitor, so its footer event 395 flows through onEntry to
        // the outer listener.
        listView = new ImmersionListView(getContext(), this);

        View placeHolder = new View(getContext());
        // The placeholder header has the same aa8 height as the top bar, so the first item starts
        // below the bar instead of under it.
        int listHeaderHeight = (int) ThemeDrawables.themeDimenFloat(R.dimen.aa8);
        placeHolder.setMinimumHeight(listHeaderHeight);
        listView.removeHeaderView(placeHolder);
        listView.addHeaderView(placeHolder);
        // The list is added before the top bar, and FrameLayout draws later children above earlier
        // ones, so the bar overlays the list.
        this.addView(listView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        FrameLayout topLayout = new FrameLayout(getContext());
        int immersionTopBg = (int) ThemeDrawables.themeDimenFloat(R.dimen.aa8);
        topLayout.setBackgroundDrawable(ThemeDrawables.drawableByName("infoflow_immersion_top_bg.png"));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, immersionTopBg, Gravity.TOP);
        topLayout.setLayoutParams(params);

        jumpBackIcon = new ImageView(getContext());
        jumpBackIcon.setAlpha(.5F);
        int i = ThemeDrawables.dpToPxRounded(5.0F);
        jumpBackIcon.setPadding(i, i, i, i);
        int margin = (int) ThemeDrawables.themeDimenFloat(R.dimen.aa7);
        jumpBackIcon.setImageDrawable(ThemeDrawables.themeDrawable("toolbar_jumpback_white.svg"));
        // Each side is 25dp plus twice the 5dp padding, so the icon keeps 25dp inside its padding.
        params = new FrameLayout.LayoutParams(ThemeDrawables.dpToPxRounded(25.0F) + 2 * i, ThemeDrawables.dpToPxRounded(25.0F) + 2 * i);
        params.setMargins(margin, 0, margin, 0);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        jumpBackIcon.setLayoutParams(params);
        ActionClickListener2 jumpBackListener = new ActionClickListener2(this);
        jumpBackIcon.setOnClickListener(jumpBackListener);
        topLayout.addView(jumpBackIcon);
        this.addView(topLayout);

        listView.setOnScrollListener(new ImmersionScrollListener(this));
        listView.setOnItemClickListener(new VoteItemClickListener(this));
    }


    @Override
    public final boolean onEntryChanged(int code, PooledBundle pooledBundle, PooledBundle stringPooledBundle) {
        switch (code) {
            case 6:
                if (getAutoPlayView().getVisibility() != View.VISIBLE) {
                    getAutoPlayView().setVisibility(View.VISIBLE);
                }
                // Entry 6 is passed on to the list as entry 7, and the list hands it to every
                // attached card.
                listView.onEntryChanged(7, null, null);
                break;
            case 13:
                listView.onEntryChanged(13, null, null);
                hideAutoPlay();
                break;
            case 10:
                hideAutoPlay();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public final boolean onEntry(int code, PooledBundle pooledBundle, PooledBundle stringPooledBundle) {
        return listener.onEntry(code, pooledBundle, stringPooledBundle);
    }

    public final void setImmersionAdapter(VideoListAdapter adapter) {
        // Stored here as well as set on the list, because the scroll listener reads the selection
        // and count from this field.
        immersionAdapter = adapter;
        listView.setAdapter(adapter);
    }

    /**
     * Built on first use and added as the top-most child: 30dp tall, centred at the bottom with
     * margin aap. It starts GONE, and a tap goes to RetryClickListener. The pressed and default
     * backgrounds are both 12-radius round rects in constant_dark.
     */
    private View getAutoPlayView() {
        if (autoPlayView == null) {
            autoPlayView = new FrameLayout(getContext());
            int stroke = ThemeDrawables.colorByName("constant_dark");
            int fill = ThemeDrawables.colorByName("constant_dark");
            StateListDrawable e = new StateListDrawable();
            ShapeDrawable in = DrawableUtil.roundRect(12, fill);
            e.addState(new int[]{android.R.attr.state_pressed}, in);
            ShapeDrawable out = DrawableUtil.roundRect(12, stroke);
            e.addState(new int[0], out);
            autoPlayView.setBackgroundDrawable(e);

            TextView tv = new TextView(getContext());
            tv.setText(ThemeDrawables.themeStringById(R.string.w5));
            tv.setTextColor(Color.parseColor("#4Dffffff"));
            tv.setGravity(Gravity.CENTER);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            lp.leftMargin = lp.rightMargin = ThemeDrawables.dpToPxRounded(12.0F);
            autoPlayView.addView(tv, lp);
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ThemeDrawables.dpToPxRounded(30.0F), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            lp.bottomMargin = (int) getContext().getResources().getDimension(R.dimen.aap);
            addView(autoPlayView, lp);
            autoPlayView.setVisibility(View.GONE);
            autoPlayView.setOnClickListener(new RetryClickListener(this));
        }
        return autoPlayView;
    }

    /**
     * Creates the banner if needed, so hiding it before any show still adds it to the layout.
     */
    public final void hideAutoPlay() {
        getAutoPlayView().setVisibility(View.GONE);
    }
}
