package com.MelvaLor.mini.infoflow.main.channel.widget.expand;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.MelvaLor.mini.infoflow.article.DislikeInfo;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterestRevealTest {

    @Test
    public void thePanelOpensOverTheCardAndHandsOnTheChosenReasons() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout list = new FrameLayout(activity);
        View card = new View(activity);
        // A full-width card 300 px tall for the panel to open over.
        list.addView(card, new FrameLayout.LayoutParams(-1, 300));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        List<DislikeInfo> reasons = new ArrayList<>(Arrays.asList(new DislikeInfo(11, "Seen it"), new DislikeInfo(12, "Dull")));
        final List<Object> chosen = new ArrayList<>();
        final List<Boolean> closed = new ArrayList<>();
        // The listener records only the DISLIKE_ITEMS value of each event it gets.
        InterestRevealPanel panel = new InterestRevealPanel(activity, (id, args, result) -> chosen.add(args.get(EventKeys.DISLIKE_ITEMS)), card, reasons, true, false);
        ExpandLayout layout = new ExpandLayout(activity, panel, closed::add);
        activity.addContentView(layout, new FrameLayout.LayoutParams(-1, -1));
        // Here collapse() brings the panel on screen and expand() takes it away. The 400 ms idles
        // let each animation end.
        layout.collapse();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(2, count(panel, "Seen it") + count(panel, "Dull"));
        // Besides the given reasons, the panel adds one fixed "Not interested" entry.
        assertEquals(1, count(panel, "Not interested"));

        find(panel, "Dull").performClick();
        find(panel, "Confirm").performClick();
        // Only the clicked reason (id 12) is handed on, as a one-element list in a single event.
        assertEquals(Arrays.asList(Arrays.asList(reasons.get(1))), chosen);

        layout.expand(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The close callback fires exactly once, with true.
        assertEquals(Arrays.asList(true), closed);
    }

    /**
     * Counts matching TextViews depth-first. A matching TextView is not searched further, and
     * contentEquals compares the styled text's characters.
     */
    private static int count(ViewGroup group, String text) {
        int n = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                n++;
            } else if (child instanceof ViewGroup) {
                n += count((ViewGroup) child, text);
            }
        }
        return n;
    }

    /**
     * Returns the first match depth-first, or null. A missing label therefore fails at
     * performClick with a NullPointerException.
     */
    private static TextView find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup) {
                TextView found = find((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
