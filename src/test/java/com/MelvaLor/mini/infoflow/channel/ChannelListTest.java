package com.MelvaLor.mini.infoflow.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.mini.config.AppConfig;
import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelListTest {

    @Test
    public void defaultsWithoutTheServerThenTheServersListStoredAndAskedAgainAfterADay() throws Exception {
        FeedStart.startWithServer();
        // the server down and nothing stored: the default channels
        String url = AppConfig.getString("infoflow_server_url_master", "");
        // Port 9 makes the master unreachable, so both managers must fall back to their default
        // channels.
        AppConfig.putString("infoflow_server_url_master", "http://127.0.0.1:9/iflow/api/v1/");
        final List<List<Channel>> defaults = new ArrayList<>();
        new ChannelManager().fetchChannels(false, defaults::add);
        VideoChannelManager.getInstance().fetchChannels(false, defaults::add);
        // On a timeout, the number of lists that did arrive is printed before the failure is
        // rethrown.
        try { FeedStart.await(() -> defaults.size() == 2); } catch (AssertionError e) { System.out.println("DEFAULTS " + defaults.size()); throw e; }
        // One default channel for articles (100) and one for videos (10016).
        assertEquals(Arrays.asList(100L), ids(defaults.get(0)));
        assertEquals(Arrays.asList(10016L), ids(defaults.get(1)));

        // Pointing back at the feed server, so the next request is answered.
        AppConfig.putString("infoflow_server_url_master", url);
        final List<List<Channel>> got = new ArrayList<>();
        assertTrue(ChannelManager.getInstance().requestChannels(got::add));
        FeedStart.await(() -> got.size() == 1);
        // 200 only with a city stored; 103 is not a default channel but is in the list
        assertEquals(Arrays.asList(100L, 101L, 102L, 103L), ids(got.get(0)));
        // the same day no second request; a stored date of another day asks again
        assertFalse(ChannelManager.getInstance().fetchIfNeeded(got::add));
        // A month-day other than today makes fetchIfNeeded ask again; 01-02 is used on 1 January,
        // so the value always differs from today.
        AppConfig.putString("06364AA121710B2B4E1E3CAD29703D4F", "01-01".equals(today()) ? "01-02" : "01-01");
        assertTrue(ChannelManager.getInstance().fetchIfNeeded(got::add));
        FeedStart.await(() -> got.size() == 2);
        // a fresh manager reads the stored list
        final List<List<Channel>> stored = new ArrayList<>();
        // A new instance, not the singleton, so the list can only come from what was stored.
        new ChannelManager().fetchChannels(false, stored::add);
        FeedStart.await(() -> stored.size() == 1);
        assertEquals(ids(got.get(0)), ids(stored.get(0)));

        final List<List<Channel>> video = new ArrayList<>();
        assertTrue(VideoChannelManager.getInstance().requestVideoChannels(video::add));
        FeedStart.await(() -> video.size() == 1);
        assertEquals(Arrays.asList(10016L, 10017L), ids(video.get(0)));
    }

    /**
     * Month and day only, e.g. 03-07; the year plays no part.
     */
    private static String today() {
        return new java.text.SimpleDateFormat("MM-dd").format(new java.util.Date());
    }

    /**
     * Channel ids in list order, so both order and content are compared.
     */
    static List<Long> ids(List<Channel> list) {
        List<Long> ids = new ArrayList<>();
        for (Channel channel : list) {
            ids.add(channel.id);
        }
        return ids;
    }
}
