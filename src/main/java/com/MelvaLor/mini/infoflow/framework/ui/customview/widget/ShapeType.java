/*
 * Integer shape constants stored in CircleImageView.type to choose between circle and
 * rounded-rectangle drawing.
 */
package com.MelvaLor.mini.infoflow.framework.ui.customview.widget;

/**
 *
 * 图形类型
 *
 */
public final class ShapeType {
    /**
     * 圆形
     */
    public static final int CIRCLE = 1;
    /**
     * 圆角矩形
     */
    public static final int ROUND_RECT = 2;

    private static final int[] VALUES = {CIRCLE, ROUND_RECT};

    protected ShapeType() {
    }
}
