package com.MelvaLor.mini.services.location;

/**
 * A place the device is at: its coordinates and the city they fall in.
 */
public final class UcLocation {
    public double latitude;
    public double longitude;
    /**
     * Null when the place could not be named. loadLastLocation gives "" instead.
     */
    public String city;
}
