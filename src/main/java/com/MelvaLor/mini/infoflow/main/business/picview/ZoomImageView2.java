/*
 * ImageView that hands all touch handling and matrix zooming to a ZoomImageView helper and adds a
 * vertical draw offset. Scale limits, listeners and scale changes are passed straight to the
 * helper. setPicInfo picks a drawable type by bitmap size, copies the picture's X and Y scale
 * limits, resets the helper, and moves wide pictures up by a screen-based offset. draw() shifts
 * the content by translationY plus currentOffset. The leftEdge flag, tied to page index 0, feeds
 * canScroll.
 */
package com.MelvaLor.mini.infoflow.main.business.picview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.MelvaLor.mini.base.host.view.Scrollable;
import com.MelvaLor.mini.base.system.display.ScreenUtil;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TabTouchHandler;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class ZoomImageView2 extends ImageView
  implements Scrollable, TabTouchHandler {

  /**
   * setmIndex sets this to index == 0, and setLeftEdge can change it only on index 0, so every
   * other page has leftEdge false and canScroll true.
   */
  private boolean leftEdge = true;
  private boolean topEdge = true;
  private int index = 0;
  public ZoomImageView photoView;
  /**
   * Computed in setPicInfo; it reaches translationY only while applyOffset is true.
   */
  int baseOffset = 0;
  public int translationY = 0;
  boolean applyOffset = true;
  /** The extra shift setPhotoVisible animates (0 to maxOffset) and the largest one. */
  public int currentOffset = 0;
  public int maxOffset = 0;
  /** Whether the picture's info is showing (setPhotoVisible). */
  public boolean showing = false;
  /** The vertical offset the picture was last drawn at (translationY + currentOffset). */
  public int topOffset = 0;

  public ZoomImageView2(Context context, EntryVisitor entryVisitor) {
    super(context);
    // The MATRIX scale type lets the image matrix set through the helper decide where the picture
    // is drawn.
    super.setScaleType(ScaleType.MATRIX);
    photoView = new ZoomImageView(this, entryVisitor);
  }

  public int getmIndex() {
    return index;
  }

  public void setmIndex(int index) {
    this.index = index;
    leftEdge = (index == 0);
  }

  public void setPhotoViewRotation(float rotation) {
    photoView.setRotation(rotation);
  }

  public RectF getDisplayRect() {
    return photoView.getDisplayRect();
  }

  public Matrix getDisplayMatrix() {
    return photoView.getDisplayMatrix();
  }

  public float getMinimumScale() {
    return photoView.minScale;
  }

  public float getMediumScale() {
    return photoView.midScale;
  }

  public float getMaximumScale() {
    return photoView.maxScale;
  }

  public float getScale() {
    return photoView.getScale();
  }

  @Override
  public ScaleType getScaleType() {
    return photoView.scaleType;
  }

  public void setAllowParentInterceptOnEdge(boolean allowParentInterceptOnEdge) {
    photoView.allowParentInterceptOnEdge = allowParentInterceptOnEdge;
  }

  public void setMinimumScale(float minimumScale) {
    photoView.minScale = minimumScale;
  }

  public void setMediumScale(float mediumScale) {
    photoView.midScale = mediumScale;
  }

  public void setMaximumScale(float maximumScale) {
    photoView.maxScale = maximumScale;
  }

  @Override
  public void setImageResource(int resId) {
    super.setImageResource(resId);
    // photoView is null until the constructor's last line has run, so this guard covers calls made
    // before then.
    if (photoView != null) {
      photoView.reset();
    }
  }

  @Override
  public void setImageURI(Uri uri) {
    super.setImageURI(uri);
    if (photoView != null) {
      photoView.reset();
    }
  }

  public void setOnMatrixChangeListener(
      PicViewListener listener) {
    photoView.matrixChangeListener = listener;
  }

  @Override
  public void setOnLongClickListener(OnLongClickListener listener) {
    // The listener is stored on the helper, not on the View, because touch events never reach
    // View's own handling; LongPressListener reads it from the helper.
    photoView.longClickListener = listener;
  }

  public void setOnPhotoTapListener(PicViewCallback listener) {
    photoView.photoTapListener = listener;
  }

  public void setOnViewTapListener(PicViewHandler listener) {
    photoView.viewTapListener = listener;
  }

  public void setScale(float scale) {
    ZoomImageView p = photoView;
    final ImageView v = p.getImageView();
    if (v != null) {
      // The pivot is half of getRight and getBottom, which is the view's centre only when it sits
      // at the parent's origin; for example, 1080 × 1920 at (0,0) gives (540, 960).
      int centerX = v.getRight() / 2;
      int centerY = v.getBottom() / 2;
      p.zoomTo(scale, centerX, centerY, false);
    }
  }

  public void setZoomable(boolean zoomable) {
    photoView.setZoomable(zoomable);
  }

  @Override
  public boolean onTabTouch(MotionEvent event) {
    // Tab touches are always claimed by this view.
    return true;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // Every touch event skips View's normal dispatch and goes to the helper, whose result is
    // returned.
    return photoView.onTouch(this, event);
  }

  @Override
  public int getTabIndex() {
    return index;
  }

  public void setPicInfo(BaseScaledPic picInfo) {
    // The drawable is tinted for the current theme before it is set.
    Drawable drawable = createDrawable(picInfo);
    ThemeDrawables.tintDrawable(drawable);
    setImageDrawable(drawable);
    if (photoView != null) {
      // The fit value becomes the medium scale; the X limits go through the setters, the Y limits
      // are written directly, and reset runs only after all six are stored.
      final float max = picInfo.getMaxScaleX();
      setMaximumScale(max);
      final float fit = picInfo.getFitScaleX();
      setMediumScale(fit);
      final float min = picInfo.getMinScaleX();
      setMinimumScale(min);
      photoView.maxScaleY = picInfo.getMaxScaleY();
      photoView.fitScaleY = picInfo.getFitScaleY();
      photoView.minScaleY = picInfo.getMinScaleY();
      photoView.reset();
      /**
       * 宽图
       */
      final float picWidth = drawable.getIntrinsicWidth();
      final float picHeight = drawable.getIntrinsicHeight();
      // A picture counts as wide when its width is more than 0.8 × its height. For example, 1000 ×
      // 500 on a 1920 px screen gives 192 / 2 = 96, so baseOffset is −96. A picture without a
      // positive size gets 0.
      if (picWidth > 0 && picHeight > 0 && picWidth > picHeight * 0.8f) {
        baseOffset = -(int) ((ScreenUtil.getScreenHeight() * 0.1f)
            / (picWidth / picHeight));
      } else {
        baseOffset = 0;
      }
      // With applyOffset false, baseOffset still updates but translationY and the helper's offsetY
      // keep their old values.
      if (applyOffset) {
        translationY = baseOffset;
        photoView.offsetY = translationY;
        invalidate();
      }
    }
  }

  private Drawable createDrawable(BaseScaledPic pic) {
    // The size limit is the device's maximum texture size, but never below 2048.
    final int maxWidth =
        Math.max(ChannelUtils.getMaxTextureSize(), 2048);
    Drawable result = null;
    // Width is checked first. With a limit of 4096, a 5000 × 1000 bitmap is drawn as one bitmap on
    // a software layer, and a 3000 × 8000 bitmap is tiled. If the tiled drawable throws, the code
    // falls back to the software-layer path.
    if (pic.bitmapWidth > maxWidth) {
      ViewCompat.setLayerType(
          this, ViewCompat.LAYER_TYPE_SOFTWARE, null);
      result =
          new BitmapDrawable(getContext().getResources(), pic.bitmap);
    } else if (pic.bitmapHeight > maxWidth) {
      try {
        result = new TiledBitmapDrawable(pic.bitmap);
      } catch (Exception e) {
        ViewCompat.setLayerType(
            this, ViewCompat.LAYER_TYPE_SOFTWARE, null);
        result = new BitmapDrawable(getContext().getResources(), pic.bitmap);
      }
    } else {
      result = new BitmapDrawable(getContext().getResources(), pic.bitmap);
    }
    return result;
  }

  public void setLeftEdge(boolean leftEdge) {
    // Only the first page can change leftEdge.
    if (index == 0) {
      this.leftEdge = leftEdge;
    }
  }

  public void setTopEdge(boolean topEdge) {
    this.topEdge = topEdge;
  }

  public boolean isAtLeftEdge() {
    return leftEdge;
  }

  /** Away from the left edge the picture scrolls itself, so the window's swipe-back waits. */
  @Override
  public boolean canScroll() {
    return !leftEdge;
  }

  @Override
  public void draw(Canvas canvas) {
    // shift the content vertically by translationY
    canvas.save();

    topOffset = translationY + currentOffset;
    canvas.translate(0, topOffset);
    super.draw(canvas);

    canvas.restore();
  }
}
