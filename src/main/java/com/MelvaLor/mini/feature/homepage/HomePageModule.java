package com.MelvaLor.mini.feature.homepage;

/**
 * Entry to the home page part: its one manager.
 */
public final class HomePageModule {
    /**
     * Created with the class; all callers share one manager and its list.
     */
    private static final HomePageManager MANAGER = new HomePageManager();

    public static HomePageManager getManager() {
        return MANAGER;
    }
}
