/*
 * Declares a final class with no fields or methods.
 */
package com.ucweb.share;

public final class ShareUtil {
}
