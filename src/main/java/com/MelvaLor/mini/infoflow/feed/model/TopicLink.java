/*
 * Icon, name and url of a topic, bound to a fixed AudioInfo2 owner.
 */
package com.MelvaLor.mini.infoflow.feed.model;

public final class TopicLink {
    final AudioInfo2 owner;
    String icon;
    String name;
    String url;

    public TopicLink(AudioInfo2 owner) {
        this.owner = owner;
    }
}
