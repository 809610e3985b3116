/*
 * Declares an empty interface with no methods or constants.
 */
package com.MelvaLor.mini.infoflow.main.bizcustom;

public interface BizConfigTag {
}
