/*
 * Base of the node tree: each node owns a paint state linked to its parent's, plus a bounds
 * rectangle. draw reads the scaled stroke width that setScale computes and the shader and dash
 * effect that updateDashPath builds. Those calls must therefore run before draw for their values
 * to take effect. setProperty records each value together with a flag bit. The stroke lookups walk
 * up the parent chain to the nearest state with that bit set.
 */
package com.uc.vector;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

abstract class VectorNode extends TransformNode {
    /**
     * Never null: both constructors assign it, the copy constructor through PaintState's copy
     * constructor.
     */
    final PaintState state;

    /**
     * Starts as the empty rectangle at 0,0, and expandBounds only ever grows it.
     */
    RectF bounds = new RectF();

    public VectorNode() {
        super();
        state = new PaintState();
    }

    public VectorNode(VectorNode copy) {
        super();
        // The bounds are copied into a new RectF. The matrix is not carried over, so the copy
        // starts with none.
        this.bounds = new RectF(copy.bounds);
        this.state = new PaintState(copy.state);
    }

    public void setScale(float scale, VScaleTransform transform, boolean sync) {
        final PaintState paint = state;
        // With sync the scale is used as given; otherwise it is multiplied by the drawable
        // density, so density 2 and scale 1.5 give 3.
        paint.scale = sync ? scale : BinaryVectorDrawable.density * scale;
        // An unset width counts as 1 before scaling. With scale 3 and a set width of 2,
        // strokeWidth becomes 6.
        paint.strokeWidth = paint.scale * (VProperty.STROKE_WIDTH.isSet(paint.flags) ? paint.stroke.width : 1);
        // The miter limit falls back to 4, the same default StrokeState uses, and is then scaled
        // the same way.
        paint.miterLimit = paint.scale * (VProperty.STROKE_MITER_LIMIT.isSet(paint.flags) ? paint.stroke.miterLimit : 4);
    }

    final void includePoint(float x, float y) {
        expandBounds(x, y, x, y);
    }

    /**
     * Only grows the rectangle: each edge moves outward when the new value lies beyond it and is
     * otherwise left alone.
     */
    final void expandBounds(float left, float top, float right, float bottom) {
        if (this.bounds.left > left) {
            this.bounds.left = left;
        }
        if (this.bounds.top > top) {
            this.bounds.top = top;
        }
        if (this.bounds.right < right) {
            this.bounds.right = right;
        }
        if (this.bounds.bottom < bottom) {
            this.bounds.bottom = bottom;
        }
    }

    /**
     * Order matters, because updateBounds reads the geometry that setScale has just transformed.
     */
    public void transform(float scale, VScaleTransform transform, boolean sync) {
        this.setScale(scale, transform, sync);
        this.updateBounds();
    }

   public final void setProperty(VProperty type, Object... values) {
       final PaintState paint = this.state;
        // Properties ordered after FILL_FILTER write into the stroke state, so that state is
        // created on first use.
        final boolean out = type.ordinal() > VProperty.FILL_FILTER.ordinal();
        if (out && paint.stroke == null) {
            paint.stroke = new StrokeState();
        }

        switch (type) {
            case OPACITY:
                // Each value must already be boxed in the type its case casts to, or a
                // ClassCastException is thrown; OPACITY takes an Integer.
                paint.alpha = (Integer) values[0];
                break;
            case FILL:
                if (values[0] instanceof Integer) {
                    paint.fill.color = (Integer) values[0];
                } else {
                    // Any fill that is not an Integer is taken as a shader source, and the fill
                    // colour is then left as it was.
                    paint.fill.shaderSource = (ShaderSource) values[0];
                }
                break;
            case FILL_RULE:
                paint.fill.fillType = ((FillRule) values[0]).fillType;
                break;
            case FILL_OPACITY:
                paint.fill.alpha = (Integer) values[0];
                break;
            case STROKE:
                paint.stroke.color = (Integer) values[0];
                break;
            case STROKE_OPACITY:
                paint.stroke.alpha = (Integer) values[0];
                break;
            case STROKE_WIDTH:
                paint.stroke.width = (Float) values[0];
                break;
            case STROKE_LINE_CAP:
                paint.stroke.cap = ((StrokeCap) values[0]).cap;
                break;
            case STROKE_LINE_JOIN:
                paint.stroke.join = ((StrokeJoin) values[0]).join;
                break;
            case STROKE_MITER_LIMIT:
                paint.stroke.miterLimit = (Float) values[0];
                break;
            case STROKE_DASH_ARRAY:
                paint.stroke.dashArray = (float[]) values[0];
                break;
            case STROKE_DASH_OFFSET:
                paint.stroke.dashPhase = (Float) values[0];
                break;
            default:
                // Property types not handled here return at this point and leave flags untouched.
                return;
        }
        // The lookups test this flag bit, so a value written without it would be ignored.
        paint.flags |= type.mask;
    }

