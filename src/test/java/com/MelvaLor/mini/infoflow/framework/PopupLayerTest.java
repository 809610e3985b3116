package com.MelvaLor.mini.infoflow.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.MelvaLor.mini.base.cache.MessageCenter;
import com.uc.common.util.app.AppContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopupLayerTest {

    @Test
    public void popupLayerShowsAndHidesInAViewTreeAndInItsOwnWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextProvider.init(activity.getApplication());
        MessageCenter.setListener((message, main) -> { });
        List<PopupLayer> hidden = new ArrayList<>();

        // Added to a view tree, the layer is shown and hidden through its visibility.
        PopupLayer inTree = new PopupLayer(activity);
        inTree.setContent(new View(activity));
        inTree.setListener(hidden::add);
        FrameLayout root = new FrameLayout(activity);
        root.addView(inTree);
        activity.setContentView(root);
        inTree.show(true);
        assertEquals(View.VISIBLE, inTree.getVisibility());
        inTree.hide(true);
        assertEquals(View.GONE, inTree.getVisibility());
        // The listener is called once per hide.
        assertEquals(1, hidden.size());

        PopupLayer inWindow = new PopupLayer(activity);
        inWindow.setContent(new View(activity));
        inWindow.setListener(hidden::add);
        // This layer is in no view tree. show attaches its container once the looper runs.
        inWindow.setPreCreate(false);
        inWindow.show(true);
        ShadowLooper.idleMainLooper();
        assertNotNull(inWindow.container.getParent());
        assertEquals(View.VISIBLE, inWindow.getVisibility());
        inWindow.hide(false);
        ShadowLooper.idleMainLooper();
        // After hide and an idle, the container is detached again, and the listener has now seen
        // both hides.
        assertNull(inWindow.container.getParent());
        assertEquals(2, hidden.size());
    }
}
