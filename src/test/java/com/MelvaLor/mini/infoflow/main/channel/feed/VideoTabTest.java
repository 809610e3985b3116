package com.MelvaLor.mini.infoflow.main.channel.feed;

import static com.MelvaLor.mini.feature.webclient.OpenUrlTest.text;
import static com.MelvaLor.mini.feature.webclient.OpenUrlTest.tap;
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
import com.MelvaLor.mini.feature.webclient.BrowserWindow;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article2.SingletonHolder;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.channel.widget.card3.VideoCardView2;
import com.MelvaLor.mini.infoflow.main.channel.widget.feed.ScrollMode;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.ImmersionView;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelContainer2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;


import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.PlayVideoCardTest;

import localhost.FeedServer;
import localhost.VpsServer;

/** The video tab's channels (reached by ext:switch_main_tab), and from the launcher the immersive list of a played feed video (comment and title open the page over it; the next video plays as it scrolls; a row's Like). */
@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {
    @Test
    public void theVideoTabShowsItsChannelsAndAVideoOpensALoopingListWithRelatedPages() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        FeedServer server = FeedStart.startWithServer();
        MainActivity activity = FeedStart.launch(null).get();
        // ext:switch_main_tab (as a page or card link brings it) shows the video tab below the home page, and back.
        MessageSender.getInstance().sendWithObject(MessageIds.MSG_OPEN_URL, "ext:switch_main_tab:tab_name=video");
        FeedStart.await(() -> com.MelvaLor.mini.feature.webclient.OpenUrlTest.find(activity.getWindow().getDecorView(), ChannelContainer2.class) != null);
        ChannelContainer2 tabs = com.MelvaLor.mini.feature.webclient.OpenUrlTest.find(activity.getWindow().getDecorView(), ChannelContainer2.class);
        FeedStart.await(() -> tabs.getTabCount() > 0 && tabs.isShown());
        assertEquals(10016L, tabs.getCurrentChannelId());
        // shown, a tap on the channel's tab (the strip's SELECTED_INDEX, the host's SWITCH_TAB_INDEX) keeps its page
        FeedStart.await(() -> text(tabs, "Video") != null);
        ((View) text(tabs, "Video").getParent()).performClick();
        FeedStart.await(() -> tabs.getCurrentChannelId() == 10016L);
        // The channel's page loads its cards from the server; its first video is played, and its video list opened
        android.widget.ListView cards = ((com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelPageView) tabs.getCurrentTabView()).getContentListView();
        FeedStart.await(() -> com.MelvaLor.mini.feature.webclient.OpenUrlTest.find(cards, com.MelvaLor.mini.infoflow.main.channel.widget.immerse.VideoCard.class) != null);
        assertTrue(server.requests.toString().contains("/channel/10016?"));
        com.MelvaLor.mini.infoflow.main.channel.widget.immerse.VideoCard card = com.MelvaLor.mini.feature.webclient.OpenUrlTest.find(cards, com.MelvaLor.mini.infoflow.main.channel.widget.immerse.VideoCard.class);
        tap(card, "\u25B6");
        Card video = card.getData();
        // the card's end view (VideoEndCardView, which nothing creates) would send 352, the feed INFOFLOW_VIDEO_PLAY
        MessageSender.getInstance().sendEmpty(MessageIds.INFOFLOW_VIDEO_PLAY);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ImmersionView list = (ImmersionView) activity.hostContext.getWindowBase().getCurrentWindow();

        // the list reaches its end: the related videos come as the next page
        list.contentView.getListView().setState(ScrollMode.LOADING);
        FeedStart.await(() -> SingletonHolder.getInstance().data.items.size() > 1);
        assertTrue(server.requests.toString().contains("/article/" + video.getId() + "/related_video?"));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        VideoCardView2 row = findRow(list);

        // comment (138) and title (22) open the article's page in a browser window over the list; back returns to it
        Article first = (Article) SingletonHolder.getInstance().data.items.get(0);
        text(row, "Comment").performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(first.getUrl(), shadowOf(((BrowserWindow) activity.hostContext.getWindowBase().getCurrentWindow()).getWebView().webView).getLastLoadedUrl());
        activity.hostContext.getWindowBase().popWindow(false);
        assertSame(list, activity.hostContext.getWindowBase().getCurrentWindow());
        text(row, first.getData().title).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(first.getUrl(), shadowOf(((BrowserWindow) activity.hostContext.getWindowBase().getCurrentWindow()).getWebView().webView).getLastLoadedUrl());
        activity.hostContext.getWindowBase().popWindow(false);

        // the list scrolls on (a finger's scroll puts the window in touch mode; out of it a ListView
        // keeps row 0 selected and goes back to it): the next video becomes the current one (a play
        // id of its own) and the player plays it
        Article next = (Article) SingletonHolder.getInstance().data.items.get(1);
        VpsServer.startAndPoint().put(next.getFirstId(), "Next", "http://cdn.test/next.mp4");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ReflectionHelpers.callInstanceMethod(list.getViewRootImpl(), "ensureTouchMode", ClassParameter.from(boolean.class, true));
        list.contentView.getListView().smoothScrollBy(row.getHeight(), 100);
        FeedStart.await(() -> list.immersionAdapter.selection.index == 1);
        assertTrue(next.getPlayStat().playId != null);
        FeedStart.await(() -> Integer.valueOf(1).equals(MessageSender.getInstance().callWithWhat(MessageIds.IS_PLAYING)));
        assertEquals(next.getFirstId(), MediaFlowController.getPlayerUrl());

        // the back key (its down and up reach the window) closes the list
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        FeedStart.await(() -> activity.hostContext.getWindowBase().getCurrentWindow() != list);
        MessageSender.getInstance().sendWithObject(MessageIds.MSG_OPEN_URL, "ext:switch_main_tab:tab_name=home");
        FeedStart.await(() -> !tabs.isShown() && com.MelvaLor.mini.feature.webclient.OpenUrlTest.find(activity.getWindow().getDecorView(),
                com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelContainer.class).isShown());
    }

    /** The list opened by a video article's row; a short drag shows the playing row's menu, whose Like a user's taps reach. */
    @Test
    public void aRowsLikeInTheListOpenedFromAVideoArticleReachesTheServer() throws Exception {
        VpsServer.startAndPoint().put("http://video.test/103001", "Boat trip", "http://cdn.test/103001.mp4");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        FeedServer server = FeedStart.startWithServer();
        MainActivity activity = PlayVideoCardTest.launch();
        PlayVideoCardTest.tapBoatTripRow(activity);
        FeedStart.await(() -> activity.hostContext.getWindowBase().getCurrentWindow() instanceof ImmersionView
                && Integer.valueOf(1).equals(MessageSender.getInstance().callWithWhat(MessageIds.IS_PLAYING)));
        ImmersionView list = (ImmersionView) activity.hostContext.getWindowBase().getCurrentWindow();
        VideoCardView2 row = findRow(list);
        // the playing row's menu hides as its video starts; a finger's short drag of the list (the same video plays on) shows it
        assertTrue(!text(row, "Like").isShown());
        PlayVideoCardTest.swipe(list, 100, 300, 100, 270);
        assertTrue(text(row, "Like").isShown());
        assertEquals("http://video.test/103001", MediaFlowController.getPlayerUrl());
        // a first touch brightens the menu (its buttons are off while that runs); then a tap on Like likes the video, a second takes it back
        finger(list, text(row, "Like"));
        assertEquals(null, server.likes.get("103001"));
        finger(list, text(row, "Like"));
        FeedStart.await(() -> Integer.valueOf(1).equals(server.likes.get("103001")));
        assertEquals("Liked", ShadowToast.getTextOfLatestToast());
        finger(list, text(row, "Like"));
        FeedStart.await(() -> Integer.valueOf(0).equals(server.likes.get("103001")));
    }

    /** A finger's tap where the view shows in the window. */
    private static void finger(View window, View view) {
        int[] at = new int[2];
        int[] base = new int[2];
        view.getLocationInWindow(at);
        window.getLocationInWindow(base);
        PlayVideoCardTest.swipe(window, at[0] - base[0] + view.getWidth() / 2f, at[1] - base[1] + view.getHeight() / 2f, at[0] - base[0] + view.getWidth() / 2f, at[1] - base[1] + view.getHeight() / 2f);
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
