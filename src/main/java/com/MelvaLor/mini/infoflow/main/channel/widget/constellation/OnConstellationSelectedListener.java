/*
 * Receives the chosen name when the dialog's confirm button is tapped.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.constellation;

public interface OnConstellationSelectedListener {
    void onSelected(String name);
}
