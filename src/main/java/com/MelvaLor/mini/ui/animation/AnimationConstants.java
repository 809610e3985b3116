/*
 * Declares an empty final class with no fields or methods.
 */
package com.MelvaLor.mini.ui.animation;

public final class AnimationConstants {
}
