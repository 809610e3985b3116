package com.MelvaLor.mini.feature.homepage;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The home page as a browser window holds it: a frame around the page its controller built.
 */
public final class HomePageProxy extends FrameLayout {
    public final HomePageController controller;

    public HomePageProxy(Context context, HomePageController controller) {
        super(context);
        this.controller = controller;
        // A view can have only one parent, so each controller's view goes into one proxy.
        addView(controller.getView());
    }
}
