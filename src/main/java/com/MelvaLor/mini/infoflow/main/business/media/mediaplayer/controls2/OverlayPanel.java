/*
 * Builds the player overlay as a FrameLayout holding a top-right label, the control bar, a
 * one-pixel progress bar and a top-right share icon, each with a fixed view id. registerHandlers
 * ties those ids to BooleanFlag values chosen by hover state while playing, so the control bar and
 * the share icon get one value and the thin progress bar gets the opposite. isSameNode handles
 * share-visibility and progress-reset messages locally, while isSameItem forwards every message to
 * the parent.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.BaseController;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.EventRegistry;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.HoverStatus;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.PlayStatus;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls.PlayerControlBar;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls.ProgressBarView;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PairPredicate;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PlayerIds;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import java.util.List;

public final class OverlayPanel extends BaseController<BooleanFlag> {

    boolean shareVisible;
    public FrameLayout contentFrame;
    private TextView adLabel;
    private PlayerControlBar seekPanel;
    private ProgressBarView progressBar;
    private ImageView shareIcon;

    public OverlayPanel(Context context, PairPredicate pairpredicate) {
        super(context, pairpredicate);
        contentFrame = new FrameLayout(viewContext);
        contentFrame.setId(2);
        adLabel = new TextView(viewContext);
        // Id 0x10 is 16, the id whose rule uses FlaggedPolicy.
        adLabel.setId(0x10);
        adLabel.setTextSize(0, (int)ThemeDrawables.themeDimenFloat(R.dimen.oq));
        adLabel.setCompoundDrawablePadding((int)ThemeDrawables.themeDimenFloat(R.dimen.op));
        adLabel.setText(ThemeDrawables.themeStringById(R.string.ji));
        android.widget.FrameLayout.LayoutParams framelayout_layoutparams = new android.widget.FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.RIGHT);
        framelayout_layoutparams.rightMargin = (int)ThemeDrawables.themeDimenFloat(R.dimen.op);
        framelayout_layoutparams.topMargin = (int)ThemeDrawables.themeDimenFloat(R.dimen.op);
        adLabel.setVisibility(8);
        adLabel.setOnClickListener(new OverlayClickListener(this));
        contentFrame.addView(adLabel, framelayout_layoutparams);
        seekPanel = new PlayerControlBar(viewContext, this);
        seekPanel.root.setId(10);
        framelayout_layoutparams = new android.widget.FrameLayout.LayoutParams(-1, -2);
        // Gravity 80 is BOTTOM, so the control bar sits full width on the lower edge.
        framelayout_layoutparams.gravity = 80;
        contentFrame.addView(seekPanel.root, framelayout_layoutparams);
        progressBar = new ProgressBarView(viewContext);
        progressBar.setId(15);
        // The progress bar is one pixel tall and sits on the same bottom edge as the control bar;
        // it starts GONE.
        framelayout_layoutparams = new android.widget.FrameLayout.LayoutParams(-1, 1);
        framelayout_layoutparams.gravity = 80;
        contentFrame.addView(progressBar, framelayout_layoutparams);
        progressBar.setVisibility(8);
        int j = ThemeDrawables.themeDimenPixels(R.dimen.un);
        // The share icon box is the icon dimension plus the padding j, and the top and right
        // padding j keeps the image off the corner.
        int k = ThemeDrawables.themeDimenPixels(R.dimen.ui) + j;
        shareIcon = new ImageView(viewContext);
        shareIcon.setId(17);
        shareIcon.setPadding(0, j, j, 0);
        framelayout_layoutparams = new android.widget.FrameLayout.LayoutParams(k, k);
        framelayout_layoutparams.gravity = Gravity.TOP | Gravity.RIGHT;
        contentFrame.addView(shareIcon, framelayout_layoutparams);
        shareIcon.setOnClickListener(new ProgressClickListener(this));
    }

    @Override
    protected final void collectTypes(List<Class<?>> list) {
        // These two status types supply the HoverStatus and PlayStatus conditions used in
        // registerHandlers.
        list.add(HoverStatus.class);
        list.add(PlayStatus.class);
    }

    @Override
    protected final void registerHandlers(EventRegistry<BooleanFlag> eventregistry) {
        // The ids match the views built above: 10 is the control bar, 15 the progress bar, 17 the
        // share icon and 16 the label. While playing, hover off gives false, true, false and hover
        // on gives true, false, true for 10, 15 and 17; id 16 takes FlaggedPolicy under every
        // hover flag.
        eventregistry.forIds(new int[] {
            10
        }).when(HoverStatus.HoverOff.flag, PlayStatus.PLAYING).then(new BooleanFlag(false)).when(HoverStatus.HoverOn.flag, PlayStatus.PLAYING).then(new BooleanFlag(true)).forIds(new int[] {
            15
        }).when(HoverStatus.HoverOff.flag, PlayStatus.PLAYING).then(new BooleanFlag(true)).when(HoverStatus.HoverOn.flag, PlayStatus.PLAYING).then(new BooleanFlag(false)).forIds(new int[] {
            17
        }).when(HoverStatus.HoverOff.flag, PlayStatus.PLAYING).then(new BooleanFlag(false)).when(HoverStatus.HoverOn.flag, PlayStatus.PLAYING).then(new BooleanFlag(true)).forIds(new int[] {
            16
        }).when(HoverStatus.ALL_FLAGS, PlayStatus.PLAYING).then(new FlaggedPolicy(this));
        eventregistry.addListener(new ControlVisibilityListener(this));
    }

    @Override
    public final void applyTheme() {
        Drawable drawable = ThemeDrawables.drawableByName("infoflow_ad_video_icon_detail.png");
        int k = (int)ThemeDrawables.themeDimenFloat(R.dimen.oo);
        // setCompoundDrawables uses the drawable's current bounds, so they must be set first, here
        // as a k by k square.
        drawable.setBounds(0, 0, k, k);
        adLabel.setCompoundDrawables(null, null, drawable, null);
        adLabel.setTextColor(ThemeDrawables.colorByName("constant_white"));
        seekPanel.applyTheme();
        progressBar.refreshColor();
        shareIcon.setImageDrawable(DrawableUtil.getDrawable("share_icon_dark.png", "default_white"));
    }

    @Override
    public final boolean isSameNode(int i, PooledBundle eventdata, PooledBundle eventdata1) {
        if(12 == i) {
            // Message 12 must carry a Boolean under KEY_SHARE_VISIBLE; a missing value fails on
            // unboxing.
            shareVisible = ((Boolean)eventdata.get(PlayerIds.KEY_SHARE_VISIBLE)).booleanValue();
            if(shareVisible) {
                shareIcon.setVisibility(0);
            } else {
                // 4 is INVISIBLE, so the hidden icon still takes up its space and nothing shifts;
                // 0 is VISIBLE.
                shareIcon.setVisibility(4);
            }
        } else
        if(13 == i && progressBar != null) {
            // Message 13 resets the thin progress bar to 0 percent.
            progressBar.setPercent(0);
        }
        // Returns false for every id, after any local handling.
        return false;
    }

    @Override
    public final boolean isSameItem(int i, PooledBundle eventdata, PooledBundle eventdata1) {
        // Passes the id and both bundles up to the parent and returns whatever the parent reports.
        return parent.send(i, eventdata, eventdata1);
    }
}
