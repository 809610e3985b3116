package com.MelvaLor.mini.infoflow.main.channel.widget.cardstack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric drives the main looper only when the test idles it, so every wait below is an
 * explicit idle call.
 */
@RunWith(RobolectricTestRunner.class)
public class CardStackLayoutTest {

    @Test
    public void aSwipeBringsTheNextPhotoOnTopAndAPullAtTheFirstSpringsBack() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<String> clicked = new ArrayList<>();
        final List<String> events = new ArrayList<>();
        CardStackLayout stack = new CardStackLayout(activity);
        stack.setAdapter(new PagerAdapter() {
            @Override
            public View getView(int position) {
                TextView card = new TextView(activity);
                card.setLayoutParams(new FrameLayout.LayoutParams(600, 400));
                card.setOnClickListener(v -> clicked.add(((TextView) v).getText().toString()));
                return card;
            }

            @Override
            public void updateView(int position, View view) {
                ((TextView) view).setText("photo " + position);
            }

            @Override
            public int getCount() {
                return 6;
            }
        });
        stack.setPagerListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(float position) {
            }

            @Override
            public void onPageSelected(int index) {
                events.add("selected " + index);
            }

            @Override
            public void onPageSwitching(int newIndex, int oldIndex) {
                events.add("switched " + oldIndex + "->" + newIndex);
            }
        });
        FrameLayout root = new FrameLayout(activity);
        // A fixed 1000x800 box makes a fifth of the width 200 px. Each swipe below travels 400 px,
        // twice the threshold.
        root.addView(stack, new FrameLayout.LayoutParams(1000, 800));
        activity.setContentView(root);
        // Flushes the pending layout so the cards are built and bound before the first touch.
        shadowOf(Looper.getMainLooper()).idle();

        // drag the top card left past a fifth of the width
        touch(stack, MotionEvent.ACTION_DOWN, 800);
        // Moves in two 200 px steps so the stack sees a drag rather than a jump from DOWN to UP.
        touch(stack, MotionEvent.ACTION_MOVE, 600);
        touch(stack, MotionEvent.ACTION_MOVE, 400);
        touch(stack, MotionEvent.ACTION_UP, 400);
        // 500 ms of looper time lets the settle animation finish before the index and the top card
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, stack.getCurrentIndex());
        assertEquals("photo 1", ((TextView) stack.getCurrentPager()).getText().toString());
        // Order matters: onPageSelected fires before onPageSwitching for the same swipe.
        assertEquals(List.of("selected 1", "switched 0->1"), events);

        // a tap on the top card opens it
        touch(stack, MotionEvent.ACTION_DOWN, 500);
        touch(stack, MotionEvent.ACTION_UP, 500);
        assertEquals(List.of("photo 1"), clicked);

        // back to the first card, then a pull to the right has nothing before it
        touch(stack, MotionEvent.ACTION_DOWN, 200);
        touch(stack, MotionEvent.ACTION_MOVE, 400);
        touch(stack, MotionEvent.ACTION_MOVE, 600);
        touch(stack, MotionEvent.ACTION_UP, 600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, stack.getCurrentIndex());
        touch(stack, MotionEvent.ACTION_DOWN, 200);
        touch(stack, MotionEvent.ACTION_MOVE, 400);
        touch(stack, MotionEvent.ACTION_MOVE, 600);
        touch(stack, MotionEvent.ACTION_UP, 600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // At index 0 a rightward pull has no earlier card, so the index stays put.
        assertEquals(0, stack.getCurrentIndex());
        assertEquals("photo 0", ((TextView) stack.getCurrentPager()).getText().toString());
        // The rejected pull must spring all the way back within the 500 ms idle.
        assertEquals(0.0f, stack.getTranslationX(), 0.01f);
    }

    /**
     * Every event has downTime equal to eventTime and a fixed y of 400, the middle of the 800 px
     * height. The event is recycled after dispatch because obtain() takes it from a pool.
     */
    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 400, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        // 16 ms is about one frame at 60 Hz, so each touch is handled in a frame of its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }
}
