/*
 * Single callback that is handed the new index whenever a caller reports one.
 */
package com.MelvaLor.mini.infoflow.main.business.picview;

public interface PicIndexListener {
    void onIndexChanged(int newIndex);
}
