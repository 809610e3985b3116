/*
 * Menu view made of a full-size dimming mask and a rounded panel pinned to the bottom, which holds
 * an account row followed by rows of three item cells. The controller fills it through setDatas,
 * setNickName and setAvatar, then calls show; taps on cells, avatar or name go to the presenter
 * registered through setPresenter, and the back key triggers an animated hide. Show and hide both
 * animate mask alpha and panel translationY over 300 ms, each from the current values, so one can
 * take over from the other. The hide animation lives in the showAnimator field and the show
 * animation in hideAnimator.
 */
package com.MelvaLor.mini.feature.menu;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.mvp.BasePresenter;
import com.MelvaLor.mini.infoflow.framework.ui.widget.roundedimageview.RoundedImageView;
import com.MelvaLor.mini.ui.animation.interpolator.PanelHideInterpolator;
import com.MelvaLor.mini.ui.animation.interpolator.PanelShowInterpolator;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.widget.RoundRectDrawable;
import com.d.a.a.p;

import java.util.List;

public final class MenuPanelView extends FrameLayout implements View.OnClickListener, MenuViewContract {
    /**
     * Covers the whole view through FrameLayout's default match-parent params; its alpha runs from
     * 0 when hidden to 1 when shown.
     */
    private View mask;
    private LinearLayout panel;
    private LinearLayout personalRow;
    /**
     * Set by MenuPresenter's constructor through setPresenter; onClick calls it without a null
     * check.
     */
    MenuPresenterContract presenter;
    /**
     * Runs the show animation: show() creates and starts it, and hide() cancels it if it is still
     * running.
     */
    private AnimatorSet hideAnimator;
    /**
     * Runs the hide animation; it is created on the first animated hide with a
     * HideAnimatorListener, and while it runs further hide calls do nothing.
     */
    private AnimatorSet showAnimator;
    private com.d.a.a.j avatarOptions;
    /**
     * Created by getPersonalRow, so null until the first setDatas; AvatarLoadListener writes into
     * it.
     */
    RoundedImageView avatarView;
    private TextView nickNameView;

    public MenuPanelView(@NonNull Context context) {
        super(context);
        // Options for the avatar image load in setAvatar(String), built once per view with
        // ARGB_8888 bitmaps.
        p builder = new p().a(Bitmap.Config.ARGB_8888);
        builder.h = true;
        this.avatarOptions = builder.a();
        this.mask = new View(getContext());
        // Starts transparent so the first show fades the mask in from 0 to 1.
        this.mask.setAlpha(0.0f);
        addView(this.mask);
        this.mask.setOnClickListener(new MaskClickListener(this));
        this.panel = new LinearLayout(getContext());
        this.panel.setOrientation(1);
        // Full width minus margins, height wrapping its rows, pinned to the bottom (gravity 80)
        // with the same margin on the left, bottom and right.
        LayoutParams layoutParams = new LayoutParams(-1, -2);
        layoutParams.gravity = 80;
        layoutParams.leftMargin = ThemeDrawables.themeDimenPixels(R.dimen.a0l);
        layoutParams.bottomMargin = ThemeDrawables.themeDimenPixels(R.dimen.a0l);
        layoutParams.rightMargin = ThemeDrawables.themeDimenPixels(R.dimen.a0l);
        this.panel.setPadding(0, 0, 0, ThemeDrawables.themeDimenPixels(R.dimen.a_2));
        addView(this.panel, layoutParams);
        // Taps on the panel background reach onClick, which ignores them; because the panel takes
        // them, they do not pass to the mask behind it.
        this.panel.setOnClickListener(this);
        this.mask.setBackgroundColor(ThemeDrawables.themeValueById(R.color.main_menu_bg_color));
        this.panel.setBackgroundDrawable(new RoundRectDrawable(ThemeDrawables.themeDimenPixels(R.dimen.a0t), ThemeDrawables.themeValueById(R.color.main_menu_content_bg_color)));
    }

