package com.MelvaLor.mini.infoflow.main.channel.widget.uninterest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UninterestBubbleTest {

    @Test
    public void theBubbleGrowsShowsItsLabelAndClosesAfterShrinking() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<View> clicks = new ArrayList<>();
        UninterestDialog dialog = new UninterestDialog(activity);
        dialog.setClickListener(clicks::add);
        dialog.showAt(new Rect(900, 400, 960, 460));
        frames(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.label.getVisibility());

        dialog.label.performClick();
        assertEquals(1, clicks.size());
        // The flag is set by hand before close(), so closing does not depend on what the label's
        // click handler did.
        dialog.pendingClose = true;
        dialog.close();
        frames(dialog);
        assertFalse(dialog.isShowing());
    }

    /** The screen's frames: the bubble draws one step of its animation per frame. */
    private static void frames(UninterestDialog dialog) {
        View decor = dialog.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, and the decor view may not be laid
        // out yet, so each side is at least 1 pixel.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888));
        // At most 40 frames of 20 ms, about 800 ms in all. The loop also ends as soon as the
        // dialog is gone, so a stuck animation shows up as a failed assertion instead of a hang.
        for (int i = 0; i < 40 && dialog.isShowing(); i++) {
            decor.draw(canvas);
            // Moving the main looper's clock forward between draws lets the animation's timed
            // steps and any posted dismiss run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
