/*
 * Hosts one photo page in a picture viewer: a full-size ZoomImageView2 at the bottom of a
 * FrameLayout, with a channel view, a loading view and a lazily built no-data panel added over it.
 * The photo is hidden while the no-data panel is shown and made visible again when the loading
 * view is removed, and onTabTouch accepts touches only while neither overlay is up. Bitmap reads
 * and recycling go through the photo's current drawable, which may be a BitmapDrawable or a
 * TiledBitmapDrawable. setPhotoVisible changes the photo's offset, either animated through
 * PhotoZoomUpdateListener or set at once.
 */
package com.MelvaLor.mini.infoflow.main.business.picview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TabTouchHandler;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class PicViewPanel2 extends FrameLayout implements TabTouchHandler {

	public View pictureChannelView = null;

	public ZoomImageView2 photoView = null;

	private PicViewHandler tapListener = null;

	public PicViewGuideTip guideTip = null;

	public PicViewLoading loadingView = null;

	public LinearLayout noDataLayout = null;

	private ImageView noDataIcon = null;

	private TextView noDataText = null;

	public EntryVisitor visitor;
	/**
	 * Page position returned by getTabIndex; setTabIndex also copies it into the photo view.
	 */
	int tabIndex;

	public PicViewPanel2(Context context, EntryVisitor entryVisitor) {
		super(context);
		visitor = entryVisitor;
		photoView = new ZoomImageView2(context, entryVisitor);
		// -1 is MATCH_PARENT on both sides, so the photo fills the panel, and being added first it
		// is drawn beneath later children.
		addView(photoView, new FrameLayout.LayoutParams(-1, -1));
	}

	public final void setTabIndex(int index) {
		tabIndex = index;
		photoView.setmIndex(index);
	}

	@Override
	public final int getTabIndex() {
		return tabIndex;
	}

	PicIndexListener clickListener;

	public final void setClickListener(PicIndexListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Removes any earlier channel view first, so passing null simply clears it.
	 */
	public final void setPictureChannelView(View view) {
		if (pictureChannelView != null) {
			removeView(pictureChannelView);
		}
		pictureChannelView = view;
		if (pictureChannelView != null) {
			addView(pictureChannelView, new FrameLayout.LayoutParams(-1, -1));
		}
	}

	public final View getPictureChannelView() {
		return pictureChannelView;
	}

	/**
	 * The panel is built on the first call and only made visible again on later calls, but text
	 * and icon are reset every time: isNoImage selects the no-picture pair, otherwise the
	 * no-network pair.
	 */
	public final void showNoData(boolean isNoImage) {
		if (noDataLayout == null) {
			noDataLayout = new LinearLayout(getContext());
			noDataLayout.setOrientation(LinearLayout.VERTICAL);
			addView(noDataLayout, new FrameLayout.LayoutParams(-1, -1));

			noDataText = new TextView(getContext());
			noDataText.setTextColor(ThemeDrawables
					.colorByName("default_white"));
			// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension is applied as raw pixels.
			noDataText.setTextSize(0,
					ThemeDrawables.themeDimenFloat(R.dimen.qr));

			noDataIcon = new ImageView(getContext());

			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);

			lp.bottomMargin = (int) ThemeDrawables
					.themeDimenFloat(R.dimen.a3g);

			noDataLayout.addView(noDataIcon, lp);

			noDataLayout.addView(noDataText, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT));

			noDataLayout.setOnClickListener(new ClickListener(this));

			noDataLayout.setGravity(Gravity.CENTER);
		} else {
			noDataLayout.setVisibility(VISIBLE);
		}

		if (isNoImage) {
			noDataText
					.setText(ThemeDrawables.themeStringById(R.string.pc));
			noDataIcon.setImageDrawable(ThemeDrawables
					.drawableByName("picture_viewer_no_pic_icon.png"));
		} else {
			noDataText
					.setText(ThemeDrawables.themeStringById(R.string.pe));
			noDataIcon.setImageDrawable(ThemeDrawables
					.drawableByName("picture_viewer_no_net_pic_icon.png"));
		}

		photoView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Does nothing when no loading view is set; once it is removed, onTabTouch can return true
	 * again unless the no-data panel is visible.
	 */
	public final void hideLoading() {
		if (loadingView != null) {
			// stop the loading animation before the view is removed
			if (loadingView.rotateAnimation != null) {
				loadingView.spinnerView.clearAnimation();
				loadingView.spinnerView.setVisibility(View.INVISIBLE);
				loadingView.rotateAnimation = null;
			}
			removeView(loadingView);
			loadingView = null;
			photoView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns null when the bitmap is missing or recycled, or when the drawable is of neither
	 * handled type.
	 */
	public final Bitmap getImageDrawableBitmap() {
		if (photoView.getDrawable() instanceof BitmapDrawable) {
			BitmapDrawable bd = (BitmapDrawable) photoView.getDrawable();
			if (bd.getBitmap() != null
					&& !bd.getBitmap().isRecycled()) {
				return bd.getBitmap();
			}
		} else if (photoView.getDrawable() instanceof TiledBitmapDrawable) {
			TiledBitmapDrawable bd = (TiledBitmapDrawable) photoView
					.getDrawable();
			if (bd.source != null && !bd.source.isRecycled()) {
				return bd.source;
			}
		}
		return null;
	}

	/**
	 * Recycles the bitmap or tiles before detaching the drawable, so a bitmap obtained earlier
	 * from getImageDrawableBitmap can no longer be drawn.
	 */
	public final void clearImage() {
		if (photoView.getDrawable() instanceof BitmapDrawable) {
			BitmapDrawable bd = (BitmapDrawable) photoView.getDrawable();
			if (bd.getBitmap() != null
					&& !bd.getBitmap().isRecycled()) {
				bd.getBitmap().recycle();
			}
		} else if (photoView.getDrawable() instanceof TiledBitmapDrawable) {
			TiledBitmapDrawable bd = (TiledBitmapDrawable) photoView
					.getDrawable();
			bd.recycleTiles();
		}

		photoView.setImageDrawable(null);
	}

	public final void setOnViewTapListener(PicViewHandler listener) {
		if (photoView != null) {
			photoView.setOnViewTapListener(listener);
		}
	}

	@Override
	public final boolean onTabTouch(MotionEvent event) {
		// True only while no loading view exists and the no-data panel is absent or not visible.
		return loadingView == null && (noDataLayout == null
				|| noDataLayout.getVisibility() != View.VISIBLE);
	}

	public final void setPhotoVisible(boolean visible, boolean anim) {

		// Set before the checks below, so the request is recorded even when the offset is left
		// unchanged.
		photoView.showing = visible;

		// No change when showing with an already negative offset, or hiding with an offset already
		// at zero.
		if (visible && photoView.currentOffset < 0 || !visible && photoView.currentOffset == 0) {
        } else if (anim) {
			ValueAnimator valueAnimator;
            // Showing runs the fraction 0 to 1 and hiding runs 1 to 0; with maxOffset 300 the
            // offset ends at 300 or 0.
            if (visible) {
                valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            } else {
                valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
            }
            valueAnimator.addUpdateListener(new PhotoZoomUpdateListener(photoView));
            valueAnimator.start();

        } else {

            // Without animation the offset jumps straight to its end value.
            photoView.currentOffset = (visible)
                    ? photoView.maxOffset
                    : 0;

            photoView.invalidate();
        }
	}

	public final ZoomImageView2 getPhotoView() {
		return photoView;
	}
}