    @Override
    public final void setDatas(List<MenuItem> items) {
        // removeAllViews also detaches the cached account row, which is then added back on top, so
        // repeated calls reuse the same row.
        this.panel.removeAllViews();
        this.panel.addView(getPersonalRow());
        int start = 0;
        // Items are laid out in rows of three.
        while (start < items.size()) {
            int end;
            // Example: 7 items give rows [0,3), [3,6) and [6,7); the last row holds one cell,
            // which with zero width and weight 1 takes the whole row.
            if (start + 3 <= items.size()) {
                end = start + 3;
            } else {
                end = items.size();
            }
            List<MenuItem> subList = items.subList(start, end);
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(0);
            for (int index = 0; index < subList.size(); index++) {
                MenuItem menuItem = subList.get(index);
                MenuItemView itemView = new MenuItemView(getContext(), menuItem);
                // The tag carries the MenuItem so onClick can recover its id.
                itemView.setTag(menuItem);
                itemView.setOnClickListener(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1);
                layoutParams.weight = 1.0f;
                row.addView(itemView, layoutParams);
            }
            this.panel.addView(row, new LinearLayout.LayoutParams(-1, ThemeDrawables.themeDimenPixels(R.dimen.a0p)));
            start = end;
        }
    }

    @Override
    public final void setNickName(String nickName) {
        // The name and avatar views exist only after getPersonalRow has run, so these setters do
        // nothing before the first setDatas.
        if (this.nickNameView != null) {
            this.nickNameView.setText(nickName);
        }
    }

    @Override
    public final void setAvatar(String avatarUrl) {
        if (this.avatarView != null) {
            // The URL and avatarOptions go to com.d.a.a.a_2 together with an AvatarLoadListener,
            // whose callback puts the bitmap on avatarView.
            com.d.a.a.a_2.a().a(avatarUrl, avatarUrl, null, avatarOptions, new AvatarLoadListener(this));
        }
    }

    @Override
    public final void setAvatar(int avatarRes) {
        if (this.avatarView != null) {
            this.avatarView.setImageResource(avatarRes);
        }
    }

