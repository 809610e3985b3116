package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import static org.junit.Assert.assertEquals;
import static com.MelvaLor.mini.feature.webclient.OpenUrlTest.find;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.ArticleGroup;
import com.MelvaLor.mini.infoflow.article.ItemGroup;
import com.MelvaLor.mini.infoflow.feed.model.item.CardGroup;
import com.MelvaLor.mini.infoflow.main.channel.widget.photocard.PhotoCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.photocard.TextImageCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.special.SpecialWidget;
import com.MelvaLor.mini.infoflow.article.ConstellationCard;
import com.MelvaLor.mini.infoflow.article.TopicVoteCard;
import com.MelvaLor.mini.infoflow.cache.FlowItemCache;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.data.converter.CardTypeRouter;
import com.MelvaLor.mini.infoflow.feed.model.item.VoteTopic;
import com.MelvaLor.mini.infoflow.flow.json.KeyValueSet;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.widget.constellation.ConstellationDialog;
import com.MelvaLor.mini.infoflow.main.channel.widget.factory.WidgetFactory;
import com.MelvaLor.mini.infoflow.main.channel.widget.gif.GifImageCard;

import localhost.FeedServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The special cards (vote, score rating, stocks and sports live from the launcher, tags, horoscope, banner, photo cards, GIF) bind the feed's card and report their actions. */
@RunWith(RobolectricTestRunner.class)
public class FeedCardKindsTest {
    private final List<PooledBundle> sent = new ArrayList<>();
    private final List<Integer> codes = new ArrayList<>();
    private final EntryVisitor host = (what, data, result) -> {
        codes.add(what);
        PooledBundle copy = PooledBundle.obtain();
        for (int key : new int[]{EventKeys.CARD_DATA, EventKeys.URL, EventKeys.VOTE_DATA, EventKeys.SHARE_TYPE, EventKeys.SHARE_BITMAP, EventKeys.SHARE_INFO, EventKeys.ITEM_EXTRA}) {
            if (data != null && data.containsKey(key)) {
                copy.put(key, data.get(key));
            }
        }
        sent.add(copy);
        return true;
    };

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view that takes the tap on this text: the text itself or the nearest parent with a listener. */
    private static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }


    /** As the card adapter makes a row, laid out 480 px wide. */
    private BaseCardView row(Activity activity, Card card) {
        BaseCardView view = WidgetFactory.createWidget(card.getType(), activity, host);
        view.setCardData(card);
        view.bindCard(0, card);
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(view);
        activity.setContentView(parent);
        parent.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        parent.layout(0, 0, 480, parent.getMeasuredHeight());
        return view;
    }

    private static Card routed(Card card) {
        return CardTypeRouter.getInstance().route((com.MelvaLor.mini.infoflow.article.FeedItemCard) card, false);
    }

    @Test
    public void aVoteMovesTheBarsIsSentAndIsKeptForTheNextBind() throws Exception {
        FeedStart.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Card card = routed(new TopicVoteCard(VoteTopic.parseVoteTopic(new JSONObject("{\"id\":\"v1\",\"title\":\"Tea or coffee?\","
                + "\"url\":\"http://127.0.0.1/page/v1\",\"item_type\":13,\"topic_id\":\"tc\",\"positive_desc\":\"Tea\",\"negative_desc\":\"Coffee\","
                + "\"positive_votes\":3,\"negative_votes\":1}"))));
        assertEquals(CardType.TOPIC_VOTE, card.getType());
        BaseCardView view = row(activity, card);
        tap(withText(view, "Tea"));
        assertEquals(107, (int) codes.get(codes.size() - 1));
        assertEquals("Tea", sent.get(sent.size() - 1).get(EventKeys.VOTE_DATA));
        KeyValueSet kept = FlowItemCache.getInstance().get(1, "v1");
        assertEquals(0, kept.rangeStart);
        assertEquals(4, kept.rangeEnd);
        assertEquals(1, kept.step);
        // a new row for the same card shows the vote cast: no second vote
        int before = codes.size();
        tap(withText(row(activity, card), "Tea"));
        assertEquals(before, codes.size());
    }

    @Test
    public void aDraggedScoreIsSubmittedToTheServerAndShareMakesAPicture() throws Exception {
        FeedServer server = FeedStart.startWithServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Article article = Article.fromJson(new JSONObject("{\"id\":\"r1\",\"title\":\"Rate the film\",\"url\":\"" + server.baseUrl()
                + "/page/r1\",\"thumbnails\":[{\"url\":\"" + server.baseUrl() + "/img/r1.png\",\"width\":320,\"height\":200}],"
                + "\"share_url\":\"" + server.baseUrl() + "/page/r1?zzd_from=uc\",\"participant_cnt\":4,\"avg_score\":70}"), false);
        article.type = CardType.SHARE_CARD;
        BaseCardView view = row(activity, article);
        HorizontalScrollView picker = find(view, HorizontalScrollView.class);
        long down = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 20, 0));
        for (int x = 280; x >= 160; x -= 20) {
            picker.dispatchTouchEvent(MotionEvent.obtain(down, down + 300 - x, MotionEvent.ACTION_MOVE, x, 20, 0));
        }
        picker.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, 160, 20, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        View submit = withText(view, "Submit");
        assertEquals(View.VISIBLE, submit.getVisibility());
        submit.performClick();
        FeedStart.await(() -> server.scores.containsKey("r1"));
        int score = server.scores.get("r1");
        assertTrue(String.valueOf(score), score > 0 && score % 10 == 0);

        // share: first the picture of the rating, then the share itself
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        View shareIcon = null;
        for (ImageView image : new ArrayList<ImageView>() { { collect(view, this); } }) {
            if (image.getVisibility() == View.VISIBLE && image.hasOnClickListeners()) {
                shareIcon = image;
            }
        }
        assertNotNull(shareIcon);
        int before = codes.size();
        shareIcon.performClick();
        assertEquals(362, (int) codes.get(before));
        assertEquals(1, sent.get(before).get(EventKeys.SHARE_TYPE));
        assertTrue(sent.get(before).get(EventKeys.SHARE_BITMAP) instanceof Bitmap);
        assertEquals(2, sent.get(before + 1).get(EventKeys.SHARE_TYPE));
        assertEquals("Score Rate the film", sent.get(before + 1).get(EventKeys.SHARE_INFO));
    }

    private static void collect(View view, List<ImageView> into) {
        if (view instanceof ImageView) {
            into.add((ImageView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** The row of the channel's list that shows the text, scrolled into view. */
    private static View shownRow(ListView list, String text) throws Exception {
        View[] found = new View[1];
        // the page may still be sliding in: its rows are made once it is laid out
        FeedStart.await(() -> {
            for (int i = 0; found[0] == null && i < list.getCount(); i++) {
                list.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                found[0] = withText(list, text);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** From the launcher: the Sports channel's stock and sports-live cards and a video card's tag open their links in the browser window. */
    @Test
    public void stockAndSportsCardsOpenTheirLinks() throws Exception {
        com.MelvaLor.mini.MainActivity activity = FeedStart.launch();
        com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelContainer tabs = FeedStart.sports(activity);
        com.MelvaLor.mini.feature.webclient.BrowserWindow window = (com.MelvaLor.mini.feature.webclient.BrowserWindow) activity.hostContext.getWindowBase().getRootWindow2();

        tap(shownRow(tabs.getCurrentListView(), "Bolt"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://example.org/stock/b", shadowOf(window.getWebView().webView).getLastLoadedUrl());

        tap(shownRow(tabs.getCurrentListView(), "2 : 1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://example.org/match/m1", shadowOf(window.getWebView().webView).getLastLoadedUrl());

        // a tag of the video card
        tap(shownRow(tabs.getCurrentListView(), "Goals"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://example.org/tag/goals", shadowOf(window.getWebView().webView).getLastLoadedUrl());
    }

    /** From the launcher, a sign picked in the horoscope card's Change dialog brings its dates and reading from the feed server. */
    @Test
    public void aSignPickedOnTheHoroscopeCardShowsItsReading() throws Exception {
        com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelContainer tabs = FeedStart.sports(FeedStart.launch());
        ListView before = tabs.getCurrentListView();
        View card = shownRow(before, "Aries");
        while (!(card instanceof BaseCardView)) {
            card = (View) card.getParent();
        }
        tap(withText(card, "Change"));
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ListView signs = find(dialog.getWindow().getDecorView(), ListView.class);
        signs.performItemClick(signs.getChildAt(3), 3, 3);
        dialog.findViewById(com.MelvaLor.mini.infoflow.framework.ui.widget.dialog.BaseDialogBuilder.ID_CONFIRM).performClick();
        // the tabs are made again, on Sports, the card with the new sign's dates and reading
        FeedStart.await(() -> tabs.getCurrentListView() != null && tabs.getCurrentListView() != before);
        assertNotNull(shownRow(tabs.getCurrentListView(), "Steady work pays."));
        assertNotNull(withText(tabs.getCurrentListView(), "4.21-5.21"));
        assertEquals(102L, tabs.getCurrentChannelId());
    }

    @Test
    public void tagsSendTheirTaps() throws Exception {
        FeedStart.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Article tags = Article.fromJson(new JSONObject("{\"id\":\"k1\",\"title\":\"Topics\",\"url\":\"http://127.0.0.1/page/k1\","
                + "\"hyperlinks\":[{\"title\":\"Football\",\"url\":\"http://127.0.0.1/t/f\"},{\"title\":\"Tennis\",\"url\":\"http://127.0.0.1/t/t\"}]}"), false);
        tags.type = CardType.TAG;
        tap(withText(row(activity, tags), "Tennis"));
        assertEquals(237, (int) codes.get(codes.size() - 1));
    }

    @Test
    public void aTagRowBoundToAnotherItemDislikesThatItem() throws Exception {
        FeedStart.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Article first = Article.fromJson(new JSONObject("{\"id\":\"k1\",\"title\":\"Topics\",\"hyperlinks\":[{\"title\":\"Football\",\"url\":\"http://127.0.0.1/t/f\"}]}"), false);
        Article second = Article.fromJson(new JSONObject("{\"id\":\"k2\",\"title\":\"More\",\"hyperlinks\":[{\"title\":\"Golf\",\"url\":\"http://127.0.0.1/t/g\"}]}"), false);
        first.type = second.type = CardType.TAG;
        BaseCardView view = row(activity, first);
        // the list reuses the row for the next tag item
        view.setCardData(second);
        view.bindCard(1, second);
        find(view, com.MelvaLor.mini.infoflow.main.channel.widget.card2.ExpandedTouchView.class).performClick();
        assertEquals(101, (int) codes.get(codes.size() - 1));
        assertSame(second, sent.get(sent.size() - 1).get(EventKeys.CARD_DATA));
    }

    @Test
    public void theHoroscopeShowsItsSignAndTheSignDialogPicksAnother() throws Exception {
        FeedStart.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConstellationCard card = new ConstellationCard(com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard.parseConstellation(new JSONObject(
                "{\"id\":\"c1\",\"url\":\"http://127.0.0.1/page/c1\",\"item_type\":14,\"name\":\"Aries\",\"birth_date\":\"3.21-4.20\",\"index_star\":4,"
                + "\"love_star\":3,\"index_content\":\"A day to start things.\",\"bg_img\":{\"url\":\"http://127.0.0.1/img/c.png\",\"width\":320,\"height\":200}}"), true));
        Card routed = routed(card);
        assertEquals(CardType.CONSTELLATION, routed.getType());
        BaseCardView view = row(activity, routed);
        assertNotNull(withText(view, "Aries"));
        assertNotNull(withText(view, "A day to start things."));

        // the change button asks the feed for the sign dialog (236); the dialog lists the signs and reports the one confirmed
        List<String> picked = new ArrayList<>();
        ConstellationDialog dialog = new ConstellationDialog(activity, card);
        dialog.listener = picked::add;
        dialog.refresh();
        dialog.builder.show();
        shadowOf(Looper.getMainLooper()).idle();
        ListView signs = find(dialog.builder.getWindow().getDecorView(), ListView.class);
        assertEquals(12, signs.getAdapter().getCount());
        signs.performItemClick(signs.getChildAt(3), 3, 3);
        dialog.builder.findViewById(com.MelvaLor.mini.infoflow.framework.ui.widget.dialog.BaseDialogBuilder.ID_CONFIRM).performClick();
        assertEquals("Taurus", picked.get(0));
    }
    private static void swipe(View view, float fromX, float toX, float y) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 16 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, y + i, 0));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, toX, y + 4, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    private static String item(String id, String title) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"url\":\"http://127.0.0.1/page/" + id + "\",\"item_type\":0,"
                + "\"thumbnails\":[{\"url\":\"http://127.0.0.1/img/" + id + ".png\",\"width\":640,\"height\":280}]}";
    }

    @Test
    public void theBannerCyclesAndSwipesAndATapOpensThePictureShown() throws Exception {
        FeedStart.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Card card = routed(new ItemGroup(CardGroup.parseGroup(new JSONObject("{\"id\":\"b1\",\"url\":\"http://127.0.0.1/page/b1\",\"item_type\":18,\"items\":["
                + item("b1a", "First") + "," + item("b1b", "Second") + "," + item("b1c", "Third") + "]}"))));
        assertEquals(CardType.SPECIAL, card.getType());
        SpecialWidget banner = (SpecialWidget) row(activity, card);
        assertEquals(0, banner.getTabIndex());
        // the banner moves on by itself every 5 s
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5100));
        assertEquals(1, banner.getTabIndex());
        assertNotNull(withText(banner, "Second"));
        // a sideways swipe moves it on
        swipe(banner, 300, 40, 60);
        assertEquals(2, banner.getTabIndex());
        // a tap opens the picture shown (22)
        banner.performClick();
        assertEquals(22, (int) codes.get(codes.size() - 1));
        assertEquals("b1c", ((Article) sent.get(sent.size() - 1).get(EventKeys.CARD_DATA)).getId());
    }

    /** From the launcher, the Sports banner swiped on shows the title of the picture it shows. */
    @Test
    public void theBannerSwipedOnShowsTheTitleOfThePictureShown() throws Exception {
        ListView list = FeedStart.sports(FeedStart.launch()).getCurrentListView();
        for (int i = 0; find(list, SpecialWidget.class) == null; i++) {
            list.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        SpecialWidget banner = find(list, SpecialWidget.class);
        assertNotNull(withText(banner, "First"));
        swipe(banner, 300, 40, 60);
        assertEquals(1, banner.getTabIndex());
        assertNotNull(withText(banner, "Second"));
    }

    @Test
    public void thePhotoCardShowsItsStackAndThePhotoWindowSwipesThroughIt() throws Exception {
        FeedStart.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleGroup group = new ArticleGroup();
        group.title = "Deep read";
        group.subtitle = "Three pictures";
        for (String id : new String[]{"p1", "p2", "p3"}) {
            group.items.add(Article.fromJson(new JSONObject(item(id, "Photo " + id)), false));
        }
        BaseCardView row = row(activity, group);
        assertTrue(row instanceof TextImageCard);
        assertNotNull(withText(row, "Deep read"));
        assertNotNull(withText(row, "Three pictures"));

        // the photo window: one card a picture, a swipe to the next, a tap on it (340)
        PhotoCard photos = new PhotoCard(activity, host);
        photos.pagerAdapter.items = group.items;
        photos.pager.setAdapter(photos.pagerAdapter);
        FrameLayout root = new FrameLayout(activity);
        root.addView(photos, new FrameLayout.LayoutParams(480, 800));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        swipe(photos.pager, 400, 60, 200);
        assertEquals(1, photos.pager.getCurrentIndex());
        photos.pager.getCurrentPager().performClick();
        assertEquals(340, (int) codes.get(codes.size() - 1));
        assertEquals("p2", ((Article) sent.get(sent.size() - 1).get(EventKeys.CARD_DATA)).getId());
    }
    @Test
    public void theGifCardShowsItsLabelUntilATapLoadsTheGif() throws Exception {
        FeedServer server = FeedStart.startWithServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GifImageCard gif = new GifImageCard(activity);
        gif.setImageUrl(server.baseUrl() + "/img/g1.gif");
        activity.setContentView(gif);
        shadowOf(Looper.getMainLooper()).idle();
        View label = withText(gif, "GIF");
        assertEquals(View.VISIBLE, ((View) label.getParent()).getVisibility());
        tap(label);
        assertEquals(View.GONE, ((View) label.getParent()).getVisibility());
    }

    /** In the Sports channel from the launcher, the horoscope card is tall enough for each of its texts and a card's dislike button is a small control. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theHoroscopeCardHoldsItsTextsAndTheDislikeButtonIsSmall() throws Exception {
        com.MelvaLor.mini.MainActivity launcher = FeedStart.launch();
        com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelContainer tabs = FeedStart.sports(launcher);
        View horoscope = shownRow(tabs.getCurrentListView(), "Aries");
        while (!(horoscope instanceof com.MelvaLor.mini.infoflow.main.channel.widget.constellation.ConstellationCard)) {
            horoscope = (View) horoscope.getParent();
        }
        for (String text : new String[]{"Aries", "3.21-4.20", "Sign", "A day to start things."}) {
            TextView shown = (TextView) withText(horoscope, text);
            assertTrue(text + " is cut", shown.getHeight() >= shown.getLayout().getHeight());
        }
        View dislike = ((CardItemView) shownRow(tabs.getCurrentListView(), "Daily 102").getParent()).deleteButton;
        float dp = launcher.getResources().getDisplayMetrics().density;
        assertTrue(dislike.getWidth() + " px", dislike.getWidth() > 0 && dislike.getWidth() <= 24 * dp && dislike.getHeight() <= 24 * dp);
    }

    /** The Sports channel from the launcher shows the server's video, hyperlink, score, horoscope, banner and vote items each in its own card. */
    @Test
    public void theServersSpecialItemsShowInTheirOwnCardsFromTheLauncher() throws Exception {
        FeedStart.startWithServer();
        com.MelvaLor.mini.MainActivity launcher = Robolectric.buildActivity(com.MelvaLor.mini.MainActivity.class).setup().get();
        com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelContainer tabs = find(launcher.getWindow().getDecorView(),
                com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelContainer.class);
        FeedStart.await(() -> tabs.getAllTabView() != null && tabs.getAllTabView().length == 3);
        tap(withText(tabs, "Sports"));
        com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelPageView page =
                (com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelPageView) tabs.getAllTabView()[2];
        FeedStart.await(() -> page.getContentListView() != null && page.getContentListView().getAdapter() != null
                && page.getContentListView().getAdapter().getCount() > 8);
        ListView list = page.getContentListView();
        List<String> shown = new ArrayList<>();
        String votes = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.getChildAt(i - list.getFirstVisiblePosition());
            shown.add(row.getClass().getSimpleName());
            if (row instanceof com.MelvaLor.mini.infoflow.main.channel.widget.vote.TopicVoteCard) {
                votes = ((TextView) withText(row, "4 votes")).getText().toString();
            }
        }
        assertTrue(shown.toString(), shown.containsAll(List.of("VideoCard", "TagCard", "ShareCardView", "ConstellationCard", "SpecialWidget", "TopicVoteCard")));
        assertEquals("4 votes", votes);
    }
}
