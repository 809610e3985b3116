/*
 * Loading overlay with a message and a spinner image, both filled from the theme when the view is
 * built. A tap on the whole view is reported to the EntryVisitor given at construction. The
 * spinner and its rotation field are public, so the caller drives the animation.
 */
package com.MelvaLor.mini.infoflow.main.business.picview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/**
 * 图片加载进度
 */
public class PicViewLoading extends RelativeLayout implements View.OnClickListener {
    private EntryVisitor action;
    private TextView messageView = null;
    public ImageView spinnerView = null;
    public RotateAnimation rotateAnimation = null;

    /**
     * Used only by the action constructor, which sets action afterwards. Views built from XML keep
     * a null action, so taps on them do nothing.
     */
    private PicViewLoading(Context context) {
        super(context);
        initViews();
    }

    public PicViewLoading(Context context, EntryVisitor action) {
        this(context);
        this.action = action;
    }

    public PicViewLoading(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public PicViewLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.bk, this, true);
        this.messageView = (TextView) this.findViewById(R.id.ft);
        this.spinnerView = (ImageView) this.findViewById(R.id.fs);
        this.messageView.setText(ThemeDrawables.themeStringById(R.string.pd));
        this.spinnerView.setBackgroundDrawable(ThemeDrawables.drawableByName("picture_mode_image_loading.png"));
        // The whole overlay listens for clicks, not just its children.
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (this.action != null) {
            // The tap is forwarded as entry 292 with both arguments null.
            this.action.onEntry(292, null, null);
        }
    }
}
