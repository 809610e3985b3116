package com.uc.vector;

import android.graphics.Matrix;

import java.util.ArrayDeque;

/**
 * The transform that scaling hands down the node tree: a matrix with a save/restore stack, so a
 * group's own matrix applies to its children only.
 */
final class VScaleTransform {
    Matrix matrix = new Matrix();
    private final ArrayDeque<Matrix> saved = new ArrayDeque<Matrix>();

    void setScale(float sx, float sy) {
        matrix.setScale(sx, sy);
    }

    void save() {
        // Saves a copy, so later changes to matrix leave the saved one as it was.
        saved.push(new Matrix(matrix));
    }

    void restore() {
        // Every restore needs an earlier save; an empty stack throws.
        matrix = saved.pop();
    }

    void concat(Matrix m) {
        // preConcat applies m before the current matrix, in the child's own space.
        matrix.preConcat(m);
    }
}
