/*
 * Callback invoked with a clicked item's id, its view and its position.
 */
package com.MelvaLor.mini.infoflow.main.business.media;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(long id, View view, int position);
}