    /**
     * 描边设置
     */
    public final boolean applyToPaint(Paint paint) {
        // Returns true only when the paint has been fully set up for a stroke; false leaves the
        // paint unchanged.
        boolean success = false;
        PaintState pt = this.state;
        if (pt != null) {
            // 描边设置
            boolean hasStroke = false;
            // A stroke set anywhere up the parent chain enables stroking, and the alpha below
            // reads the nearest stroke state in that chain.
            StrokeState stroke = null;
            for (PaintState state = pt; state != null; state = state.parent) {
                if (state.stroke != null) {
                    hasStroke = true;
                    stroke = state.stroke;
                    break;
                }
            }

            // The stroke colour comes from the nearest state with STROKE set, which may not be the
            // stroke state found above.
            final int strokeColor;
            boolean strokeColorSet = false;
            if (hasStroke) {
                int color = 0;
                for (PaintState state = pt; state != null; state = state.parent) {
                    if (VProperty.STROKE.isSet(state.flags)) {
                        color = state.stroke.color;
                        strokeColorSet = true;
                        break;
                    }
                }
                strokeColor = color;
            } else {
                strokeColor = 0;
            }
            // Stroke
            final int strokeAlpha = hasStroke ? stroke.alpha * pt.alpha / 255 : 0;
            // Stroking needs a stroke color set up the chain, and is skipped when both the color
            // and the alpha resolve to 0.
            if (strokeColorSet && (strokeColor != 0 || strokeAlpha != 0)) {
                paint.setStyle(Paint.Style.STROKE);
                {
                    // Stroke Width
                    PaintState widthState = pt;
                    // Climbs to the nearest state with STROKE_WIDTH set, or to the root if none
                    // has it, and uses that state's already-scaled width. Until setScale runs,
                    // that width is 0.
                    while (!VProperty.STROKE_WIDTH.isSet(widthState.flags) && widthState.parent != null) {
                        widthState = widthState.parent;
                    }
                    paint.setStrokeWidth(widthState.strokeWidth);
                }
                {
                    // Stroke Line Cap
                    Paint.Cap cap = Paint.Cap.BUTT;
                    for (PaintState state = pt; state != null; state = state.parent) {
                        if (VProperty.STROKE_LINE_CAP.isSet(state.flags)) {
                            cap = state.stroke.cap;
                            break;
                        }
                    }
                    paint.setStrokeCap(cap);
                }
                {
                    // Stroke Line Join
                    Paint.Join join = Paint.Join.MITER;
                    for (PaintState state = pt; state != null; state = state.parent) {
                        if (VProperty.STROKE_LINE_JOIN.isSet(state.flags)) {
                            join = state.stroke.join;
                            break;
                        }
                    }
                    paint.setStrokeJoin(join);
                }
                {
                    // Stroke Miter Limit, falling back to the scaled limit of the last state
                    float limit = 0;
                    for (PaintState state = pt; state != null; state = state.parent) {
                        if (VProperty.STROKE_MITER_LIMIT.isSet(state.flags)) {
                            limit = state.stroke.miterLimit;
                            break;
                        }
                        if (state.parent == null) {
                            limit = state.miterLimit;
                            break;
                        }
                    }
                    paint.setStrokeMiter(limit);
                }
                {
                    // Stroke Color
                    paint.setColor(strokeColor);
                    paint.setAlpha(strokeAlpha);
                    paint.setShader(null);
                    // Stroke Dash: the effect updateDashPath built, or none
                    paint.setPathEffect(stroke.dashEffect);
                }

                success = true;
            }
        }
        return success;
    }

    /**
     * Builds per-node drawing objects ahead of draw: a fresh shader on every call, and a dash
     * effect only while dashEffect is still null.
     */
    public void updateDashPath(PaintState p) {
        if (this.state != null) {
            if(this.bounds != null && this.state.fill.shaderSource != null){
                this.state.fill.shader = this.state.fill.shaderSource.createShader();
            }
            // Once an effect exists it is kept, so a later change to dashArray does not rebuild
            // it.
            if (this.state.stroke != null && this.state.stroke.dashEffect == null && this.state.stroke.dashArray != null) {
                StrokeState stroke = this.state.stroke;
                float[] dashes = this.state.stroke.dashArray;

                // An odd number of dashes is repeated to get an even count
                final int count = dashes.length;
                // Example: [5, 3, 2] becomes [5, 3, 2, 5, 3, 2], with a total of 20.
                final int length = count % 2 == 0 ? count : count * 2;
                float[] intervals = new float[length];
                float total = 0;
                for (int i = 0; i < length; i++) {
                    intervals[i] = dashes[i % count];
                    total += intervals[i];
                }
                // Fix Phase
                if (total > 0) {
                    float phase = this.state.stroke.dashPhase;
                    // A negative phase is moved into range: -3 with total 20 gives -3 % 20 = -3,
                    // then 17. A positive phase is passed unchanged.
                    if (phase < 0) {
                        phase %= total;
                        phase += total;
                    }
                    stroke.dashEffect = new DashPathEffect(intervals, phase);
                } else {
                    // A pattern summing to zero or less gets no dash effect, so the stroke is
                    // drawn solid.
                    stroke.dashEffect = null;
                }
            }

        }

    }


    /**
     * Each subclass returns an independent copy of itself; GroupNode uses this to clone its
     * children.
     */
    protected abstract VectorNode copy();
    /**
     * Recomputes bounds from the node's current, already-scaled geometry.
     */
    public abstract void updateBounds();
    /**
     * Draws with the shared Paint, which each node reconfigures before use.
     */
    abstract void draw(Canvas canvas, Paint paint);
}
