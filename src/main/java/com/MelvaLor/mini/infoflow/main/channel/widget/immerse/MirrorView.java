/*
 * Draws a blurred, upside-down copy of a source drawable as its background, with a color layer,
 * its children and an alpha overlay stacked on top. The blurred bitmap is built lazily on the
 * first draw after a source is set and is reused until setSourceDrawable clears it. The flip uses
 * the linked mirror view's size, so setMirrorView must be called before a blur can be made.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 图片镜像处理
 * 
 */
final public class MirrorView extends RelativeLayout {

	/**
	 * 背景Paint
	 */
	private Paint backgroundPaint;

	/**
	 * 蒙层Paint
	 */
	private Paint overlayPaint;

	/**
	 * 待处理的图片源
	 */
	Drawable sourceDrawable;

	/**
	 * 处理后的bitmap
	 */
	private Bitmap blurredBitmap;

	/**
	 * 视频动画镜像源
	 */
	private View mirrorView;

	protected MirrorView() {
		super(null);
	}

	@Override
	public final void setBackgroundColor(int color) {
		backgroundPaint.setColor(color);
		invalidate();
	}

	@Override
	protected final void dispatchDraw(Canvas canvas) {
		// Without a source, only the background and overlay rectangles are drawn.
		if (sourceDrawable != null) {
			if (blurredBitmap == null) {
				// A null result leaves the cache empty, so each later draw tries again until a
				// BitmapDrawable and a mirror view are both available.
				blurredBitmap = makeBlurredBitmap(sourceDrawable);
			}

			if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
				canvas.save();
				Rect rect = new Rect(0, 0, getWidth(), getHeight());
				// Stretches the small blurred bitmap to fill the full view bounds.
				canvas.drawBitmap(blurredBitmap, null, rect, null);
				canvas.restore();
			}
		}

		canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
		super.dispatchDraw(canvas);
		// Drawn after the children so the overlay alpha dims them as well.
		canvas.drawRect(0, 0, getWidth(), getHeight(), overlayPaint);
	}

	protected final void setMirrorView(View view) {
		mirrorView = view;
	}

	/**
	 * 设置镜像源图片资源
	 * 
	 * @param drawable
	 * 模糊源Drawable
	 */
	protected final void setSourceDrawable(Drawable drawable) {
		sourceDrawable = drawable;
		// Clearing the cached blur makes the next draw rebuild it from the new source.
		blurredBitmap = null;
		invalidate();
	}

	/**
	 * 设置镜像蒙层透明度
	 */
	public final void setOverlayAlpha(float alpha) {
		// Maps 0..1 to 0..255 with truncation; for example, 0.5 gives 127.
		overlayPaint.setAlpha((int) (255 * alpha));
		invalidate();
	}

	/**
	 * 根据镜像源图片资源生成模糊Bitmap
	 */
	private Bitmap makeBlurredBitmap(Drawable sourceDrawable) {
		// Only BitmapDrawable sources are supported; any other drawable yields null.
		if (sourceDrawable != null && mirrorView != null && sourceDrawable instanceof BitmapDrawable) {
			// bitmap未压缩前的中间值
			Bitmap tmpBlurredBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(tmpBlurredBitmap);
			// 裁剪区域
			canvas.clipRect(0, 0, getWidth(), getHeight());
			// 矩阵操作(镜像)
			Matrix matrix = new Matrix();
			// 垂直翻转
			matrix.postScale(1, -1);
			// 垂直方向移动
			matrix.postTranslate(0, mirrorView.getHeight());
			// The matrix maps y to mirrorViewHeight - y; with a height of 200, source row 0 lands
			// at 200 and row 200 lands at 0, flipping the image within the mirror view's area.
			canvas.concat(matrix);
			canvas.drawBitmap(((BitmapDrawable) sourceDrawable).getBitmap(), null,
					new Rect(0, 0, mirrorView.getWidth(), mirrorView.getHeight()), new Paint());
			// 压缩10倍
			int width = getWidth() / 10;
			int height = getHeight() / 10;
			// A 720x400 view gives 72x40, so the blur radius of 8 acts on the reduced image and
			// covers a wide area once scaled back up.
			Bitmap scaleBitmap = Bitmap.createScaledBitmap(tmpBlurredBitmap, width, height, false); // 压缩bitmap
			tmpBlurredBitmap.recycle(); // 销毁原始bitmap

			return StackBlur.blur(scaleBitmap, 8);
		}
		return null;
	}

	public final Bitmap getAnimBitmap() {
		// Creates a new full-size snapshot on each call, including background, children and
		// overlay; the caller owns the returned bitmap.
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		draw(canvas);
		return bitmap;
	}
}
