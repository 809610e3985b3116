/*
 * Overlay layout holding two guide images, one left and one right. Each constructor inflates the
 * layout, looks up both image views and gives them their themed pictures. The views are public, so
 * the caller can show, hide or animate them.
 */
package com.MelvaLor.mini.infoflow.main.business.picview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/**
 * 图片遮罩层 引导提示用户切图
 */
public class PicViewGuideTip extends RelativeLayout {
    public ImageView leftGuide = null;
    public ImageView rightGuide = null;

    public PicViewGuideTip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public PicViewGuideTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // The layout is inflated with attach set to true, which makes its children part of this
        // view. The lookups below depend on that and would return null otherwise.
        LayoutInflater.from(getContext()).inflate(R.layout.bj, this, true);
        this.leftGuide = (ImageView) this.findViewById(R.id.fr);
        this.rightGuide = (ImageView) this.findViewById(R.id.fu);
        this.leftGuide.setImageDrawable(ThemeDrawables.drawableByName("picture_mode_guide_left.png"));
        this.rightGuide.setImageDrawable(ThemeDrawables.drawableByName("picture_mode_guide_right.png"));
    }
}