    /**
     * Builds the account row once and caches it along with avatarView and nickNameView, and later
     * calls return the same instance. The avatar is a square of side a0j, and both it and the name
     * send clicks to onClick.
     */
    private View getPersonalRow() {
        LinearLayout linearLayout;
        if (this.personalRow != null) {
            linearLayout = this.personalRow;
        } else {
            this.personalRow = new LinearLayout(getContext());
            this.personalRow.setOrientation(0);
            this.personalRow.setGravity(16);
            this.avatarView = new RoundedImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ThemeDrawables.themeDimenPixels(R.dimen.a0j), ThemeDrawables.themeDimenPixels(R.dimen.a0j));
            layoutParams.leftMargin = ThemeDrawables.themeDimenPixels(R.dimen.a0g);
            layoutParams.rightMargin = ThemeDrawables.themeDimenPixels(R.dimen.a0h);
            this.avatarView.setCornerRadius(ThemeDrawables.themeDimenPixels(R.dimen.a0j) * 3);
            this.personalRow.addView(this.avatarView, layoutParams);
            this.nickNameView = new TextView(getContext());
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
            this.nickNameView.setTextSize(0, ThemeDrawables.themeDimenPixels(R.dimen.fl));
            this.nickNameView.setTextColor(ThemeDrawables.themeValueById(R.color.account_mgmt_avatar_select_panel_album_text_color));
            this.nickNameView.setSingleLine();
            this.personalRow.addView(this.nickNameView, layoutParams2);
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams3.topMargin = ThemeDrawables.themeDimenPixels(R.dimen.a0i);
            layoutParams3.bottomMargin = ThemeDrawables.themeDimenPixels(R.dimen.a0o);
            this.personalRow.setLayoutParams(layoutParams3);
            this.avatarView.setOnClickListener(this);
            this.nickNameView.setOnClickListener(this);
            linearLayout = this.personalRow;
        }
        return linearLayout;
    }

    @Override
    public final void setPresenter(BasePresenter basePresenter) {
        // Throws ClassCastException if the presenter passed in is not a MenuPresenterContract.
        this.presenter = (MenuPresenterContract) basePresenter;
    }

    @Override
    public final void hide(boolean quickHide) {
        // i is 1 while the hide animation runs, and then the call does nothing, so repeated hide
        // requests do not restart it.
        int i = (this.showAnimator == null || !this.showAnimator.isRunning()) ? 0 : 1;
        if (i == 0) {
            if (this.hideAnimator != null && this.hideAnimator.isRunning()) {
                // Stops a show animation in progress; the hide then starts from the current alpha
                // and translation.
                this.hideAnimator.cancel();
            }
            // true animates; false hides at once and leaves alpha and translation as they were,
            // and show() later resets them.
            if (quickHide) {
                if (this.showAnimator == null) {
                    this.showAnimator = new AnimatorSet();
                    // The listener is added only when the set is created, and it sets GONE when
                    // the set ends.
                    this.showAnimator.addListener(new HideAnimatorListener(this));
                }
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.mask, "alpha", new float[]{this.mask.getAlpha(), 0.0f});
                ofFloat.setDuration(300);
                // The panel slides down to the a0k offset while the mask fades to 0, both over 300
                // ms.
                ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.panel, "translationY", new float[]{this.panel.getTranslationY(), (float) ThemeDrawables.themeDimenPixels(R.dimen.a0k)});
                ofFloat2.setInterpolator(new PanelHideInterpolator());
                ofFloat2.setDuration(300);
                this.showAnimator.playTogether(ofFloat, ofFloat2);
                this.showAnimator.start();
                return;
            }
            // Immediate path: the view becomes GONE, and after a full show the mask stays at alpha
            // 1 and the panel at translation 0.
            setVisibility(8);
        }
    }

    @Override
    public final void show() {
        boolean z = false;
        if (this.hideAnimator != null && this.hideAnimator.isRunning()) {
            z = true;
        }
        // Ignored while the show animation is already running.
        if (!z) {
            setVisibility(0);
            // An immediate hide leaves the mask at 1 and the panel at 0, and resetting them here
            // makes show start from the hidden position. Partial values from an interrupted hide
            // are kept, so the animation carries on from there.
            if (this.mask.getAlpha() == 1.0f) {
                this.mask.setAlpha(0.0f);
            }
            if (this.panel.getTranslationY() == 0.0f) {
                this.panel.setTranslationY((float) ThemeDrawables.themeDimenPixels(R.dimen.a0k));
            }
            if (this.showAnimator != null && this.showAnimator.isRunning()) {
                this.showAnimator.cancel();
            }
            if (this.hideAnimator == null) {
                this.hideAnimator = new AnimatorSet();
            }
            // Fades the mask to 1 and slides the panel back to 0 over 300 ms, starting from the
            // current values.
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.mask, "alpha", new float[]{this.mask.getAlpha(), 1.0f});
            ofFloat.setDuration(300);
            ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.panel, "translationY", new float[]{this.panel.getTranslationY(), 0.0f});
            ofFloat2.setDuration(300);
            ofFloat2.setInterpolator(new PanelShowInterpolator());
            this.hideAnimator.playTogether(ofFloat, ofFloat2);
            this.hideAnimator.start();
        }
    }

    @Override
    public final void onClick(View clickedView) {
        // Cell views carry a MenuItem tag. Untagged clicks are matched against the avatar and the
        // name, and anything else, such as the panel background, is ignored.
        if (clickedView.getTag() == null || !(clickedView.getTag() instanceof MenuItem)) {
            if (clickedView == this.avatarView) {
                this.presenter.onAvatarClick(true);
            } else if (clickedView == this.nickNameView) {
                this.presenter.onAvatarClick(false);
            }
        } else {
            this.presenter.onItemClick(((MenuItem) clickedView.getTag()).id);
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Key code 4 is back. Both the down and up events are consumed, so neither is passed on,
        // and only the up event (action 1) hides, giving one hide per press.
        if (event.getKeyCode() == 4) {
            if (event.getAction() == 1) {
                hide(true);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

}
