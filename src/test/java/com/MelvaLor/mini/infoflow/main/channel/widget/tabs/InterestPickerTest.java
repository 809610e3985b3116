package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import static com.MelvaLor.mini.feature.webclient.OpenUrlTest.find;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.base.host.view.StatCounter;
import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.InterestCard;
import com.MelvaLor.mini.infoflow.article2.FeedCache;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.main.channel.widget.feed.UserGuideListView;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelContainer;

import localhost.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The interest tag card's "more" opens the picker (event 227, ChannelListUpdater); the tags chosen on the card go to the server (RolesRequest) and the picker closes. */
@RunWith(RobolectricTestRunner.class)
public class InterestPickerTest {

    private static View findTab(View view, String tag) {
        if (view instanceof ScrollHost && tag.equals(((ScrollHost) view).getData())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findTab(((ViewGroup) view).getChildAt(i), tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void moreOnAnInterestCardOpensThePickerAndTheChosenTagsGoToTheServer() throws Exception {
        FeedServer server = FeedServer.startAndPoint();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ChannelContainer tabs = find(activity.getWindow().getDecorView(), ChannelContainer.class);
            FeedStart.await(() -> tabs.getCurrentListView() != null && !(tabs.getCurrentListView() instanceof UserGuideListView) && tabs.getCurrentListView().getCount() > 5);

            // An interest tag card at the top of the first channel (no server card becomes one).
            Card card = new InterestCard();
            card.type = CardType.INTEREST_TAG;
            card.setId("interest_tags");
            FeedCache.getInstance().prependItem(100L, card);
            ListView list = tabs.getCurrentListView();
            ((BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
            FeedStart.await(() -> find(list, InterestTagView.class) != null);

            // a tag chosen on the card comes along into the picker
            findTab(find(list, InterestTagView.class), "奇闻").performClick();
            findTab(find(list, InterestTagView.class), "更多").performClick();
            StatCounter windows = activity.hostContext.getWindowBase();
            FeedStart.await(() -> windows.getTopWindow() instanceof ChannelListAdapter);
            ChannelListAdapter picker = (ChannelListAdapter) windows.getTopWindow();
            find(picker, PressableTextView.class).performClick();
            FeedStart.await(() -> server.received.stream().anyMatch(r -> r[0].startsWith("user/role") && r[1].contains("奇闻")));
            FeedStart.await(() -> windows.getTopWindow() != picker);
        } finally {
            server.stop();
        }
    }
}
