package com.MelvaLor.mini.feature.homepage.shortcuts.item;

/**
 * The home page's shortcuts; the panel's presenter fills in the built-in ones.
 */
public final class ShortcutRepository {
    /**
     * Built when the class loads, so getInstance never returns null.
     */
    private static final ShortcutRepository INSTANCE = new ShortcutRepository();

    public static ShortcutRepository getInstance() {
        return INSTANCE;
    }
}
