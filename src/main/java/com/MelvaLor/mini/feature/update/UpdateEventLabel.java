/*
 * Mutable event label shared by one dialog's listeners; it stays "other" until a click or event
 * sets it.
 */
package com.MelvaLor.mini.feature.update;

public final class UpdateEventLabel {
    public String label = "other";

    @Override
    public final String toString() {
        return this.label;
    }
}
