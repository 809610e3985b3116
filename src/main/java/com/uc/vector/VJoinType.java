package com.uc.vector;

/**
 * How a view box fits its viewport.
 */
enum VJoinType {
    /**
     * MEET is the fit a ViewBox gets when none is given.
     */
    MEET,

    SLICE
}
