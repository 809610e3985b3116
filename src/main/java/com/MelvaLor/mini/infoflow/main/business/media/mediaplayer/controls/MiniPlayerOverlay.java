/*
 * Builds the centre overlay of the mini player inside a FrameLayout container. The container holds
 * a resume/pause icon (id 5), a speed panel, a seek hint and a guide view. The base controller's
 * registry links the icon to combinations of PlayStatus and HoverStatus. As a progress and state
 * listener on the PlaybackState singleton, it shows buffering percentage and speed in the speed
 * panel through onSizeChanged. Through onStateChanged it shows a fast-forward or rewind hint with
 * the target time. Either panel is shown through showOnly, so at most one of the icon, the speed
 * panel and the hint is visible at a time, while the guide keeps its own visibility.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.guide.GuideController;
import com.MelvaLor.mini.infoflow.main.business.guide.GuideFactory;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.BaseController;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.LayoutChangeListener;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.PlaybackStateListener;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.PlaybackState;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.DisplayStatus;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.EventRegistry;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.HoverStatus;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.PlayStatus;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PairPredicate;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PlayerIds;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.widget.SpeedPanel;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.widget.SpeedText;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.app.AppContextProvider;

import java.text.NumberFormat;
import java.util.List;

public final class MiniPlayerOverlay
        extends BaseController<ItemState>
        implements PlaybackStateListener, LayoutChangeListener {
    /**
     * Set to MiniScreen in the constructor and read once there when the speed panel is built.
     */
    public DisplayStatus screenMode;
    /**
     * Root of the overlay; showOnly walks its children in order.
     */
    public FrameLayout container;
    ImageView resumeIcon;
    private HintView hintView;
    private SpeedPanel speedPanel;
    /**
     * File name refreshTheme reloads for the icon on each theme change.
     */
    String resumeIconName;
    /**
     * Stays null until the first seek hint, so refreshTheme leaves the hint image alone until
     * then.
     */
    private String hintImageName;
    private final int layoutMode = 1;
    private GuideController guideView;

    public MiniPlayerOverlay(Context context, PairPredicate pair) {
        super(context, pair);
        this.screenMode = DisplayStatus.MiniScreen;
        this.container = new FrameLayout(this.viewContext);
        this.container.setId(4);
        this.resumeIcon = new ImageView(this.viewContext);
        this.resumeIconName = "icon_video_resume.png";
        this.resumeIcon.setId(5);
        this.resumeIcon.setVisibility(View.GONE);
        this.resumeIcon.setOnClickListener(new ResumeClickListener(this));
        this.resumeIcon.setVisibility(View.GONE);
        this.container.addView(this.resumeIcon);
        // screenMode was just set to MiniScreen, so this always passes false here.
        this.speedPanel = new SpeedPanel(this.viewContext, this.screenMode == DisplayStatus.FullScreen);
        // The speed panel is sized in registerEventTypes and added to the container, so showOnly
        // can reach it.
        this.speedPanel.setVisibility(View.GONE);
        this.container.addView(this.speedPanel);
        this.hintView = new HintView(this.viewContext);
        this.container.addView(this.hintView);
        // Has to run after the icon, the speed panel and the hint exist, since it sets their
        // layout params.
        this.registerEventTypes();
        // The guide is added last, so FrameLayout draws it above the other children.
        this.guideView = GuideFactory.createGuide(this.viewContext, 4);
        View view = this.guideView.getView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // The guide sits half the screen width below the top; on a 1080-pixel-wide display that is
        // 540 pixels.
        params.topMargin = AppContextProvider.getDisplayMetrics().widthPixels / 2;
        this.container.addView(view, params);
        // Registration comes last, once every child the callbacks touch has been built.
        PlaybackState.getInstance().addProgressListener(this);
        PlaybackState.getInstance().addStateListener(this);
    }

    /**
     * Every comparison reports a different item, for any event.
     */
    @Override
    public final boolean isSameItem(int event, PooledBundle data1, PooledBundle data2) {
        return false;
    }

    @Override
    public final boolean isSameNode(int event, PooledBundle data1, PooledBundle data2) {
        return false;
    }

    @Override
    protected final void registerEventClasses(List<Class<?>> list) {
        // Only these two status classes feed the state registry used in configureStates.
        list.add(PlayStatus.class);
        list.add(HoverStatus.class);
    }

    /**
     * Each mask combination maps to an ItemState. Paused with hover on gives the resume icon; not
     * paused with hover off gives the first flag false; not paused with hover on gives the pause
     * icon. XOR with 0xFFFFFFFF inverts the Paused mask, so it matches every PlayStatus except
     * Paused.
     */
    @Override
    protected final void configureStates(EventRegistry<ItemState> registry) {
        // resume/pause button: visibility and icon follow the playback and hover state
        registry.bindViews(new int[]{5}).
                whenStates(PlayStatus.Paused.mask, HoverStatus.HoverOn.mask).thenValue(new ItemState(true, "icon_video_resume.png")).
                whenStates((PlayStatus.Paused.mask ^ 0xFFFFFFFF), HoverStatus.HoverOff.mask).thenValue(new ItemState(false, "icon_video_resume.png")).
                whenStates((PlayStatus.Paused.mask ^ 0xFFFFFFFF), HoverStatus.HoverOn.mask).thenValue(new ItemState(true, "icon_video_pause.png"));
        // The registry sends matched states to this handler, which is built around this overlay.
        registry.setStateHandler(new TitleEventHandler(this));
    }

    @Override
    public final void refreshTheme() {
        // Colours and drawables are looked up by name each time, so they follow the current theme.
        this.resumeIcon.setImageDrawable(ThemeDrawables.drawableByName(this.resumeIconName));
        SpeedPanel speedPanel = this.speedPanel;
        speedPanel.progressText.setTextColor(ThemeDrawables.colorByName("default_gray50"));
        speedPanel.bottomText.setTextColor(ThemeDrawables.colorByName("default_gray50"));
        speedPanel.slowTipsButton.setBackgroundDrawable(ThemeDrawables.drawableByName("play_slow_tips_background_selector.xml"));
        speedPanel.slowTipsText.setTextColor(ThemeDrawables.colorByName("default_gray10"));
        speedPanel.slowTipsAction.setTextColor(ThemeDrawables.colorByName("constant_red"));
        HintView hintView = this.hintView;
        hintView.textView.setTextColor(ThemeDrawables.colorByName("constant_white"));
        hintView.setBackgroundDrawable(ThemeDrawables.drawableByName("player_center_hint_background.9.png"));
        // The hint image is reloaded only after onStateChanged has chosen one.
        if (!TextUtils.isEmpty(this.hintImageName)) {
            this.hintView.setImage(ThemeDrawables.drawableByName(this.hintImageName));
        }
        // The guide view refreshes its own theme.
        this.guideView.refreshTheme();
    }

    /**
     * Despite its name, this only applies theme dimensions as layout params. The icon is an iconSize
     * square, and the hint is a centred row with image then text.
     */
    public final void registerEventTypes() {
        // Theme dimensions come as floats and are cut to whole pixels.
        int iconSize = (int) ThemeDrawables.themeDimenFloat(R.dimen.a1y);
        int hintImageSize = (int) ThemeDrawables.themeDimenFloat(R.dimen.a1u);
        int hintMargin = (int) ThemeDrawables.themeDimenFloat(R.dimen.a1v);
        int hintImageTextGap = (int) ThemeDrawables.themeDimenFloat(R.dimen.a4h);
        int hintTextSize = (int) ThemeDrawables.themeDimenFloat(R.dimen.a1w);
        int hintTextWidth = (int) ThemeDrawables.themeDimenFloat(R.dimen.a1x);
        int hintHeight = (int) ThemeDrawables.themeDimenFloat(R.dimen.a1t);
        // The icon is a centred square whose side is iconSize.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(iconSize, iconSize);
        params.gravity = Gravity.CENTER;
        this.resumeIcon.setLayoutParams(params);
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        this.speedPanel.setLayoutParams(params);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(hintImageSize, hintImageSize);
        // The image gets hintMargin on its left and hintImageTextGap before the text. The text
        // gets hintMargin on its right, so the row has equal padding at both ends.
        layoutParams.leftMargin = hintMargin;
        layoutParams.rightMargin = hintImageTextGap;
        layoutParams.gravity = Gravity.CENTER;
        this.hintView.setImageLp(layoutParams);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.rightMargin = hintMargin;
        layoutParams.gravity = Gravity.CENTER;
        // The minimum width keeps the hint from shrinking as short times are shown.
        this.hintView.setTextWidth(hintTextWidth);
        this.hintView.setTextLp(layoutParams);
        this.hintView.setTextSize(hintTextSize);
        // The hint has a fixed height and takes the width of its content.
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, hintHeight);
        params.gravity = Gravity.CENTER;
        this.hintView.setLayoutParams(params);
    }

    @Override
    public final void onSizeChanged(boolean event, boolean isChanged, int loadTextSize, int loadSpeed) {
        // The speed panel shows when the first flag is false or the second is true; in every other
        // case it is hidden.
        if (!event || isChanged) {
            this.showOnly(this.speedPanel);
            // The percent is clamped to at least 1, so 0 or a negative value shows as "1".
            if (loadTextSize <= 1) {
                loadTextSize = 1;
            }
            SpeedPanel speedPanel = this.speedPanel;
            String size = String.valueOf(loadTextSize);
            // While slow tips are showing, the percent text is left untouched and only the bottom
            // text changes.
            if (!speedPanel.slowTipsShowing) {
                SpeedText textView = speedPanel.progressText;
                textView.suffixScale = 0.7f;
                // The suffix is 0.7 of the number's size; a 40-pixel number gives 28 for the "%".
                float suffixSize = textView.numberView.getTextSize() * 0.7f;
                textView.suffixView.setTextSize(suffixSize);
                textView.number = size;
                textView.suffix = "%";
            }
            String s;
            // Below 1024 the speed prints as KB/s, for example 512 gives "512KB/s". From 1024 up
            // it is divided by 1024 with at most one decimal, so 1536 gives "1.5MB/s" and 1024
            // gives "1MB/s". The decimal separator follows the default locale. A negative speed
            // leaves the text empty.
            if (event) {
                if (loadSpeed >= 0) {
                    if (1024 > loadSpeed) {
                        s = loadSpeed + "KB/s";
                    } else {
                        NumberFormat instance = NumberFormat.getNumberInstance();
                        instance.setMaximumFractionDigits(1);
                        s = instance.format(loadSpeed / 1024.0f) + "MB/s";
                    }
                } else {
                    s = "";
                }
            } else {
                // When the first flag is false, a themed string replaces the speed.
                s = ThemeDrawables.themeStringById(R.string.pg);
            }
            this.speedPanel.setBottomText(s);
        } else {
            // The speed panel is hidden here as well as in hideAll.
            hideView(this.speedPanel);
            this.hideAll();
        }
    }

    @Override
    public final void onStateChanged(boolean event, boolean hasText, boolean isChanged, int lastPosition, int progress, boolean force) {
        // Nothing changes unless lastPosition is positive and force is set.
        if (lastPosition > 0 && force) {
            if (!hasText) {
                this.hideAll();
            } else {
                this.showOnly(this.hintView);
                // The hint image name is stored so refreshTheme can reload the same image later.
                if (isChanged) {
                    this.hintImageName = "player_hint_area_ff.png";
                } else {
                    this.hintImageName = "player_hint_area_rew.png";
                }
                Drawable drawable = ThemeDrawables.drawableByName(this.hintImageName);
                this.hintView.setImage(drawable);
                // The hint shows progress as a formatted duration.
                this.hintView.setText(ChannelUtils.formatDuration(progress));
                if (this.guideView != null) {
                    // The parent fills this bundle while handling 10053; the overlay then reads
                    // the guide flag from it.
                    PooledBundle data = PooledBundle.obtain();
                    this.parent.dispatchEvent(10053, null, data);
                    // The guide is shown only when the value is a Boolean true; a missing or
                    // non-Boolean value leaves it hidden.
                    if (data.get(PlayerIds.KEY_GUIDE_ENABLED) instanceof Boolean && (Boolean) data.get(PlayerIds.KEY_GUIDE_ENABLED)) {
                        this.guideView.showIfNeeded();
                    }
                    // The pooled PooledBundle is recycled after reading, so it must not be used past
                    // this point.
                    data.recycle();
                }
            }
        }
    }

    @Override
    public final void hideAll() {
        // Adds hiding the hint to the base class's hiding.
        super.hideAll();
        hideView(this.hintView);
    }

    /**
     * Makes view the only visible child and hides every other child except the guide view.
     */
    private void showOnly(View view) {
        int childCount = this.container.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = this.container.getChildAt(i);
            // the guide view keeps its own visibility
            if (this.guideView != null && child == this.guideView.getView()) {
                continue;
            }
            child.setVisibility((child == view) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A null view is ignored.
     */
    private static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
