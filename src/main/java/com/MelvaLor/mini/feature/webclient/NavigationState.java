package com.MelvaLor.mini.feature.webclient;

import java.util.ArrayList;
import java.util.List;

/**
 * The window's own history of which page it showed (home page or web page), so back and forward
 * can move between the two layers.
 */
final class NavigationState {
    private final List<Integer> pages = new ArrayList<>();
    /**
     * -1 while empty, and getCurrent then gives -1.
     */
    private int index = -1;

    int getCurrent() {
        return index < 0 ? -1 : pages.get(index);
    }

    /** A page other than the current one drops the forward entries and becomes the newest. */
    void setCurrent(int page) {
        if (getCurrent() != page) {
            // Example: pages [1, 0] at index 0 after a back; setCurrent(0) cuts to [1], appends 0
            // and moves to index 1. The same page twice adds nothing.
            while (pages.size() > index + 1) {
                pages.remove(pages.size() - 1);
            }
            pages.add(page);
            index++;
        }
    }

    boolean canGoBack() {
        return index > 0;
    }

    boolean canGoForward() {
        return index < pages.size() - 1;
    }

    void goBack() {
        if (canGoBack()) {
            index--;
        }
    }

    void goForward() {
        if (canGoForward()) {
            index++;
        }
    }
}
