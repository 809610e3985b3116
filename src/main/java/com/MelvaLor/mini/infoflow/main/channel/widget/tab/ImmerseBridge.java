/*
 * Wraps a ChannelContainer, kept in a package-visible final field, as a TabEventListener.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

final class ImmerseBridge implements TabEventListener {
    final ChannelContainer container;

    ImmerseBridge(ChannelContainer channelContainer) {
        this.container = channelContainer;
    }
}
