package com.MelvaLor.mini.infoflow.main.base.jsapi.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageCallback;
import com.MelvaLor.mini.base.cache.MessageCenter;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.feature.webclient.BrowserWindow;
import com.MelvaLor.mini.feature.webclient.OpenUrlTest;
import com.MelvaLor.mini.feature.webview.BrowserView;
import com.MelvaLor.mini.infoflow.framework.ui.widget.comment.CommentBar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommentJsBridgeTest {

    /** The page calls UCShellJava.sdkInvoke; returns the status and body of UCShellJava.sdkCallback. */
    private static String[] call(BrowserView page, String method, String args) {
        // Robolectric's WebView reports the last loaded url as the page's, javascript: ones too.
        page.loadUrl("http://feed.example/a9");
        // "cb1" is the callback id; the answer must name it again, which the prefix check below
        // requires.
        page.getJsApiManager().jsInterface.sdkInvoke(method, args, "cb1", 0);
        ShadowLooper.idleMainLooper();
        // The answer reaches the page as a javascript: url, so the shadow records it as the last
        // loaded url.
        String js = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:UCShellJava.sdkCallback('cb1',"));
        // Split into at most three parts so commas inside the body stay in the third. For
        // javascript:UCShellJava.sdkCallback('cb1',0,'%7B%22a%22%3A1%2C%22b%22%3A2%7D') the parts
        // are 'cb1', 0 and the quoted, encoded body.
        String[] parts = js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')).split(",", 3);
        // Part 1 is the status, compared as the string "0" by the callers. Part 2 loses its quotes
        // and is url-decoded, giving {"a":1,"b":2} in the example above.
        return new String[] {parts[1], Uri.decode(parts[2].substring(1, parts[2].length() - 1))};
    }

    /** A page's comment calls: the count goes out as an event, configInput opens the comment bar, the send result and the user info are answered. */
    @Test
    public void thePagesCommentCallsAreAnsweredAndOpenTheCommentBar() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Bundle> counts = new ArrayList<>();
        MessageCallback countListener = (id, message) -> counts.add((Bundle) message.obj);
        // Registered before any page call, so both count events are caught.
        MessageCenter.getInstance().register(countListener, EventIds.COMMENT_COUNT_CHANGED);
        MessageSender.getInstance().sendWithObject(MessageIds.MSG_OPEN_URL, "http://feed.example/a9");
        ShadowLooper.idleMainLooper();
        BrowserWindow window = (BrowserWindow) activity.hostContext.getWindowBase().getRootWindow2();
        BrowserView page = window.getWebView();

        assertEquals("0", call(page, "comment.notifyCommentCount", "{\"aid\":\"a9\",\"count\":12}")[0]);
        assertEquals("0", call(page, "comment.configInput", "{\"isVisible\":true,\"placeholder\":\"Say\"}")[0]);
        CommentBar bar = OpenUrlTest.find(window, CommentBar.class);
        assertNotNull(bar);
        assertTrue(bar.isShown());
        assertEquals("0", call(page, "comment.notifySendResult", "{\"status\":1,\"aid\":\"a9\"}")[0]);
        // Only the result field of the decoded body is checked.
        String[] user = call(page, "account.getUserInfo", "{\"vCode\":\"1234567\"}");
        assertEquals("failed", new JSONObject(user[1]).getString("result"));

        // the count, then the sent comment as one more (count -1)
        assertEquals(2, counts.size());
        assertEquals("a9", counts.get(0).getString("aid"));
        assertEquals(12, counts.get(0).getInt("count"));
        assertEquals(-1, counts.get(1).getInt("count"));
    }
}
