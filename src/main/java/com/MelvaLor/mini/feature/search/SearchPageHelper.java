/*
 * Empty final class with no fields or methods.
 */
package com.MelvaLor.mini.feature.search;

public final class SearchPageHelper {
}
