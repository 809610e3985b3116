package com.MelvaLor.mini.infoflow.article2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.card.model.FlowRequest;
import com.MelvaLor.mini.infoflow.card.request.FeedRequest;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.data.net.base.LoadType;
import com.MelvaLor.mini.infoflow.main.UserRetention;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import localhost.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class FeedCacheTest {
    private final List<FlowRequest> results = new ArrayList<>();

    /** The feed asked UserRetention for the user tag; the next test's process starts without it. */
    @After
    public void forgetTheUserTag() throws Exception {
        // These are static fields and outlive the test. userTag goes back to null, and both times
        // to Long.MAX_VALUE.
        for (String name : new String[]{"userTag", "firstLaunchTime", "registerTime"}) {
            Field field = UserRetention.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, "userTag".equals(name) ? null : Long.MAX_VALUE);
        }
    }

    @Test
    public void pagesNewThenHistoryRoutesTheCardsAndARestartShowsTheStoredOnes() throws Exception {
        FeedServer server = FeedStart.startWithServer();
        FeedCache cache = FeedCache.getInstance();
        // Empties the channel in memory, so the counts below start from zero.
        cache.clearChannel(100);
        load(LoadType.NEW);
        assertEquals(10, cache.getCount(100));
        load(LoadType.HISTORY);
        assertEquals(20, cache.getCount(100));
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < 20; i++) {
            Card card = cache.getItemAt(100, i);
            assertTrue(ids.add(card.getId()));
            // one thumbnail: the single-image card; three: the three-image card
            assertEquals(i % 3 == 0 ? CardType.THREE_IMAGE : CardType.SINGLE_IMAGE, card.getType());
        }
        // The history page is requested with method=his.
        assertTrue(server.requests.get(server.requests.size() - 1).contains("method=his"));

        // a restart: nothing in memory, the first page comes from news_list
        cache.clearChannel(100);
        // With memory emptied, the next page must come from storage: the result is LOCAL and no
        // new request reaches the server.
        int asked = server.requests.size();
        load(LoadType.NEW);
        assertEquals(10, cache.getCount(100));
        assertEquals(LoadType.LOCAL, results.get(results.size() - 1).channel);
        assertEquals(asked, server.requests.size());
    }

    @Test
    public void removeIdsAndCleanCacheAreObeyed() throws Exception {
        FeedServer server = FeedStart.startWithServer();
        FeedCache cache = FeedCache.getInstance();
        cache.clearChannel(101);
        load(101, LoadType.NEW);
        assertEquals(4, cache.getCount(101));
        // From here on the server leaves out card 101001.
        server.notIn.add("101001");
        load(101, LoadType.RENEW);
        // renew comes with is_clean_cache: the page replaces the cached cards, without 101001
        assertEquals(3, cache.getCount(101));
        for (int i = 0; i < 3; i++) {
            assertFalse("101001".equals(cache.getItemAt(101, i).getId()));
        }
    }

    private void load(LoadType mode) throws Exception {
        load(100, mode);
    }

    private void load(long channel, LoadType mode) throws Exception {
        FeedRequest request = new FeedRequest();
        request.endTime = channel;
        request.channelId = String.valueOf(channel);
        request.mode = mode;
        request.pageSize = 1;
        // Counting first makes the wait end on this load's result, not an earlier one.
        final int before = results.size();
        FeedCache.getInstance().load(request, (id, result) -> results.add(result));
        FeedStart.await(() -> results.size() > before);
    }
}
