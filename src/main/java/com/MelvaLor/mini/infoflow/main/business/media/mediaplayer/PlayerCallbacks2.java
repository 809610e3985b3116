/*
 * Empty interface with no methods.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

public interface PlayerCallbacks2 {
}
