/*
 * A final class with no fields or methods.
 */
package com.MelvaLor.mini.feature.homepage.weather;

public final class WeatherConstants {
}
