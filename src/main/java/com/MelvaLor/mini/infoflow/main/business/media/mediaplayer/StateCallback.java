/*
 * Declares no methods; ApolloPlayer.setMediaHandler only stores an instance.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

public interface StateCallback {
}
