package com.MelvaLor.mini.feature.jsbridge.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Message;

import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageReceiver;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.feature.webview.BrowserView;
import com.MelvaLor.mini.infoflow.article.Article;
import com.uc.common.util.app.AppContextProvider;
import com.uc.jssdk.JsCallbackCenter;
import com.uc.jssdk.JsResultListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Every call goes in through the bridge's sdkInvoke. The answer is decoded from the javascript:
 * url the bridge then loads.
 */
@RunWith(RobolectricTestRunner.class)
public class JsApiTest {
    private BrowserView view;
    private final List<Message> sent = new ArrayList<>();
    private MessageReceiver receiver;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextProvider.init(activity);
        JsApiSetup.register();
        view = new BrowserView(activity);
        receiver = new MessageReceiver() {
            @Override
            public void onReceive(Message message) {
                // The message passed in can be recycled once onReceive returns, so a copy is kept
                // for the assertions.
                sent.add(Message.obtain(message));
            }

            @Override
            public Object processSync(Message message) {
                // Synchronous requests get no answer.
                return null;
            }
        };
        // The sender holds the receiver only weakly. The field keeps it reachable for the whole
        // test.
        MessageSender.getInstance().receiver = new WeakReference<>(receiver);
    }

    /** The page calls UCShellJava.sdkInvoke; the answer comes back through UCShellJava.sdkCallback. */
    private JSONObject call(String method, String args) throws Exception {
        // Robolectric's WebView reports the last loaded url as the page's, javascript: ones too.
        view.loadUrl("https://news.example/page");
        // The answer must echo the callback id "cb7".
        view.getJsApiManager().jsInterface.sdkInvoke(method, args, "cb7", 0);
        // The answer is posted to the main looper. Idling runs it before the url is read.
        ShadowLooper.idleMainLooper();
        String js = shadowOf(view.webView).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:UCShellJava.sdkCallback('cb7',"));
        // Split into at most 3 parts so that commas inside the body stay intact. For example,
        // sdkCallback('cb7',0,'%7B%7D') gives "'cb7'", "0" and "'%7B%7D'".
        String[] parts = js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')).split(",", 3);
        // Strips the quotes around the body and URL-decodes it.
        String body = Uri.decode(parts[2].substring(1, parts[2].length() - 1));
        // In these tests, status 0 means handled, 2 means unknown method and 3 means bad or
        // missing arguments.
        return new JSONObject().put("status", Integer.parseInt(parts[1])).put("body", body);
    }

    @Test
    public void checkApiReportsKnownAndUnknownApis() throws Exception {
        JSONObject answer = call("base.checkAPI", "{\"apiList\":[\"video.play\",\"nope.none\"]}");
        assertEquals(0, answer.getInt("status"));
        JSONObject result = new JSONObject(answer.getString("body")).getJSONObject("checkResult");
        assertEquals("OK", result.getString("video.play"));
        // Apis with a registered handler report OK. Any other name reports NONE.
        assertEquals("NONE", result.getString("nope.none"));
    }

    @Test
    public void modesTokenAndUnknownMethod() throws Exception {
        assertEquals("day", new JSONObject(call("base.onDisplayModeChange", "{\"isNightMode\":true}").getString("body")).getString("mode"));
        assertEquals("off", new JSONObject(call("base.onImageModeChange", "{\"image\":false}").getString("body")).getString("image"));
        assertEquals("A Test Token", new JSONObject(call("activity.createToken", "{}").getString("body")).getString("token"));
        assertEquals(2, call("no.such", "{}").getInt("status"));
    }

    @Test
    public void invokeJsCallbackHandsTheResultToTheWaitingListener() throws Exception {
        final JSONObject[] got = new JSONObject[1];
        JsResultListener listener = result -> got[0] = result;
        JsCallbackCenter.getRegistry().register("n1", listener);
        assertEquals(0, call("base.invokeJsCallback", "{\"callbackId\":\"n1\",\"result\":{\"ok\":1}}").getInt("status"));
        assertEquals(1, got[0].getInt("ok"));
        // The listener is removed once it has run, so a second result for n1 finds nobody waiting.
        assertTrue(JsCallbackCenter.getRegistry().callbacks.isEmpty());
    }

    @Test
    public void videoPlayDispatchesTheVideoAndRejectsMissingFields() throws Exception {
        String args = "{\"title\":\"t\",\"time\":\"12\",\"cover\":\"c.jpg\",\"url\":\"https://v.example/1.mp4\",\"video_id\":\"v1\",\"aid\":\"a1\"}";
        assertEquals(0, call("video.play", args).getInt("status"));
        assertEquals(1, sent.size());
        assertEquals(MessageIds.PLAY_VIDEO, sent.get(0).what);
        assertEquals("a1", ((Article) sent.get(0).obj).getId());
        // Missing fields give status 3, and nothing is dispatched, so the count stays at 1.
        assertEquals(3, call("video.play", "{\"title\":\"t\"}").getInt("status"));
        assertEquals(1, sent.size());
    }

    @Test
    public void clickAdvertInfoNeedsTheTargetPackage() throws Exception {
        JSONObject answer = call("base.clickAdvertInfo", "{}");
        assertEquals(3, answer.getInt("status"));
        assertEquals("targetPkgName can't be null", answer.getString("body"));
    }
}
