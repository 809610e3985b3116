/*
 * Declares an empty final class with no fields or methods.
 */
package com.MelvaLor.mini.services.location.probe;

public final class LocationStub {
}
