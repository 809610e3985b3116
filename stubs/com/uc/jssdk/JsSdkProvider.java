/* Stand-in: the vendor JS bridge SDK (com.uc.jssdk). */
package com.uc.jssdk;

public final class JsSdkProvider {
    private static final JsSdkContext CONTEXT = new JsSdkContext();

    public static JsSdkContext get() {
        return CONTEXT;
    }
}
