package com.MelvaLor.mini.infoflow.main.base.ad;

import static org.junit.Assert.assertTrue;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.infoflow.article.Article;

import localhost.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReadLogTest {

    @Test
    public void anOpenedCardIsTimedAndUploadedToTheFeedServerInABatch() throws Exception {
        FeedServer server = FeedServer.startAndPoint();
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            Article article = new Article();
            article.setId("read-1");
            InfoflowStatistics.getInstance().reportCardClick(7L, article, 1, true);
            AdUrlReporter reporter = AdUrlReporter.getInstance();
            reporter.finishItem();
            String body = null;
            for (int i = 0; i < 100 && body == null; i++) {
                ShadowLooper.idleMainLooper();
                for (String[] post : server.received) {
                    body = "client_event".equals(post[0]) ? post[1] : body;
                }
                Thread.sleep(50);
            }
            assertTrue(String.valueOf(body), body != null && body.contains("read-1"));
            assertTrue(reporter.cache.articles.isEmpty());
        } finally {
            server.stop();
        }
    }
}
