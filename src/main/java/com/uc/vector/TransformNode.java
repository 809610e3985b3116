/*
 * Base holding an optional matrix; getMatrix returns null when no matrix has been set.
 */
package com.uc.vector;

import android.graphics.Matrix;

abstract class TransformNode {
    Matrix matrix;

    public Matrix getMatrix() {
        return matrix;
    }
}
