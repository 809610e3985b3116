/*
 * Declares an empty final class with no fields or methods.
 */
package com.MelvaLor.mini.infoflow.card.cursor;

public final class Marker {}
