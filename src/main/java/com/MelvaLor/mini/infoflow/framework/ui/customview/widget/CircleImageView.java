/*
 * Draws the view's drawable clipped to a circle or a rounded rectangle, with an optional fill
 * behind it, an optional border stroke and its own background. Each image setter calls
 * refreshBitmap, which turns the current drawable into a bitmap. updateShader then computes the
 * view and inner rectangles, the radii, the paints and a center-crop matrix for the BitmapShader,
 * and onDraw paints background, fill, image and border in that order. Work asked for before the
 * constructor finishes is deferred through initialized and pendingUpdate, because the final Paint,
 * RectF and Matrix fields are only assigned after the superclass constructor returns. When
 * circular drawing is disabled, or the drawable is a TiledBitmapDrawable, drawing falls back to
 * ImageView.
 */
package com.MelvaLor.mini.infoflow.framework.ui.customview.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.MelvaLor.mini.infoflow.main.business.picview.TiledBitmapDrawable;
import com.uc.util.BitmapUtils;

import java.lang.ref.WeakReference;

public final class CircleImageView extends LayoutBlockImageView {

    /**
     * CENTER_CROP is the only scale type allowed; updateShader's matrix produces the crop itself
     * rather than leaving it to ImageView.
     */
    private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;

    /**
     * Bitmap format used when a drawable that is not a BitmapDrawable is rasterized in
     * getBitmapFromDrawable.
     */
    public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    /**
     * Source of the shader; it is null when circular drawing is disabled, when there is no
     * drawable or when rasterizing fails, and then onDraw paints only the background.
     */
    private Bitmap bitmap;
    private BitmapShader shader;

    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * Radius of the image circle: half the shorter side of innerRect.
     */
    private float circleRadius;
    /**
     * Radius at which the border stroke is centered for CIRCLE; it is set only when type is
     * CIRCLE.
     */
    private float innerCircleRadius;
    /**
     * When true, onDraw hands the whole drawing to ImageView and refreshBitmap clears the bitmap.
     */
    private boolean circularDisabled;

    /**
     * Kept here instead of being passed to View, so it is painted only by the custom branch of
     * onDraw.
     */
    private Drawable background;
    /**
     * Weakly held 2×2 bitmap reused for ColorDrawables; if it has been collected or recycled, a
     * new one is created.
     */
    private WeakReference<Bitmap> bitmapRef;

    /**
     * View bounds inset by borderWidth on every side; the image and the fill are drawn here.
     */
    private final RectF innerRect = new RectF();
    /**
     * For ROUND_RECT, updateShader later shrinks this by half the border so that the centered
     * stroke stays inside the view.
     */
    private final RectF viewRect = new RectF(); //绘图范围
    private final Matrix shaderMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint fillPaint = new Paint();
    private int borderColor = Color.BLACK;
    private int borderWidth = 0;
    private int fillColor = Color.TRANSPARENT;
    /**
     * Corner radius in pixels for ROUND_RECT; the border path adds half the border width to it.
     */
    private int roundRadius = 30;
    /**
     * Holds a ShapeType value; a value other than CIRCLE or ROUND_RECT leaves only the background
     * drawn.
     */
    public int type = ShapeType.CIRCLE;

    /**
     * Set at the end of the constructor; until then updateShader only records that it was
     * requested.
     */
    private boolean initialized;
    private boolean pendingUpdate;

    public CircleImageView(final Context context) {
        // The byte argument only selects the private overload.
        this(context, (byte) 0);
    }

    private CircleImageView(final Context context, final byte b) {
        // Passing false turns off the layout blocking that LayoutBlockImageView offers.
        super(context, false);
        // Calls super directly, because this class's setScaleType override never forwards the
        // value.
        super.setScaleType(DEFAULT_SCALE_TYPE);
        initialized = true;
        // Replays a shader update requested while the superclass was still being constructed.
        if (pendingUpdate) {
            updateShader();
            pendingUpdate = false;
        }
    }

