package com.MelvaLor.mini.infoflow.main.channel.popup.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.feature.webclient.OpenUrlTest;
import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article2.FeedCache;
import com.MelvaLor.mini.infoflow.data.db.store.InfoFlowDatabase;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.CardItemView;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.VideoCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.feed.UserGuideListView;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelContainer;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import localhost.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class DislikeMenuTest {

    /** From the launcher: a card's dislike button opens the reasons; a chosen reason goes to the server and the card leaves the feed and the database. */
    @Test
    public void aChosenReasonIsSentAndTheCardLeavesTheFeedAndTheDatabase() throws Exception {
        FeedServer server = FeedServer.startAndPoint();
        MainActivity activity = FeedStart.launch(null).get();
        ChannelContainer tabs = OpenUrlTest.find(activity.getWindow().getDecorView(), ChannelContainer.class);
        FeedStart.await(() -> FeedCache.getInstance().getCount(100L) > 0 && !(tabs.getCurrentListView() instanceof UserGuideListView)
                && OpenUrlTest.find(tabs.getCurrentListView(), BaseCardView.class) != null);
        int count = FeedCache.getInstance().getCount(100L);
        BaseCardView card = OpenUrlTest.find(tabs.getCurrentListView(), BaseCardView.class);
        final Article article = (Article) card.getInfoFlowCardData();

        OpenUrlTest.find(card, CardItemView.class).deleteButton.performClick();
        FeedStart.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup panel = (ViewGroup) popup.getContentView();
        findText(panel, "Dull").performClick();
        findText(panel, "Confirm").performClick();

        FeedStart.await(() -> server.notIn.contains(article.getId()) && FeedCache.getInstance().getCount(100L) == count - 1);
        assertNull(FeedCache.getInstance().findItem(100L, article.getId()));
        assertEquals("We will show fewer of these", ShadowToast.getTextOfLatestToast());
        FeedStart.await(() -> rows(article.getId()) == 0);
        assertTrue(!popup.isShowing());
        // The row goes, the next card shows in its place
        FeedStart.await(() -> OpenUrlTest.text(tabs.getCurrentListView(), article.getData().title) == null);
    }

    /** From the launcher, a dislike in a channel's window (a VIEW Intent's ext: URL) takes the row out of that window's list. */
    @Test
    public void aDislikeInAChannelWindowRemovesTheRow() throws Exception {
        FeedServer server = FeedServer.startAndPoint();
        MainActivity activity = FeedStart.launch(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("ext:info_flow_open_channel:ch_id=100&ch_title=Recommend"))).get();
        ChannelPage window = (ChannelPage) activity.hostContext.getWindowBase().getCurrentWindow();
        ListView list = window.getContentTab().getContentListView();
        FeedStart.await(() -> FeedCache.getInstance().getCount(100L) > 0 && OpenUrlTest.find(list, BaseCardView.class) != null);
        BaseCardView card = OpenUrlTest.find(list, BaseCardView.class);
        final Article article = (Article) card.getInfoFlowCardData();

        OpenUrlTest.find(card, CardItemView.class).deleteButton.performClick();
        // A tall row is first scrolled up; the reasons show 250 ms later.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ViewGroup panel = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        findText(panel, "Dull").performClick();
        findText(panel, "Confirm").performClick();
        FeedStart.await(() -> server.notIn.contains(article.getId()));
        // The row's collapse runs on the clock.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        FeedStart.await(() -> OpenUrlTest.text(list, article.getData().title) == null);
    }

    /** From the launcher: the dislike button of the Sports channel's video card shows "Not interested" by the button; its tap removes the card. */
    @Test
    public void aVideoCardsDislikeButtonRemovesTheCard() throws Exception {
        FeedServer.startAndPoint();
        ChannelContainer tabs = FeedStart.sports(FeedStart.launch(null).get());
        int count = FeedCache.getInstance().getCount(102L);
        ListView list = tabs.getCurrentListView();
        VideoCard card = null;
        for (int i = 0; card == null && i < list.getCount(); i++) {
            list.setSelection(i);
            FeedStart.await(() -> true);
            card = OpenUrlTest.find(list, VideoCard.class);
        }

        findText(card, "\u2715").performClick();
        Dialog bubble = ShadowDialog.getLatestDialog();
        assertTrue(bubble.isShowing());
        findText((ViewGroup) bubble.getWindow().getDecorView(), "Not interested").performClick();
        FeedStart.await(() -> FeedCache.getInstance().getCount(102L) == count - 1);
        assertNull(FeedCache.getInstance().findItem(102L, "102003"));
    }

    private static int rows(String id) {
        Cursor c = new InfoFlowDatabase().database.rawQuery("SELECT count(*) FROM news_list WHERE news_id = ?", new String[]{id});
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    private static TextView findText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup) {
                TextView found = findText((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
