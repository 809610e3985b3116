package com.MelvaLor.mini.infoflow.main.channel.widget.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article2.FeedCache;
import com.MelvaLor.mini.infoflow.card.request.FeedRequest;
import com.MelvaLor.mini.infoflow.data.net.base.LoadType;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.channel.widget.card.ImageTextCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.card2.LoadingCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.card2.SingleImageCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.card2.ThreeImageCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The feed list shows the server's cards through the card adapter, and its footer loads more. */
@RunWith(RobolectricTestRunner.class)
public class FeedListTest {
    private final List<Object[]> events = new ArrayList<>();
    private final EntryVisitor host = (what, data, result) -> {
        events.add(new Object[]{what, data == null ? null : data.get(EventKeys.CARD_DATA), data == null ? null : data.get(EventKeys.ENABLE_LOAD_MORE)});
        return true;
    };

    private static String footerText(InfoFlowListView list) {
        ViewGroup footer = (ViewGroup) list.getChildAt(list.getChildCount() - 1);
        return ((TextView) footer.getChildAt(0)).getText().toString();
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theChannelsCardsShowAndTheFooterGoesFromLoadMoreToLoadingToNoMore() throws Exception {
        FeedStart.startWithServer();
        List<Object> loaded = new ArrayList<>();
        FeedRequest request = new FeedRequest();
        request.endTime = 101;
        request.channelId = "101";
        request.mode = LoadType.NEW;
        request.pageSize = 1;
        FeedCache.getInstance().clearChannel(101);
        FeedCache.getInstance().load(request, (id, result) -> loaded.add(result));
        FeedStart.await(() -> !loaded.isEmpty());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InfoFlowListView list = new InfoFlowListView(activity, host);
        list.setAdapter(new CardAdapter(host, 101, null, 0));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        // a tall window, so every row and the footer are laid out
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 6000);
        // as the channel page does once its cards are shown: the footer starts taking states
        list.state = ScrollMode.PENDING;
        list.setState(ScrollMode.IDLE);
        // one row per card, of the card's own view, bound to it
        assertEquals(4, list.getAdapter().getCount() - 1);
        for (int i = 0; i < 4; i++) {
            Card card = FeedCache.getInstance().getItemAt(101, i);
            View row = list.getChildAt(i);
            assertTrue(row.getClass().getSimpleName(), row instanceof ThreeImageCard || row instanceof SingleImageCard);
            assertEquals(card.getType(), ((BaseCardView) row).getCardType());
            assertTrue(hasText(row, ((com.MelvaLor.mini.infoflow.article.Article) card).getData().title));
        }

        // a tap on a row opens its card (22)
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals(22, events.get(events.size() - 1)[0]);

        // the footer: load more, a tap loads (23), then no more
        assertEquals("Load more", footerText(list));
        list.getChildAt(list.getChildCount() - 1).performClick();
        assertEquals("Loading…", footerText(list));
        assertEquals(23, events.get(events.size() - 1)[0]);
        assertEquals(Boolean.FALSE, events.get(events.size() - 1)[2]);
        list.setState(ScrollMode.NO_MORE);
        assertEquals("No more", footerText(list));
    }

    @Test
    public void theGuideListShowsItsFixedCardsAndTheLoggedOutListTheLogo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        com.uc.common.util.app.AppContextProvider.init(activity.getApplication());
        UserGuideListView guide = new UserGuideListView(activity, host);
        activity.setContentView(guide);
        guide.setLoading(true);
        shadowOf(Looper.getMainLooper()).idle();
        // ten spinning placeholders, then the guide: its link row above them
        assertEquals(10, guide.getAdapter().getCount());
        assertEquals(View.VISIBLE, ((LoadingCard) guide.getChildAt(0)).badgeView.getVisibility());
        guide.showGuideItems();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(11, guide.getAdapter().getCount());
        assertTrue(guide.getChildAt(0) instanceof ImageTextCard);
        assertTrue(guide.getChildAt(1) instanceof LoadingCard);

        guide.applyVideoSkin();
        activity.setContentView(guide);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, guide.getAdapter().getCount());
        assertTrue(guide.getChildAt(0) instanceof ImageView);
        assertTrue(((ImageView) guide.getChildAt(0)).getDrawable() != null);
    }

    /** A drag that stops near the end of page 1, the footer not yet on screen, loads nothing yet and throws nothing; at the footer it loads page 2. */
    @Test
    public void aDragStoppingNearTheEndBeforeTheFooterShowsThrowsNothing() throws Exception {
        localhost.FeedServer server = FeedStart.startWithServer();
        com.MelvaLor.mini.MainActivity launcher = FeedStart.launch(null).get();
        com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelContainer tabs = com.MelvaLor.mini.feature.webclient.OpenUrlTest.find(
                launcher.getWindow().getDecorView(), com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelContainer.class);
        FeedStart.await(() -> tabs.getCurrentListView() != null && tabs.getCurrentListView().getCount() > 10);
        InfoFlowListView list = (InfoFlowListView) tabs.getCurrentListView();
        int cards = list.getCount() - 1;
        // the lowest first row at which the footer is still below the screen
        for (int first = cards - 1; first >= 0 && (first == cards - 1 || list.getLastVisiblePosition() >= cards); first--) {
            list.setSelection(first);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(list.getLastVisiblePosition() >= cards - 3 && list.getLastVisiblePosition() < cards);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);
        list.setSelection(cards);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);
        FeedStart.await(() -> list.getCount() - 1 > cards);
        assertTrue(server.requests.stream().anyMatch(r -> r.contains("/channel/100?") && r.contains("method=his")));
    }
}
