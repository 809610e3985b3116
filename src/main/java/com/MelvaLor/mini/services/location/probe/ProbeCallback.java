/*
 * Receives a ClassProbeTask result: onFound when the class loads, otherwise onMissing.
 */
package com.MelvaLor.mini.services.location.probe;

public interface ProbeCallback {
    void onFound();

    void onMissing();
}