    @Override
    public ScaleType getScaleType() {
        // Always reports CENTER_CROP, whatever ImageView holds.
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    public void setScaleType(final ScaleType scaleType) {
        // Any other type throws; CENTER_CROP itself is accepted but not forwarded, since the
        // constructor has already set it.
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.",
                    scaleType));
        }
    }

    @Override
    public void setAdjustViewBounds(final boolean adjustViewBounds) {
        // Only false is accepted; true throws.
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (circularDisabled) {
            super.onDraw(canvas);
        } else {
            // The background is painted first, under the fill and the image, filling viewRect,
            // which is inset by half the border for ROUND_RECT.
            if (viewRect != null && background != null) {
                background.setBounds((int) viewRect.left, (int) viewRect.top,
                        (int) viewRect.right, (int) viewRect.bottom);
                background.draw(canvas);
            }

            if (bitmap != null) {
                // The fill goes under the image, so it shows through transparent pixels of the
                // bitmap.
                if (fillColor != Color.TRANSPARENT) {
                    if (type == ShapeType.ROUND_RECT) {
                        // 圆角矩形
                        canvas.drawRoundRect(innerRect, roundRadius, roundRadius, fillPaint);
                    } else if (type == ShapeType.CIRCLE) {
                        // 圆
                        canvas.drawCircle(
                                innerRect.centerX(),
                                innerRect.centerY(),
                                circleRadius,
                                fillPaint);
                    }
                }

                if (type == ShapeType.ROUND_RECT) {
                    // 圆角矩形
                    canvas.drawRoundRect(innerRect, roundRadius, roundRadius, bitmapPaint);
                    if (borderWidth != 0) {
                        // The stroke follows viewRect, whose corners lie half a border further out
                        // than the image's; for example, a radius of 30 and a border of 4 give 32
                        // (integer division, so a border of 5 also adds 2).
                        canvas.drawRoundRect(viewRect,roundRadius + borderWidth / 2,
                                roundRadius + borderWidth / 2, borderPaint);
                    }
                } else if (type == ShapeType.CIRCLE) {
                    // 圆
                    canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, bitmapPaint);
                    if (borderWidth != 0) {
                        // The border circle radius is (shorter side-border)/2, which keeps the centered
                        // stroke inside the view.
                        canvas.drawCircle(getWidth() / 2, getHeight() / 2, innerCircleRadius, borderPaint);
                    }
                }
            }
        }
    }


    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes every rectangle and the crop matrix, so the shader is rebuilt.
        updateShader();
    }

    public int getBorderColor() {
        return borderColor;
    }

    /**
     * 设置外框颜色
     * @param borderColor 外框颜色
     */
    public void setBorderColor(int borderColor) {
        // An unchanged color is skipped to avoid a needless redraw.
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        // The paint is updated at once; updateShader also sets this color again whenever it runs
        // with a bitmap.
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    /**
     * 设置填充颜色
     * @param fillColor 填充颜色
     */
    public void setFillColor(int fillColor) {
        if (fillColor == this.fillColor) {
            return;
        }

        this.fillColor = fillColor;
        fillPaint.setColor(this.fillColor);
        invalidate();
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    /**
     * 设置外框宽度
     * @param borderWidth the width of the outer border
     */
    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        // The border width moves both rectangles and the radii, so a full recompute is needed
        // rather than a plain invalidate.
        updateShader();
    }

    /**
     * 配置是否变成圆形
     * @param disableCircularTransform true if you want the ImageView to directly use the source
     *            bitmap or fallback to super.onDraw(). false otherwise.
     */
    public void setDisableCircularTransformation(boolean disableCircularTransform) {
        if (circularDisabled != disableCircularTransform) {
            // refreshBitmap either drops the bitmap or rebuilds it from the current drawable,
            // depending on the new flag.
            circularDisabled = disableCircularTransform;
            refreshBitmap();
        }
    }

    public void setRoundRadius(int roundRadius) {
        // Does not redraw or recompute; the new radius appears on the next onDraw.
        this.roundRadius = roundRadius;
    }

    @Override
    public void setImageBitmap(final Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // Runs after super so that getDrawable already returns the new image.
        refreshBitmap();
    }

    @Override
    public void setImageDrawable(final Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable instanceof TiledBitmapDrawable) {
            // Tiled drawables skip the bitmap conversion and fall back to ImageView drawing; the
            // flag is set directly, so calling setDisableCircularTransformation(false) is needed
            // to switch circular drawing back on.
            circularDisabled = true;
        } else {
            refreshBitmap();
        }
    }

    @Override
    public void setImageURI(final Uri uri) {
        super.setImageURI(uri);
        refreshBitmap();
    }

    /**
     * 将drawable转成bitmap
     * @param drawable The Drawable to turn into a Bitmap.
     * @return A Bitmap from the given Drawable, or null.
     */
    private Bitmap getBitmapFromDrawable(final Drawable drawable) {
        // A missing drawable gives a null bitmap, so only the background is drawn.
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            // The drawable's own bitmap is used directly, with no drawing into a new one.
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable) {
                // The cached 2×2 bitmap is reused only while it is still reachable and not
                // recycled; the color is painted over it again each time.
                if (bitmapRef != null && bitmapRef.get() != null && !bitmapRef.get().isRecycled()) {
                    bitmap = bitmapRef.get();
                } else {
                    // ColorDrawable没有尺寸,用2*2
                    bitmap = BitmapUtils.createBitmap(2, 2, bitmapConfig);
                    bitmapRef = new WeakReference<Bitmap>(bitmap);
                }
            } else {
                // A zero intrinsic width or height falls back to 50 pixels.
                bitmap = BitmapUtils.createBitmap(
                        drawable.getIntrinsicWidth() != 0 ? drawable.getIntrinsicWidth() : 50,
                        drawable.getIntrinsicHeight() != 0 ? drawable.getIntrinsicHeight() : 50,
                        bitmapConfig);
            }

            final Canvas canvas = new Canvas(bitmap);
            // The drawable is stretched over the whole bitmap before it is drawn into it.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (final Exception e) {
            com.google.a.a.a.a.a.a_2.a();
            return null;
        }
    }

    /**
     * 刷新bitmap
     */
    private void refreshBitmap() {
        if (circularDisabled) {
            // Clearing the bitmap makes updateShader stop after the rectangles and onDraw skip the
            // image.
            bitmap = null;
        } else {
            bitmap = getBitmapFromDrawable(getDrawable());
        }
        updateShader();
    }

    /**
     * 更新着色器
     */
    private void updateShader() {
        if (!initialized) {
            // Remembers the request so the constructor can run it once the fields exist.
            pendingUpdate = true;
            return;
        }

        // Returns early until the view has been laid out; onSizeChanged calls this again then.
        if (getWidth() == 0 && getHeight() == 0) {
            return;
        }

        viewRect.set(0, 0, getWidth(), getHeight());
        // For example, a 100×80 view with a border of 4 gives innerRect (4, 4, 96, 76), which is
        // 92×72, so circleRadius is 36.
        innerRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth,
                viewRect.height() - borderWidth);

        circleRadius = Math.min(innerRect.height() / 2f, innerRect.width() / 2f);

        if (bitmap == null) {
            // Without a bitmap, the paints and matrix keep their last values and only the
            // background is drawn.
            invalidate();
            return;
        }

        // CLAMP repeats edge pixels outside the bitmap; with the center-crop matrix the bitmap
        // already covers innerRect.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setShader(shader);

        // The paints are reset on every call, so a changed border width reaches the stroke only
        // through this method.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        /*
        type 为1  圆形
        type 为2 圆角矩形
         */
        if (type == ShapeType.CIRCLE) {
            // In the 100×80 example with a border of 4 this gives (80 - 4) / 2 = 38, so the stroke
            // spans 36 to 40: it touches the image circle and stays inside the view.
            innerCircleRadius = (Math.min(viewRect.width(), viewRect.height()) - borderWidth) / 2f;
            circleRadius = Math.min(innerRect.width(), innerRect.height()) / 2;
        } else if (type == ShapeType.ROUND_RECT) {
            // Insets by half the border (integer division) so the centered stroke stays inside the
            // view; this also shrinks the rectangle the background is drawn in.
            viewRect.set(borderWidth / 2, borderWidth / 2, getWidth() - borderWidth / 2, getHeight() - borderWidth / 2);
        }

        // Resets the matrix so scales from earlier calls do not build up.
        shaderMatrix.set(null);
        float scale;
        float dx = 0;
        float dy = 0;

        // Compares aspect ratios by cross-multiplying: a bitmap that is relatively wider is scaled
        // to the height and centered horizontally, otherwise it is scaled to the width. For
        // example, a 200×100 bitmap in 92×72 gives 14400 > 9200, a scale of 0.72, a scaled width
        // of 144 and dx = -26.
        if (bitmapWidth * innerRect.height() > innerRect.width() * bitmapHeight) {
            scale = innerRect.height() / bitmapHeight;
            dx = (innerRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = innerRect.width() / bitmapWidth;
            dy = (innerRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // The offsets become whole pixels through (int)(d + 0.5), which truncates toward zero, so
        // -26 becomes -25; the offsets are then moved to innerRect's origin.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + innerRect.left,
                (int) (dy + 0.5f) + innerRect.top);
        shader.setLocalMatrix(shaderMatrix);

        invalidate();
    }

    public static void releaseStatic() {
    }

    public void setType(int type) {
        // Does not recompute; the shape-specific radius and rectangle are applied at the next
        // updateShader, for example on a resize, an image change or a border change.
        this.type = type;
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Not forwarded to View, so this background is painted only when circular drawing is on.
        this.background = background;
        updateShader();
        invalidate();
    }
}
