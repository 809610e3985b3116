package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import static org.junit.Assert.assertEquals;
import static com.MelvaLor.mini.feature.webclient.OpenUrlTest.find;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article2.FeedCache;
import com.MelvaLor.mini.infoflow.card.request.FeedRequest;
import com.MelvaLor.mini.infoflow.data.converter.CardTypeRouter;
import com.MelvaLor.mini.infoflow.data.net.base.LoadType;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.CardItemView;
import com.MelvaLor.mini.infoflow.main.channel.widget.factory.WidgetFactory;

import localhost.FeedServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The article cards the router gives are made by the factory, bind their card, and their delete button reports 101. */
@RunWith(RobolectricTestRunner.class)
public class ArticleCardsTest {
    private final List<Object[]> events = new ArrayList<>();
    private final EntryVisitor host = (what, data, result) -> {
        events.add(new Object[]{what, data == null ? null : data.get(EventKeys.CARD_DATA)});
        return true;
    };


    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** An article as the feed's JSON gives it, routed to its card type as the feed does. */
    private static Article routed(String json) throws Exception {
        Article article = Article.fromJson(new JSONObject(json), false);
        return (Article) CardTypeRouter.getInstance().route(article, false);
    }

    /** As CardAdapter makes a row: the factory's view for the card's type, then the card bound to it. */
    private BaseCardView row(Activity activity, Card card, Class<?> expected) {
        BaseCardView view = WidgetFactory.createWidget(card.getType(), activity, host);
        assertSame(expected, view.getClass());
        view.setCardData(card);
        view.bindCard(0, card);
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(view);
        parent.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        parent.layout(0, 0, 480, parent.getMeasuredHeight());
        return view;
    }

    @Test
    public void eachArticleCardBindsItsCardAndTheDeleteButtonSends101() throws Exception {
        FeedServer server = FeedStart.startWithServer();
        List<Object> loaded = new ArrayList<>();
        FeedRequest request = new FeedRequest();
        request.endTime = 100;
        request.channelId = "100";
        request.mode = LoadType.NEW;
        request.pageSize = 1;
        FeedCache.getInstance().clearChannel(100);
        FeedCache.getInstance().load(request, (id, result) -> loaded.add(result));
        FeedStart.await(() -> !loaded.isEmpty());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // from the feed server: three pictures, then one picture
        Article three = (Article) FeedCache.getInstance().getItemAt(100, 0);
        assertTrue(shows(row(activity, three, ThreeImageCard.class), three.getData().title));
        Article single = (Article) FeedCache.getInstance().getItemAt(100, 1);
        BaseCardView singleRow = row(activity, single, SingleImageCard.class);
        assertTrue(shows(singleRow, single.getData().title));

        String page = server.baseUrl() + "/page/";
        String picture = "\"thumbnails\":[{\"url\":\"" + server.baseUrl() + "/img/a.png\",\"width\":640,\"height\":360}]";
        Article title = routed("{\"id\":\"t1\",\"title\":\"Only words\",\"url\":\"" + page + "t1\",\"item_type\":4}");
        assertTrue(shows(row(activity, title, TitleCard.class), "Only words"));
        Article text = routed("{\"id\":\"t2\",\"title\":\"Short text\",\"url\":\"" + page + "t2\",\"item_type\":62}");
        assertTrue(shows(row(activity, text, DeletableTitleCard.class), "Short text"));
        Article large = routed("{\"id\":\"t3\",\"title\":\"Wide view\",\"url\":\"" + page + "t3\",\"item_type\":6," + picture + "}");
        assertTrue(shows(row(activity, large, DimLayer.class), "Wide view"));
        Article titled = routed("{\"id\":\"t4\",\"title\":\"With a face\",\"url\":\"" + page + "t4\",\"item_type\":5," + picture
                + ",\"is_wemedia\":true,\"wm_author\":{\"name\":\"Ann Lee\",\"author_icon\":{\"url\":\"" + server.baseUrl() + "/img/ann.png\"}}}");
        BaseCardView titledRow = row(activity, titled, TitledArticleCard.class);
        assertTrue(shows(titledRow, "With a face"));
        assertTrue(shows(titledRow, "Ann Lee"));

        // the delete button of a card reports 101 with the card
        find(singleRow, CardItemView.class).deleteButton.performClick();
        assertEquals(101, events.get(events.size() - 1)[0]);
        assertSame(single, events.get(events.size() - 1)[1]);
    }
}
