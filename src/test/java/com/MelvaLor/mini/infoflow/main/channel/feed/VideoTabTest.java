package com.MelvaLor.mini.infoflow.main.channel.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article2.FeedCache;
import com.MelvaLor.mini.infoflow.article2.SingletonHolder;
import com.MelvaLor.mini.infoflow.card.request.FeedRequest;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.channel.widget.card3.VideoCardView2;
import com.MelvaLor.mini.infoflow.main.channel.widget.feed.ScrollMode;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.ImmersionView;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelContainer2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localhost.FeedServer;
import localhost.VpsServer;

/** Issue 6 job 9 and issue 7 job 4: the video tab's channels, and the immersive list of a video (like, share, comment, title; the next video plays as it scrolls). */
@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {
    @Test
    public void theVideoTabShowsItsChannelsAndAVideoOpensALoopingListWithLikesAndRelatedPages() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        FeedServer server = FeedStart.startWithServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final List<Object> current = new ArrayList<>();
        final Map<Integer, Object[]> sent = new HashMap<>();
        EntryVisitor parent = (id, a, r) -> {
            if (id == 403) {
                current.add(a.get(EventKeys.CURRENT_ITEM));
            } else if (a != null) {
                sent.put(id, new Object[] {a.get(EventKeys.CARD), a.get(EventKeys.TITLE), a.get(EventKeys.SUBTITLE), a.get(EventKeys.TIMESTAMP)});
            }
            return false;
        };
        // as the feed InfoFlowController makes them
        ChannelManager videoTabs = new ChannelManager(activity, activity.hostContext.getInfoFlowPanel(), parent);
        VideoChannelPage page = new VideoChannelPage(activity, activity.hostContext.getWindowBase(), parent, activity);

        ChannelContainer2 tabs = videoTabs.getTabs();
        FeedStart.await(() -> tabs.getTabCount() > 0);
        assertEquals(10016L, tabs.getCurrentChannelId());
        // shown, a tap on the channel's tab (the strip's SELECTED_INDEX, the host's SWITCH_TAB_INDEX) keeps its page
        activity.addContentView(tabs, new ViewGroup.LayoutParams(-1, -1));
        FeedStart.await(() -> findText(tabs, "Video") != null);
        ((View) findText(tabs, "Video").getParent()).performClick();
        FeedStart.await(() -> tabs.getCurrentChannelId() == 10016L);
        ((ViewGroup) tabs.getParent()).removeView(tabs);

        FeedRequest request = new FeedRequest();
        request.endTime = 10016L;
        request.channelId = "10016";
        request.pageSize = 1;
        FeedCache.getInstance().load(request, (id, result) -> { });
        FeedStart.await(() -> FeedCache.getInstance().getCount(10016L) > 0);
        Card video = (Card) FeedCache.getInstance().getItemAt(10016L, 0);
        page.openVideoList(video);
        ImmersionView list = page.channelView;
        assertSame(list, activity.hostContext.getWindowBase().getCurrentWindow());

        // the list reaches its end: the related videos come as the next page
        list.contentView.getListView().setState(ScrollMode.LOADING);
        FeedStart.await(() -> SingletonHolder.getInstance().data.items.size() > 1);
        assertTrue(server.requests.toString().contains("/article/" + video.getId() + "/related_video?"));
        assertEquals(4, SingletonHolder.getInstance().data.items.size());

        // like, then take it back (dislike)
        VideoCardView2 row = findRow(list);
        View like = findText(row, "Like");
        like.performClick();
        FeedStart.await(() -> Integer.valueOf(1).equals(server.likes.get(video.getId())));
        assertEquals("Liked", ShadowToast.getTextOfLatestToast());
        like.performClick();
        FeedStart.await(() -> Integer.valueOf(0).equals(server.likes.get(video.getId())));

        // share sends the title and the link (105, as InfoFlowProxy reads them); comment (138) and title (22) the card
        Article first = (Article) SingletonHolder.getInstance().data.items.get(0);
        findText(row, "Share").performClick();
        assertEquals(first.getData().title, sent.get(105)[1]);
        assertEquals(first.getUrl(), sent.get(105)[2]);
        findText(row, "Comment").performClick();
        assertSame(first, sent.get(138)[0]);
        assertEquals(10016L, sent.get(138)[3]);
        findText(row, first.getData().title).performClick();
        assertSame(first, sent.get(22)[0]);

        // the list scrolls on (a finger's scroll puts the window in touch mode; out of it a ListView
        // keeps row 0 selected and goes back to it): the next video becomes the current one (403, a
        // play id of its own) and the player plays it
        Article next = (Article) SingletonHolder.getInstance().data.items.get(1);
        VpsServer.startAndPoint().put(next.getFirstId(), "Next", "http://cdn.test/next.mp4");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ReflectionHelpers.callInstanceMethod(list.getViewRootImpl(), "ensureTouchMode", ClassParameter.from(boolean.class, true));
        list.contentView.getListView().smoothScrollBy(row.getHeight(), 100);
        FeedStart.await(() -> current.contains(next));
        assertTrue(next.getPlayStat().playId != null);
        FeedStart.await(() -> Integer.valueOf(1).equals(MessageSender.getInstance().callWithWhat(MessageIds.IS_PLAYING)));
        assertEquals(next.getFirstId(), MediaFlowController.getPlayerUrl());
        assertEquals(1, list.immersionAdapter.selection.index);
    }

    private static View findText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static VideoCardView2 findRow(View view) {
        if (view instanceof VideoCardView2) {
            return (VideoCardView2) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                VideoCardView2 found = findRow(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
