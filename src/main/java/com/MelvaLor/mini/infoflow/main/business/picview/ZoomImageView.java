package com.MelvaLor.mini.infoflow.main.business.picview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.business.picview.gesture.ScaleTouchHandler;
import com.MelvaLor.mini.infoflow.main.business.picview.gesture.TouchHandler;
import com.MelvaLor.mini.infoflow.main.business.picview.gesture.TransformListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The zoom and pan logic of a picture page's ImageView (ZoomImageView2 hands its touches here):
 * pinch scales, a drag moves the picture, a fling slides it on (ScrollRunnable), a double tap zooms
 * in steps (ScaleAnimator), a long press reports event 293 to the entry visitor (LongPressListener)
 * and a single tap clicks the view.
 *
 * Scales are absolute, in screen pixels per picture pixel, as BaseScaledPic gives them: the picture
 * first shows at midScale (fitted to the width), centered, and zooms between minScale and maxScale.
 * The vertical limits (minScaleY, fitScaleY, maxScaleY) are kept for the callers that read them.
 */
public final class ZoomImageView implements View.OnTouchListener, TransformListener {
    private static final float DEFAULT_MIN = 1.0f;
    private static final float DEFAULT_MID = 1.75f;
    private static final float DEFAULT_MAX = 3.0f;

    public float minScale = DEFAULT_MIN;
    public float midScale = DEFAULT_MID;
    public float maxScale = DEFAULT_MAX;
    public float minScaleY = DEFAULT_MIN;
    public float fitScaleY = 2.0f;
    public float maxScaleY = DEFAULT_MAX;

    public ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    public boolean allowParentInterceptOnEdge = true;

    public PicViewListener matrixChangeListener;
    public View.OnLongClickListener longClickListener;
    public PicViewCallback photoTapListener;
    public PicViewHandler viewTapListener;

    /** The vertical offset the host view draws the picture at (ZoomImageView2.translationY). */
    public int offsetY;

    public final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    /** The user's zoom and pan on top of the picture's own size. */
    public final Matrix imageMatrix = new Matrix();
    /** The same matrix as the fling moves it (ScrollRunnable's name). */
    public final Matrix translationMatrix = imageMatrix;

    /** Visitor of the long-press event (293). */
    public final EntryVisitor entryVisitor;
    /** The data reported with a long press (EventKeys.DATA). */
    public final AtomicReference<Object> dataHolder = new AtomicReference<>();

    private final WeakReference<ImageView> imageViewRef;
    /**
     * Reused by getCurrentMatrix(), so its result is overwritten on the next call;
     * getDisplayMatrix() gives a copy.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * getDisplayRect() returns this same RectF each time, so read it before the next call.
     */
    private final RectF displayRect = new RectF();
    private final float[] values = new float[9];
    private final TouchHandler scaleDragDetector;
    private final GestureDetector gestureDetector;
    private ScrollRunnable currentFling;
    private boolean zoomable = true;
    private int laidWidth;
    private int laidHeight;

