/*
 * An empty final class with no fields or methods.
 */
package com.MelvaLor.mini.feature.card;

public final class MultiWindowConstants {}
