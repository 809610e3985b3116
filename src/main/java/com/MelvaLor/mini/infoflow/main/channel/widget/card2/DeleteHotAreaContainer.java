/*
 * Contract for types that expose a ViewParent through getHotAreaContainer.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.view.ViewParent;

public interface DeleteHotAreaContainer {
    ViewParent getHotAreaContainer();
}
