package com.MelvaLor.mini.infoflow.d.i.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.ConstellationCard;
import com.MelvaLor.mini.infoflow.article.DislikeInfo;
import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.config2.InfoflowParams;
import com.MelvaLor.mini.infoflow.config2.InfoflowSender;
import com.MelvaLor.mini.infoflow.d.i.response.ApiResult;
import com.MelvaLor.mini.infoflow.data.converter.FeedJsonParser;
import com.MelvaLor.mini.infoflow.data.model.InfoFlowItem;
import com.MelvaLor.mini.infoflow.data.net.RequestDispatcher;
import com.MelvaLor.mini.infoflow.data.net.base.Request2;
import com.MelvaLor.mini.infoflow.flow.channel.ChannelKey;
import com.MelvaLor.mini.infoflow.flow.model.FlowItem;
import com.MelvaLor.mini.infoflow.model.ResultHolder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import localhost.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class ArticleRequestsTest {
    /**
     * One entry per callback, in arrival order. Failures add null.
     */
    private final List<JSONObject> answers = new ArrayList<>();
    private final InfoflowCallback callback = new InfoflowCallback() {
        @Override
        public void onReportSent(ApiResult apiResult) {
            // A failure adds null, so send returns null and the caller's getJSONObject call
            // throws.
            answers.add(null);
        }

        @Override
        public void onReportSent(ResultHolder<JSONObject> holder) {
            answers.add(holder.data);
        }
    };

    @Test
    public void eachRequestReachesTheServerAndItsAnswerIsParsed() throws Exception {
        FeedServer server = FeedStart.startWithServer();
        Article detail = Article.fromJson(send(new ArticleRequest("100003", new InfoflowParams(), callback)).getJSONObject("data"), false);
        assertEquals("100003", detail.getId());

        List<Article> list = FeedJsonParser.parseItemMap(send(new ArticlesRequest(Arrays.asList("100001", "101002"), callback)));
        assertEquals(2, list.size());

        ArticleRelatedRequest related = new ArticleRelatedRequest(new InfoflowParams(), callback);
        related.articleId = "101000";
        related.config2 = new InfoflowParams();
        // articleId and config2 are set after construction, before the request is sent.
        assertEquals(3, send(related).getJSONObject("data").getJSONArray("articles").length());
        assertEquals(2, send(RelatedVideoRequest.create(callback, "10016000", 10016, 2, 1)).getJSONObject("data").getJSONArray("articles").length());

        // search pages: 25 of channel 100's titles hold no "clip"; the 6 video clips do
        FlowItem first = FeedJsonParser.parseSearchResult(send(SearchRequest.create(callback, "clip", 0, null)));
        assertEquals(6, first.content.total);
        assertFalse(first.content.hasMore);
        // The query goes out wrapped in # signs, which URL encoding turns into %23.
        assertTrue(server.requests.get(server.requests.size() - 1).contains("query=%23clip%23"));

        ArticleLikeRequest like = new ArticleLikeRequest(callback);
        like.articleId = "100001";
        like.like = true;
        send(like);
        assertEquals(Integer.valueOf(1), server.likes.get("100001"));
        ArticleLikeRequest cancel = new ArticleLikeRequest(callback);
        cancel.articleId = "100001";
        // like is left at its default, so this request cancels and the count drops back to 0.
        send(cancel);
        assertEquals(Integer.valueOf(0), server.likes.get("100001"));

        // These requests are only submitted. They are checked through what the server recorded,
        // not through an answer.
        submit(new InteractionRequest(4, "100002", new InfoflowParams()));
        FeedStart.await(() -> Integer.valueOf(4).equals(server.scores.get("100002")));

        submit(NotInRequest.create("100004", "r100004", Collections.singletonList(new DislikeInfo(1, "boring")), 0));
        FeedStart.await(() -> server.notIn.contains("100004"));
        // The body is the failure message, so a failed check shows what was sent.
        assertTrue(lastBody(server, "article/100004/notin"), lastBody(server, "article/100004/notin").contains("boring"));

        RelatedLogRequest log = new RelatedLogRequest(callback, new InfoflowParams());
        log.itemIds = Arrays.asList("100001", "100002");
        submit(log);
        FeedStart.await(() -> lastBody(server, "article/related/log").contains("100002"));

        RolesRequest roles = new RolesRequest(new InfoflowParams(), callback);
        roles.roles = Collections.singletonList(new ChannelKey("student"));
        send(roles);
        assertTrue(lastBody(server, "user/role").contains("student"));

        ConstellationCard card = ConstellationCard.parse(send(new ConstellationRequest("Aries", true, new InfoflowParams(), callback)), null);
        assertEquals("Aries", card.getName());

        send(new UcRegisterRequest("uc1", new InfoflowParams(), callback));
        assertTrue(lastBody(server, "user/unireg").contains("uc1"));

        InfoFlowItem event = new InfoFlowItem();
        event.id = "100001";
        event.type = 2;
        // sendBatch submits by itself. Only the server's record shows that the event arrived.
        InfoflowSender.sendBatch(Collections.singletonList(event), new InfoflowParams(), callback);
        FeedStart.await(() -> lastBody(server, "client_event").contains("100001"));

        ErrorReportRequest report = new ErrorReportRequest();
        // The full report url is built from the test server's address.
        report.url = server.baseUrl() + FeedServer.API + "report";
        report.errors = Collections.singletonList(new DislikeInfo(3, "broken image"));
        submit(report);
        FeedStart.await(() -> lastBody(server, "report").contains("broken image"));
    }

    /**
     * The count is taken before submitting, so an answer that arrived earlier cannot end the wait.
     * Returns the newest answer, which is null for a failure.
     */
    private JSONObject send(Request2 request) throws Exception {
        int before = answers.size();
        submit(request);
        FeedStart.await(() -> answers.size() > before);
        return answers.get(answers.size() - 1);
    }

    /**
     * Fails the test at once if the dispatcher refuses the request.
     */
    private static void submit(Request2 request) {
        assertTrue(RequestDispatcher.getInstance().submit(request));
    }

    /**
     * Returns the newest body recorded for path; each entry is [path, body]. Returns "" when there
     * is none, so a contains check fails instead of throwing.
     */
    private static String lastBody(FeedServer server, String path) {
        for (int i = server.received.size() - 1; i >= 0; i--) {
            if (server.received.get(i)[0].equals(path)) {
                return server.received.get(i)[1];
            }
        }
        return "";
    }
}
