package com.MelvaLor.mini.infoflow.main.base.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;

import localhost.FileHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdPingTest {

    private static Article ad(String id, String showUrl) {
        Article article = new Article();
        article.setId(id);
        article.getData().itemType = 8;
        article.getData().showImpressionUrl = showUrl;
        return article;
    }

    /**
     * Requests are matched by path suffix, because the host records more than the bare path.
     */
    private static long count(FileHost host, String path) {
        return host.requests.stream().filter(r -> r.endsWith(path)).count();
    }

    /**
     * After waiting for the count, the main looper and real time both advance so follow-up work
     * such as storage writes and retries settles; any extra request then shows up in the exact
     * counts below.
     */
    private static void settle(FileHost host, String path, long atLeast) throws Exception {
        FeedStart.await(java.time.Duration.ofMillis(100), () -> count(host, path) >= atLeast);
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void halfVisibleAdCardsPingTheirShowUrlAndFailedPingsAreKeptAndRetried() throws Exception {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        FileHost host = FileHost.shared();
        // Nothing is served at this path yet, so the first ping fails and is kept in storage.
        String late = host.baseUrl() + "/ad/late-show";
        List<Card> cards = new ArrayList<>();
        cards.add(ad("ad-1", late));
        ListView list = new ListView(launcher);
        list.setAdapter(new BaseAdapter() {
            public int getCount() { return cards.size(); }
            public Object getItem(int position) { return cards.get(position); }
            public long getItemId(int position) { return position; }
            public View getView(int position, View convert, ViewGroup parent) {
                BaseCardView view = new BaseCardView(parent.getContext()) {
                    public void initView(Context context) { }
                    public void bindCard(int size, Card card) { setCardData(card); }
                    public void recycle() { }
                    public int getCardType() { return 0; }
                    public void onMessage(int id, Message message) { }
                };
                view.bindCard(0, cards.get(position));
                view.setMinimumHeight(300);
                return view;
            }
        });
        launcher.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        AdUrlManager manager = CollectorHolder.getInstance();

        // Scanning pings the visible ad card once and stores the failed ping as one valid item.
        manager.scanCards(list, false);
        settle(host, "/ad/late-show", 1);
        assertEquals(1, count(host, "/ad/late-show"));
        FeedStart.await(java.time.Duration.ofMillis(100), () -> !manager.storage.loadValidItems().isEmpty());
        assertEquals(1, manager.storage.loadValidItems().size());

        // From now on the late path answers, so the kept ping can succeed when it is retried.
        host.put("/ad/late-show", new byte[1], "text/plain");
        String shown = host.put("/ad/second-show", new byte[1], "text/plain");
        cards.add(ad("ad-2", shown));
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        // After this scan the new card's URL is pinged and the kept late ping is sent a second
        // time.
        manager.scanCards(list, true);
        settle(host, "/ad/second-show", 1);
        settle(host, "/ad/late-show", 2);
        // the answer is handled after the server has counted the request
        FeedStart.await(java.time.Duration.ofMillis(100), () -> manager.storage.loadValidItems().isEmpty());
        // Each URL is pinged exactly as often as expected: once for the new card, and twice for
        // the first card's URL (the failure plus one retry).
        assertEquals(1, count(host, "/ad/second-show"));
        assertEquals(2, count(host, "/ad/late-show"));
        assertTrue(manager.storage.loadValidItems().isEmpty());
    }
}
