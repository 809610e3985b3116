/*
 * Declares a final utility class that has no members.
 */
package com.MelvaLor.mini.feature.homepage.shortcuts;

public final class ShortcutUtils {
}
