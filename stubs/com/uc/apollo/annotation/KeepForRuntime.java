/* Stand-in: the Apollo media engine's keep marker for members that native code reaches. */
package com.uc.apollo.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface KeepForRuntime {
}
