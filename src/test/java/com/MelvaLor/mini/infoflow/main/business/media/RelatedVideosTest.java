package com.MelvaLor.mini.infoflow.main.business.media;

import static com.MelvaLor.mini.feature.webclient.OpenUrlTest.tap;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;

import com.MelvaLor.mini.config.AppConfig;
import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article2.FeedCache;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelContainer;

import localhost.FeedServer;
import localhost.VpsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.List;

/** Related videos, asked of the feed server while a video plays, go into the feed after the clicked card. */
@RunWith(RobolectricTestRunner.class)
public class RelatedVideosTest {
    private static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        FeedStart.await(Duration.ofMillis(20), condition);
    }

    private static List<Card> cards() {
        return FeedCache.getInstance().getChannel(102L) == null ? new java.util.ArrayList<>() : FeedCache.getInstance().getChannel(102L).articles;
    }

    @Test
    public void relatedVideosGoInAfterTheClickedCard() throws Exception {
        FeedServer feed = FeedServer.startAndPoint();
        VpsServer.startAndPoint().put("http://video.test/102003", "Highlights", "http://cdn.test/102003.mp4");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // the A/B setting makes Sports the home feed's video channel
        AppConfig.putString("home_tab_video_channel_id", "102");
        ChannelContainer tabs = FeedStart.sports(FeedStart.launch(null).get());
        await(() -> cards().size() > 8);
        // the video card's play button plays it and asks for its related videos (515), which go in while it plays
        ListView list = tabs.getCurrentListView();
        com.MelvaLor.mini.infoflow.main.channel.widget.immerse.VideoCard card = null;
        for (int row = 0; card == null && row < list.getAdapter().getCount(); row++) {
            list.setSelection(row);
            shadowOf(Looper.getMainLooper()).idle();
            card = com.MelvaLor.mini.feature.webclient.OpenUrlTest.find(list, com.MelvaLor.mini.infoflow.main.channel.widget.immerse.VideoCard.class);
        }
        String clicked = card.getData().getId();
        int before = cards().size();
        tap(card, "\u25B6");
        await(() -> cards().size() > before);

        assertTrue(feed.requests.stream().anyMatch(r -> r.contains("/article/" + clicked + "/related_video?")));
        assertTrue(cards().get(cards().indexOf(card.getData()) + 1).getId().startsWith("10016"));
    }
}
