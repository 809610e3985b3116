package com.uc.apollo.media.dlna.privy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.uc.apollo.media.dlna.DLNADevInfo;
import com.uc.apollo.media.dlna.DLNAMediaController;
import com.uc.apollo.media.dlna.DLNAMediaControllerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DlnaCastTest {
    private final List<String> done = new ArrayList<>();
    private DLNADevInfo found;

    /**
     * Each 100 ms step moves the main looper forward, drains the worker's looper, then idles the
     * main looper again so replies posted back from the worker are handled in the same step.
     */
    private void run(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The worker handler may still be null. Its looper is only drained once it exists.
            if (DMCImpl.workerHandler != null) {
                shadowOf(DMCImpl.workerHandler.getLooper()).idle();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void castsToTheRendererFoundBySearch() {
        DLNAMediaController.addListener(new DLNAMediaControllerListener() {
            public void onDevAdded(DLNADevInfo device) { found = device; }
            public void onDevRemoved(DLNADevInfo device) { }
            public void onDevStatusUpdate(DLNADevInfo device, StatusType type) { }
            public void onDevExecuteActionSuccess(String devId, String action) { done.add(action); }
            public void onDevExecuteActionFailure(String devId, String action, int code) { done.add(action + " failed " + code); }
        });
        DLNAMediaController.open();
        // 7 s of simulated time for the search to report exactly one renderer.
        run(7000);
        assertEquals(1, DLNAMediaController.getDLNADevInfoCount());
        String id = found.ID;

        // Starting at 30000 ms adds a Seek after SetUrl and Start, and the reported position is at
        // least that far in.
        DLNAMediaController.start(id, "http://127.0.0.1/video.mp4", 30000);
        run(8000);
        assertEquals(DLNADevInfo.State.PLAYING, found.state);
        assertEquals("http://127.0.0.1/video.mp4", found.url);
        assertTrue(found.currentPosition >= 30000);

        DLNAMediaController.pause(id);
        run(3000);
        assertEquals(DLNADevInfo.State.PAUSED, found.state);
        DLNAMediaController.stop(id);
        run(3000);
        assertEquals(DLNADevInfo.State.STOPPED, found.state);
        // Each action succeeded, one at a time, in the order it was issued.
        assertEquals("[SetUrl, Start, Seek, Pause, Stop]", done.toString());
        DLNAMediaController.close();
    }
}
