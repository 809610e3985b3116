/*
 * An immutable pair of integers, primary and secondary, with a fixed set of shared instances.
 * ORIGIN is zero and zero, and each PRESET_ value pairs a PathConstants value with a PathKinds
 * value.
 */
package com.uc.vector;

final class PathFlags {
    final int primary;
    final int secondary;

    static final PathFlags ORIGIN    = new PathFlags(0, 0);
    static final PathFlags PRESET_1  = new PathFlags(PathConstants.view,     0);
    static final PathFlags PRESET_2  = new PathFlags(PathConstants.sixth,        PathKinds.second);
    static final PathFlags PRESET_3  = new PathFlags(PathConstants.second, PathKinds.second);
    static final PathFlags PRESET_4  = new PathFlags(PathConstants.tenth,  PathKinds.second);
    static final PathFlags PRESET_5  = new PathFlags(PathConstants.third,   PathKinds.second);
    static final PathFlags PRESET_6  = new PathFlags(PathConstants.ninth,    PathKinds.second);
    static final PathFlags PRESET_7  = new PathFlags(PathConstants.sixth,        PathKinds.third);
    static final PathFlags PRESET_8  = new PathFlags(PathConstants.second, PathKinds.third);

    /**
     * Stores the two values as given, without checking or combining them.
     */
    PathFlags(int p, int s) {
        primary = p;
        secondary = s;
    }
}
