package com.MelvaLor.mini.infoflow.main.channel.feed;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The single-channel windows that are open (weakly held, so a closed window is not kept).
 */
public final class ChannelPageRegistry {
    /**
     * The single instance, created when the class loads.
     */
    private static final ChannelPageRegistry INSTANCE = new ChannelPageRegistry();
    final List<WeakReference<View>> pages = new ArrayList<>();

    public static ChannelPageRegistry getInstance() {
        return INSTANCE;
    }

    public void register(View page) {
        // Entries are never removed here; a closed window's entry stays with a cleared reference,
        // so readers must skip nulls.
        pages.add(new WeakReference<>(page));
    }
}
