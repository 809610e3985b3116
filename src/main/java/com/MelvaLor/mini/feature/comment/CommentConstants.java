/*
 * Declares an empty final class with no fields or methods.
 */
package com.MelvaLor.mini.feature.comment;

public final class CommentConstants {
}
