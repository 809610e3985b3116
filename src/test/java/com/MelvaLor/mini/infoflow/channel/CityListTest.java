package com.MelvaLor.mini.infoflow.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.infoflow.dao.DaoManager;
import com.MelvaLor.mini.infoflow.dao.DataListener;
import com.MelvaLor.mini.infoflow.dao.HandlerMessage;
import com.MelvaLor.mini.infoflow.feed.key.ContentKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityListTest {

    @Test
    public void asksForTheCitiesWeeklyAndStoresThem() throws Exception {
        FeedStart.startWithServer();
        // Nothing has been asked yet, so the check starts out expired.
        assertTrue(ChannelTipChecker.getInstance().isExpired());
        final List<List<ContentKey>> stored = new ArrayList<>();
        FeedStart.await(() -> {
            // The request is sent again on every poll until a non-null list arrives. The 50 ms
            // sleep gives the handler time to answer before the check.
            HandlerMessage request = new HandlerMessage();
            request.worker = new DataListener() {
                @Override
                protected void onStatesLoaded(List<ContentKey> cities) {
                    stored.add(cities);
                }
            };
            Message msg = Message.obtain();
            // Message 12 is answered through onStatesLoaded.
            msg.what = 12;
            msg.obj = request;
            DaoManager.getInstance().handler.sendMessage(msg);
            Thread.sleep(50);
            return !stored.isEmpty() && stored.get(stored.size() - 1) != null;
        });
        List<ContentKey> cities = stored.get(stored.size() - 1);
        // The server lists three cities, and Guangzhou is the second.
        assertEquals(3, cities.size());
        assertEquals("Guangzhou", cities.get(1).contentId);
        // asked less than a week ago
        assertFalse(ChannelTipChecker.getInstance().isExpired());
    }
}
