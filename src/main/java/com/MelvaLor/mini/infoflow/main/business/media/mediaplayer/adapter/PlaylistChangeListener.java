/*
 * Callback that PlaylistData invokes with whether the playlist has more than one item.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.adapter;

public interface PlaylistChangeListener {
    void onVisibilityChanged(boolean visible);
}
