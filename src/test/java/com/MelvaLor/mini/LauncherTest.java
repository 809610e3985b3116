package com.MelvaLor.mini;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.MelvaLor.mini.base.host.view.HistoryEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void startsAndShowsItsRootWindow() {
        // setup() runs create, start and resume, so by here the root window is shown and on top.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HistoryEntry root = activity.hostContext.getWindowBase().getRootWindow2();
        assertTrue(root.isShown());
        assertSame(root, activity.hostContext.getWindowBase().getTopWindow());
        // the window container is the Activity's content
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The background view sits inside the first child of android.R.id.content.
        assertSame(activity.hostContext.getWindowBase().getBackgroundView().getParent(), content.getChildAt(0));
    }
}
