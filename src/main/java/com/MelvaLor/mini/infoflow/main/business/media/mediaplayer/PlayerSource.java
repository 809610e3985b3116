/*
 * Empty interface; VideoSource holds one in its source field.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

public interface PlayerSource {
}
