/*
 * Marker interface that declares no methods for its implementers.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

public interface ChannelMarker {
}
