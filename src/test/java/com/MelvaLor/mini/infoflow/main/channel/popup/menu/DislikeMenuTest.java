package com.MelvaLor.mini.infoflow.main.channel.popup.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article2.FeedCache;
import com.MelvaLor.mini.infoflow.card.model.FlowRequest;
import com.MelvaLor.mini.infoflow.card.request.FeedRequest;
import com.MelvaLor.mini.infoflow.data.db.store.InfoFlowDatabase;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.widget.citydata.ChannelCardInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import localhost.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class DislikeMenuTest {

    @Test
    public void aChosenReasonIsSentAndTheCardLeavesTheFeedAndTheDatabase() throws Exception {
        FeedServer server = FeedServer.startAndPoint();
        FeedRequest request = new FeedRequest();
        request.endTime = 100L;
        request.channelId = "100";
        request.pageSize = 1;
        final List<FlowRequest> loaded = new ArrayList<>();
        FeedCache.getInstance().load(request, (id, result) -> loaded.add(result));
        FeedStart.await(() -> !loaded.isEmpty() && FeedCache.getInstance().getCount(100L) > 0);
        int count = FeedCache.getInstance().getCount(100L);
        final Article article = (Article) FeedCache.getInstance().getItemAt(100L, 0);

        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout list = new FrameLayout(activity);
        View card = new View(activity);
        list.addView(card, new FrameLayout.LayoutParams(-1, 300));
        activity.setContentView(list);
        final List<Integer> events = new ArrayList<>();
        EntryVisitor host = (id, args, result) -> events.add(id);

        // the card's dislike button (event 101), as InfoFlowProxy builds the menu for a card with reasons
        PooledBundle bundle = PooledBundle.obtain();
        bundle.put(EventKeys.CARD, article);
        bundle.put(EventKeys.TIMESTAMP, 100L);
        ChannelHolder holder = new ChannelHolder(activity, host);
        ChannelParams params = new ChannelParams(holder.context);
        params.listener = holder.listener;
        params.cardInfo = ChannelCardInfo.fromParams(bundle);
        params.anchorView = card;
        params.layoutType = 0;
        holder.popup = ControllerFactory.create(params);
        holder.popup.show();
        FeedStart.await(() -> ((ChannelPopupPresenter) holder.popup).popupWindow.window != null);

        ViewGroup panel = (ViewGroup) ((ChannelPopupPresenter) holder.popup).popupWindow.window.getContentView();
        findText(panel, "Dull").performClick();
        findText(panel, "Confirm").performClick();

        FeedStart.await(() -> events.contains(25) && server.notIn.contains(article.getId()));
        assertEquals(count - 1, FeedCache.getInstance().getCount(100L));
        assertNull(FeedCache.getInstance().findItem(100L, article.getId()));
        assertEquals("We will show fewer of these", ShadowToast.getTextOfLatestToast());
        FeedStart.await(() -> rows(article.getId()) == 0);
        assertTrue(!((ChannelPopupPresenter) holder.popup).popupWindow.window.isShowing());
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
