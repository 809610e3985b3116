/*
 * Package-private descriptive fields bound to the AudioInfo2 given at construction, which cannot
 * change afterwards.
 */
package com.MelvaLor.mini.infoflow.feed.model;

public final class ExtraInfo {
    final AudioInfo2 owner;
    String badge;
    String cover;
    String desc;
    String icon;
    String link;
    int level;
    String name;
    String subtitle;
    String tag;

    public ExtraInfo(AudioInfo2 owner) {
        this.owner = owner;
    }
}
