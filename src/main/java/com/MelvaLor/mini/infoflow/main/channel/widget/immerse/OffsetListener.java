/*
 * Callback interface that receives two floats and an int when an offset changes.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

public interface OffsetListener {
    void onOffsetChanged(float f, float f2, int i);
}
