package com.MelvaLor.mini.infoflow.main.business.guide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.common.util.app.AppContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GuideOnceTest {
    /**
     * Each call adds a fresh guide view to the same root and counts how many of two tries make it
     * show. The result is 0, 1 or 2.
     */
    private int showTwice(Activity activity, FrameLayout root, int type) {
        GuideController guide = GuideFactory.createGuide(activity, type);
        View view = guide.getView();
        root.addView(view);
        int shown = 0;
        for (int i = 0; i < 2; i++) {
            // Hiding the whole subtree before each try means only showIfNeeded can make any part
            // of it visible.
            setVisibility(view, View.INVISIBLE);
            guide.showIfNeeded();
            if (anyVisible(view)) {
                shown++;
            }
            // Eight seconds of looper time let any timed hide or delayed work from this try finish
            // before the next one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        }
        return shown;
    }

    private static void setVisibility(View view, int visibility) {
        view.setVisibility(visibility);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setVisibility(((ViewGroup) view).getChildAt(i), visibility);
            }
        }
    }

    /**
     * A view counts as shown if it or any descendant is VISIBLE, whatever its parents' visibility.
     */
    private static boolean anyVisible(View view) {
        boolean visible = view.getVisibility() == View.VISIBLE;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visible |= anyVisible(((ViewGroup) view).getChildAt(i));
            }
        }
        return visible;
    }

    @Test
    public void eachGuideShowsOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextProvider.init(activity.getApplication());
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        // Types 1, 4 and 5 must each show on the first try only.
        assertEquals(1, showTwice(activity, root, 1));
        assertEquals(1, showTwice(activity, root, 4));
        assertEquals(1, showTwice(activity, root, 5));
        // The pull-down guide is never offered.
        assertEquals(0, showTwice(activity, root, 2));
    }
}
