package com.MelvaLor.mini.infoflow.main.base.ad;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.feature.webclient.OpenUrlTest;
import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;
import com.MelvaLor.mini.infoflow.main.channel.widget.feed.InfoFlowListView;
import com.MelvaLor.mini.infoflow.main.channel.widget.feed.UserGuideListView;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelContainer;

import localhost.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadLogTest {

    /** An article opened from the feed is timed until back leaves its page, then uploaded to the feed server in a batch. */
    @Test
    public void anOpenedArticleIsTimedAndUploadedWhenBackLeavesIt() throws Exception {
        FeedServer server = FeedStart.startWithServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChannelContainer tabs = OpenUrlTest.find(activity.getWindow().getDecorView(), ChannelContainer.class);
        FeedStart.await(() -> !(tabs.getCurrentListView() instanceof UserGuideListView) && OpenUrlTest.find(tabs.getCurrentListView(), BaseCardView.class) != null);
        InfoFlowListView list = (InfoFlowListView) tabs.getCurrentListView();
        BaseCardView card = OpenUrlTest.find(list, BaseCardView.class);
        int position = list.getPositionForView(card);
        list.performItemClick(card, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
        AdUrlReporter reporter = AdUrlReporter.getInstance();
        assertTrue(reporter.currentItem != null);

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        String id = card.getInfoFlowCardData().getId();
        FeedStart.await(() -> server.received.stream().anyMatch(post -> "client_event".equals(post[0]) && post[1].contains(id)));
        assertTrue(reporter.currentItem == null && reporter.cache.articles.isEmpty());
        assertTrue(!activity.isFinishing());
    }
}
