package com.MelvaLor.mini.feature.homepage.searchbar.engine;

/**
 * Told when the engine picker opens, closes, and which engine was picked.
 */
public interface EnginePopupListener {
    void onPopupShow();

    void onPopupDismiss();

    void onItemSelected(Object item);
}
