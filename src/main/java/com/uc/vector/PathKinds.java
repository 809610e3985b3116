package com.uc.vector;

/**
 * Secondary values of the PathFlags presets.
 */
final class PathKinds {
    /**
     * The same numbers as PathConstants.second and third, but a separate set.
     */
    static final int second = 2;
    static final int third = 3;
}
