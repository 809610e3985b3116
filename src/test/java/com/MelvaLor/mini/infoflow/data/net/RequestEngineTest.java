package com.MelvaLor.mini.infoflow.data.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.mini.config.AppConfig;
import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.infoflow.config.InfoFlowManager;
import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.config2.InfoflowParams;
import com.MelvaLor.mini.infoflow.d.i.request.ArticleRequest;
import com.MelvaLor.mini.infoflow.d.i.request.ChannelListRequest;
import com.MelvaLor.mini.infoflow.d.i.request.DirectRequest;
import com.MelvaLor.mini.infoflow.d.i.response.ApiResult;
import com.MelvaLor.mini.infoflow.model.ResultHolder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import localhost.FeedServer;
import localhost.FileHost;

@RunWith(RobolectricTestRunner.class)
public class RequestEngineTest {
    private final List<Object> answers = new ArrayList<>();
    private final InfoflowCallback callback = new InfoflowCallback() {
        @Override
        public void onReportSent(ApiResult apiResult) {
            answers.add(apiResult);
        }

        @Override
        public void onReportSent(ResultHolder<JSONObject> holder) {
            answers.add(holder);
        }
    };

    @Test
    public void retriesOnceOnTheNextServerAndHandsOnStatusErrors() throws Exception {
        FeedServer server = FeedStart.startWithServer();
        // The file is served as plain text; put returns its full url.
        String broken = FileHost.shared().put("/broken/channels", "not json".getBytes(StandardCharsets.UTF_8), "text/plain");
        // the master answers nonsense, the backup (the feed server) the list
        AppConfig.putString("infoflow_server_url_master", broken.substring(0, broken.length() - "channels".length()));
        assertTrue(RequestDispatcher.getInstance().submit(new ChannelListRequest(new InfoflowParams(), callback)));
        FeedStart.await(() -> answers.size() == 1);
        JSONObject data = ((ResultHolder<JSONObject>) answers.get(0)).data;
        // The feed server's list holds five channels, and the last request it saw was for it.
        assertEquals(5, data.getJSONObject("data").getJSONArray("channel").length());
        assertTrue(server.requests.get(server.requests.size() - 1).startsWith("GET " + FeedServer.API + "channels"));

        // an article the server does not have: its status reaches the callback
        server.point();
        ArticleRequest missing = new ArticleRequest("nope", new InfoflowParams(), callback);
        RequestDispatcher.getInstance().submit(missing);
        FeedStart.await(() -> answers.size() == 2);
        // The server's status code for a missing article is passed to the callback as 1.
        assertEquals(1, ((ApiResult) answers.get(1)).code);
    }

    @Test
    public void serverErrorsAndMalformedAnswersAreFailures() throws Exception {
        FeedServer server = FeedStart.startWithServer();
        DirectRequest error = new DirectRequest(callback, new InfoflowParams());
        // A path outside the API: the HTTP 404 reaches the callback as the code.
        error.url = server.baseUrl() + "/missing";
        DirectRequest malformed = new DirectRequest(callback, new InfoflowParams());
        malformed.url = FileHost.shared().put("/broken/page", "<html>".getBytes(StandardCharsets.UTF_8), "text/html");
        assertTrue(RequestDispatcher.getInstance().submit(error));
        // the same request again is refused while it runs
        assertFalse(RequestDispatcher.getInstance().submit(error));
        FeedStart.await(() -> answers.size() == 1);
        // Only one answer arrived for the two submits, because the refused submit added none.
        assertEquals(404, ((ApiResult) answers.get(0)).code);
        RequestDispatcher.getInstance().submit(malformed);
        FeedStart.await(() -> answers.size() == 2);
        // -1001 is reported for a body that is not JSON.
        assertEquals(-1001, ((ApiResult) answers.get(1)).code);
    }

    @Test
    public void requestsFasterThanTheIntervalAreDenied() throws Exception {
        FeedStart.startWithServer();
        // With a nonzero interval, a second identical request right after the first is refused.
        InfoFlowManager.getInstance().config.requestCtrlTime = 60;
        try {
            RequestDispatcher.getInstance().submit(new ChannelListRequest(new InfoflowParams(), callback));
            assertFalse(RequestDispatcher.getInstance().submit(new ChannelListRequest(new InfoflowParams(), callback)));
            // The refusal's -1002 is already in answers when submit returns, so it is read without
            // waiting.
            assertEquals(-1002, ((ApiResult) answers.get(0)).code);
        } finally {
            // config is shared through the singleton. The interval is reset even on failure so
            // later tests are not throttled.
            InfoFlowManager.getInstance().config.requestCtrlTime = 0;
        }
    }
}
