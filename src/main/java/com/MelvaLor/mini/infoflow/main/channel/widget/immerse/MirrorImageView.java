/*
 * An image card that feeds its loaded picture to a linked MirrorView, which draws a blurred mirror
 * of it. The mirror gets the drawable either from the load callback or, when the image is already
 * loaded after a URL is set, from the image view itself.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.CardImageLayout;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.LoadState;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.PlaceholderDrawables;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class MirrorImageView extends CardImageLayout {

	public MirrorImageView(Context context) {
		super(context);
	}

	/**
	 * 模糊镜像源
	 */
	private MirrorView videoBottomView;

	/**
	 * 视频样式
	 */
	boolean videoStyle = true;

	@Override
	public final void resetView() {
		super.resetView();
		PlaceholderDrawables placeholderDrawables = new PlaceholderDrawables();
		// All three placeholders share one color, picked by videoStyle, so loading and error
		// states look the same as the initial state.
		placeholderDrawables.initDrawable = new ColorDrawable(ThemeDrawables.colorByName(videoStyle ? "infoflow_item_video_bg_color" : "default_white"));
		placeholderDrawables.loadingDrawable = new ColorDrawable(ThemeDrawables.colorByName(videoStyle ? "infoflow_item_video_bg_color" : "default_white"));
		placeholderDrawables.errorDrawable = new ColorDrawable(ThemeDrawables.colorByName(videoStyle ? "infoflow_item_video_bg_color" : "default_white"));
		setPlaceholders(placeholderDrawables);
	}

	/**
	 * The link runs both ways: the mirror keeps this view so it can size the flipped image to it.
	 * Drawables reach the mirror only after this has been called.
	 */
	protected final void setVideoBottomView(MirrorView view) {
		this.videoBottomView = view;
		//绑定视频区域
		this.videoBottomView.setMirrorView(this);
	}

	@Override
	public final void onDrawableLoaded(Drawable resource) {
		// A null resource leaves the mirror's current source unchanged.
		if (resource != null) {
			if (videoBottomView != null) {
				videoBottomView.setSourceDrawable(resource);
			}
		}
	}
	
	@Override
	public final void setImageUrl(String urlString) {
		super.setImageUrl(urlString);
		// Only fills an empty mirror source, so a drawable already delivered through
		// onDrawableLoaded is not replaced.
		if (getState() == LoadState.SUCCESS && videoBottomView != null && (videoBottomView.sourceDrawable == null)) {//模糊源
			videoBottomView.setSourceDrawable(getImageView().getDrawable());
		}
	}
}
