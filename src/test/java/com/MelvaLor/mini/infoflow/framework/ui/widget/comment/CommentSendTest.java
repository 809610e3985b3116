package com.MelvaLor.mini.infoflow.framework.ui.widget.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.feature.webclient.OpenUrlTest;
import com.MelvaLor.mini.feature.account.AccountManager;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.uc.base.account.sdk.data.model.AccountInfo;

import localhost.FeedServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CommentSendTest {
    @After
    public void answerWithUserAgain() throws Exception {
        FeedServer.commentWithoutUser = false;
        java.lang.reflect.Field f = AccountManager.class.getDeclaredField("accountInfo");
        f.setAccessible(true); f.set(null, null);
    }

    @Test
    public void aSignedInCommentGoesToTheFeedServerAndAnEmptyOneIsNotSent() throws Exception {
        FeedServer server = FeedServer.startAndPoint();
        MainActivity launcher = FeedStart.launch(null).get();
        AccountInfo account = new AccountInfo();
        account.ucid = "u1"; account.nickName = "Ann"; account.avatarUrl = "";
        // the sign-in stand-in never signs anybody in: the test's own call does
        java.lang.reflect.Field f = AccountManager.class.getDeclaredField("accountInfo");
        f.setAccessible(true); f.set(null, account);
        // the comment counts of the open picture pages hear of the sent comment (count -1: one more)
        java.util.List<android.os.Bundle> counted = new java.util.ArrayList<>();
        com.MelvaLor.mini.base.cache.MessageCallback counter = (id, message) -> counted.add((android.os.Bundle) message.obj);
        com.MelvaLor.mini.base.cache.MessageCenter.getInstance().register(counter, com.MelvaLor.mini.base.cache.EventIds.COMMENT_COUNT_CHANGED);
        CommentInputPanel panel = new CommentInputPanel();
        panel.bindEnvironment(launcher.hostContext);
        CommentInfo info = new CommentInfo();
        info.item = launcher.hostContext.getWindowBase().getTopWindow();
        info.windowId = 3;
        info.title = "http://feed.example/article?sm_article_id=77&dl_type=1";
        info.content = "";
        panel.onEntry(1015, PooledBundle.obtain().put(10108, info), null);
        info.content = "Nice piece";
        panel.onEntry(1015, PooledBundle.obtain().put(10108, info), null);
        FeedStart.await(() -> server.received.stream().anyMatch(post -> post[0].startsWith("cmt/")));
        String body = server.received.stream().filter(post -> post[0].startsWith("cmt/")).map(post -> post[0] + " " + post[1]).findFirst().get();
        assertTrue(body, body.contains("cmt/article/77/comment") && body.contains("Nice piece"));
        assertEquals(1, server.received.stream().filter(p -> p[0].startsWith("cmt/")).count());
        FeedStart.await(() -> !counted.isEmpty());
        assertEquals("77", counted.get(0).getString("aid"));
        assertEquals(-1, counted.get(0).getInt("count"));
        f.set(null, null);
        server.stop();
    }

    /** A comment typed in the dialog that the page's configInput opened and sent with the Send tap is told to the page as stored, with its id. */
    @Test
    public void aStoredCommentIsToldToThePageWithItsId() throws Exception {
        FeedServer server = FeedStart.startWithServer();
        String told = sendFromTheArticlePage(server);
        org.json.JSONObject result = new org.json.JSONObject(told.substring(told.indexOf('{'), told.lastIndexOf('}') + 1));
        assertEquals(0, result.getInt("statusCode"));
        String id = result.getString("commentId");
        assertTrue(told, server.received.stream().anyMatch(p -> p[1].contains(id)));
    }

    /** A stored comment whose answer holds no "user" is still told to the page, with its text and id. */
    @Test
    public void aStoredCommentAnsweredWithoutItsUserIsStillToldToThePage() throws Exception {
        FeedServer server = FeedStart.startWithServer();
        FeedServer.commentWithoutUser = true;
        String told = sendFromTheArticlePage(server);
        org.json.JSONObject result = new org.json.JSONObject(told.substring(told.indexOf('{'), told.lastIndexOf('}') + 1));
        assertEquals(told, 0, result.getInt("statusCode"));
        assertEquals("Nice piece", result.getString("content"));
        String id = result.getString("commentId");
        assertTrue(told, !id.isEmpty() && server.received.stream().anyMatch(p -> p[1].contains(id)));
    }

    /** Ann signed in opens the article page, whose configInput opens the comment dialog; "Nice piece" is typed and sent with the Send tap: the call that tells the page. */
    private static String sendFromTheArticlePage(FeedServer server) throws Exception {
        MainActivity launcher = FeedStart.launch(null).get();
        AccountInfo account = new AccountInfo();
        account.ucid = "u1"; account.nickName = "Ann"; account.avatarUrl = "";
        java.lang.reflect.Field f = AccountManager.class.getDeclaredField("accountInfo");
        f.setAccessible(true); f.set(null, account);
        com.MelvaLor.mini.base.cache.MessageSender.getInstance().sendWithObject(com.MelvaLor.mini.base.cache.MessageIds.MSG_OPEN_URL,
                server.baseUrl() + "/page/100000?sm_article_id=100000&dl_type=3");
        ShadowLooper.idleMainLooper();
        com.MelvaLor.mini.feature.webview.BrowserView page = ((com.MelvaLor.mini.feature.webclient.BrowserWindow) launcher.hostContext.getWindowBase().getRootWindow2()).getWebView();
        page.getJsApiManager().jsInterface.sdkInvoke("comment.configInput", "{\"isVisible\":true,\"showInputPanel\":true,\"wordLimit\":100}", "cb1", 0);
        ShadowLooper.idleMainLooper();
        android.view.View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        OpenUrlTest.find(dialog, android.widget.EditText.class).setText("Nice piece");
        assertTrue(OpenUrlTest.tap(dialog, "Send"));
        FeedStart.await(() -> String.valueOf(org.robolectric.Shadows.shadowOf(page.webView).getLastLoadedUrl()).contains("onSendComment3rd"));
        return org.robolectric.Shadows.shadowOf(page.webView).getLastLoadedUrl();
    }
}
