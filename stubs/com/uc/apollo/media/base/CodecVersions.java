/* Stand-in: the Apollo engine's codec versions: 0 the system decoder, 1 the engine's own. */
package com.uc.apollo.media.base;

public final class CodecVersions {
    public static final int SYSTEM = 0;
    public static final int APOLLO = 1;

    private CodecVersions() {
    }

    /** The version to decode with for a requested one; unknown requests get the system decoder. */
    public static int resolve(int requested) {
        return requested == APOLLO ? APOLLO : SYSTEM;
    }
}
