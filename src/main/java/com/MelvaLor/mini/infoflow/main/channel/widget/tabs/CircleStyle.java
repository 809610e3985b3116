package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

/**
 * One coloured circle drawn behind a ChannelBar card: its colour, radius, and alpha (0 hides it).
 */
final class CircleStyle {
    /**
     * Each style belongs to one bar. Nothing here redraws it when a field changes.
     */
    final ChannelBar owner;
    int color;
    int radius;
    float alpha;

    CircleStyle(ChannelBar owner) {
        this.owner = owner;
    }
}
