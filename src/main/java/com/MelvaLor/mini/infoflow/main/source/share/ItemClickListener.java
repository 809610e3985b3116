/*
 * Callback for a tap on a share menu or toolbar item view.
 */
package com.MelvaLor.mini.infoflow.main.source.share;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View v);
}
