/* Stand-in: the vendor setting that picks the text field implementation; this build uses the system one. */
package com.ucweb.common.config;

public final class EditTextConfig {
    public static boolean useSystemEditText() {
        return true;
    }
}