    public ZoomImageView(ImageView imageView, EntryVisitor entryVisitor) {
        this.imageViewRef = new WeakReference<>(imageView);
        this.entryVisitor = entryVisitor;
        // ImageView applies setImageMatrix only with ScaleType.MATRIX; the scaleType field is not
        // applied here.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        scaleDragDetector = new ScaleTouchHandler(imageView.getContext());
        scaleDragDetector.setListener(this);
        gestureDetector = new GestureDetector(imageView.getContext(), new LongPressListener(this));
        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                ImageView view = getImageView();
                return view != null && view.performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Cycles mid, max, mid: with the defaults 1.0 goes to 1.75, 1.75 to 3.0, and 3.0
                // back to 1.75.
                if (scale < midScale) {
                    zoomTo(midScale, e.getX(), e.getY(), true);
                } else if (scale < maxScale) {
                    zoomTo(maxScale, e.getX(), e.getY(), true);
                } else {
                    zoomTo(midScale, e.getX(), e.getY(), true);
                }
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
        imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The first layout (and a new size) places the picture again.
                if (v.getWidth() != laidWidth || v.getHeight() != laidHeight) {
                    laidWidth = v.getWidth();
                    laidHeight = v.getHeight();
                    // Same-size relayouts skip this, keeping the user's zoom and pan.
                    reset();
                }
            }
        });
    }

    public ImageView getImageView() {
        return imageViewRef.get();
    }

    public void setData(Object data) {
        dataHolder.set(data);
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        reset();
    }

    public boolean isZoomable() {
        return zoomable;
    }

    /** Puts the picture back at midScale, centered (top-aligned when taller than the view). */
    public void reset() {
        // Stopped first so a running fling cannot move the freshly reset matrix.
        cancelFling();
        imageMatrix.reset();
        ImageView view = getImageView();
        Drawable drawable = view == null ? null : view.getDrawable();
        // Without a view or picture the identity matrix is applied as it stands, unchecked.
        if (view == null || drawable == null) {
            applyMatrix(imageMatrix);
            return;
        }
        // Not zoomable shows the picture at 1.0; a scale of zero or below falls back to 1.0, since
        // it would collapse or mirror the picture.
        float scale = zoomable ? midScale : 1.0f;
        if (scale <= 0) {
            scale = 1.0f;
        }
        imageMatrix.postScale(scale, scale);
        // With no translation yet, a picture larger than the view on an axis keeps its top or left
        // edge there; a smaller one is centered.
        checkAndDisplayMatrix();
    }

    public void setRotation(float degrees) {
        // Rotates about the origin, and the bounds check moves the picture back; 450 becomes 90,
        // and negative angles stay negative.
        imageMatrix.postRotate(degrees % 360);
        checkAndDisplayMatrix();
    }

    public float getScale() {
        imageMatrix.getValues(values);
        // The scale stays right under rotation: at scale 2 turned 90 degrees MSCALE_X is 0 and
        // MSKEW_Y is 2, giving 2.
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    /** The matrix the picture is drawn with. */
    public Matrix getCurrentMatrix() {
        drawMatrix.set(imageMatrix);
        return drawMatrix;
    }

    public Matrix getDisplayMatrix() {
        return new Matrix(getCurrentMatrix());
    }

    /** Where the picture lies in the view, or null without a picture. */
    public RectF getDisplayRect() {
        return getDisplayRect(getCurrentMatrix());
    }

    private RectF getDisplayRect(Matrix matrix) {
        ImageView view = getImageView();
        Drawable drawable = view == null ? null : view.getDrawable();
        if (drawable == null) {
            return null;
        }
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(displayRect);
        return displayRect;
    }

    public void zoomTo(float scale, float focusX, float focusY, boolean animate) {
        ImageView view = getImageView();
        if (view == null) {
            return;
        }
        // Example with the defaults: a target of 5 becomes 3.0, and 0.5 becomes 1.0.
        scale = Math.max(minScale, Math.min(maxScale, scale));
        if (animate) {
            view.post(new ScaleAnimator(this, getScale(), scale, focusX, focusY));
        } else {
            // postScale multiplies, so the step is target over current: going from 1.75 to 3.0
            // posts about 1.714.
            float delta = scale / getScale();
            imageMatrix.postScale(delta, delta, focusX, focusY);
            checkAndDisplayMatrix();
        }
    }

    /** Keeps the picture within the view and shows the current matrix. */
    public void applyMatrix() {
        checkAndDisplayMatrix();
    }

    /** Shows the picture with matrix as it is. */
    public void applyMatrix(Matrix matrix) {
        ImageView view = getImageView();
        if (view != null) {
            view.setImageMatrix(matrix);
            view.invalidate();
        }
    }

    private void checkAndDisplayMatrix() {
        if (checkMatrixBounds()) {
            applyMatrix(getCurrentMatrix());
        }
    }

    /**
     * Centers the picture on an axis where it is smaller than the view and keeps its edges on the
     * view's edges where it is larger.
     */
    private boolean checkMatrixBounds() {
        ImageView view = getImageView();
        if (view == null) {
            return false;
        }
        RectF rect = getDisplayRect(getCurrentMatrix());
        if (rect == null) {
            return false;
        }
        float height = rect.height();
        float width = rect.width();
        float deltaX = 0;
        float deltaY = 0;
        int viewHeight = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        if (height <= viewHeight) {
            // Example: in a view 1000 high, a picture 600 high with its top at 50 moves by 150,
            // leaving 200 above and below.
            deltaY = (viewHeight - height) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }
        int viewWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        if (width <= viewWidth) {
            deltaX = (viewWidth - width) / 2 - rect.left;
        } else if (rect.left > 0) {
            deltaX = -rect.left;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
        }
        imageMatrix.postTranslate(deltaX, deltaY);
        return true;
    }

    private void cancelFling() {
        if (currentFling != null) {
            currentFling.cancel();
            currentFling = null;
        }
    }

    @Override
    public void onDrag(float dx, float dy) {
        if (scaleDragDetector.isScaling()) {
            return;
        }
        ImageView view = getImageView();
        if (view == null) {
            return;
        }
        imageMatrix.postTranslate(dx, dy);
        checkAndDisplayMatrix();
        // At an edge the parent (the picture pager) may take the drag over.
        ViewParent parent = view.getParent();
        RectF rect = getDisplayRect();
        if (allowParentInterceptOnEdge && parent != null && rect != null) {
            // A move counts as reaching an edge only when the finger moves at least 1 px toward
            // the uncovered side: right at the left edge, left at the right edge.
            boolean atLeft = rect.left >= 0 && dx >= 1f;
            boolean atRight = rect.right <= view.getWidth() && dx <= -1f;
            if (atLeft || atRight) {
                // Undoes the ACTION_DOWN request, so the pager may take the drag and turn the
                // page.
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
    }

    @Override
    public void onFling(float velocityX, float velocityY) {
        ImageView view = getImageView();
        if (view == null) {
            return;
        }
        currentFling = new ScrollRunnable(this, view.getContext());
        currentFling.fling(view.getWidth(), view.getHeight(), (int) velocityX, (int) velocityY);
        view.post(currentFling);
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // Zooming in stops at or above maxScale, though one step can overshoot (2.9 by 1.2 gives
        // 3.48); zooming out is never blocked.
        if (getScale() < maxScale || scaleFactor < 1f) {
            imageMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            checkAndDisplayMatrix();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = getImageView();
        // False lets the view's own handling, such as its click, see the event.
        if (!zoomable || view == null || view.getDrawable() == null) {
            return false;
        }
        ViewParent parent = v.getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (parent != null) {
                    // Keeps the pager from taking the gesture until onDrag finds an edge.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                cancelFling();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Zoomed out below the minimum: spring back to it.
                if (getScale() < minScale) {
                    RectF rect = getDisplayRect();
                    if (rect != null) {
                        v.post(new ScaleAnimator(this, getScale(), minScale, rect.centerX(), rect.centerY()));
                    }
                }
                break;
            default:
                break;
        }
        // Both detectors see every event; gestureDetector is not skipped when the scale handler
        // took it, so taps and long press still register.
        boolean handled = scaleDragDetector.onTouchEvent(event);
        if (gestureDetector.onTouchEvent(event)) {
            handled = true;
        }
        return handled;
    }
}
