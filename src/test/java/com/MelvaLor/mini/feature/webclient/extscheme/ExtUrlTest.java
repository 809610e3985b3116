package com.MelvaLor.mini.feature.webclient.extscheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.MiniApplication;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.base.controller.BaseController;
import com.MelvaLor.mini.feature.webclient.BrowserWindow;
import com.MelvaLor.mini.infoflow.main.channel.feed.PreloadConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ExtUrlTest {

    /** A page's ext: links open or insert a feed channel, switch the main tab and refresh the page; an unknown one is left to the page. */
    @Test
    public void extLinksOpenAndInsertChannelsSwitchTabsAndRefresh() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Message> feed = new ArrayList<>();
        ((MiniApplication) activity.getApplication()).router.register(new BaseController() {
            @Override
            public void handleMessage(int id, Message message) {
                // A copy is kept, because the message passed in may be recycled once it has been
                // handled.
                feed.add(Message.obtain(message));
            }
        }, MessageIds.MSG_OPEN_CHANNEL, MessageIds.MSG_INSERT_CHANNEL, MessageIds.MSG_SWITCH_VIDEO_TAB);
        BrowserWindow window = (BrowserWindow) activity.hostContext.getWindowBase().getRootWindow2();
        MessageSender.getInstance().sendWithObject(MessageIds.MSG_OPEN_URL, "https://site.example/");
        ShadowLooper.idleMainLooper();
        WebView web = window.getWebView().webView;
        WebViewClient client = shadowOf(web).getWebViewClient();

        // true means the link was handled and the WebView does not load it.
        assertTrue(client.shouldOverrideUrlLoading(web, "ext:iflow_open_channel_1200"));
        assertTrue(client.shouldOverrideUrlLoading(web, "ext:insert_nf_channel:ch_id=7&name=Sports"));
        assertTrue(client.shouldOverrideUrlLoading(web, "ext:switch_main_tab:tab_name=video"));
        assertTrue(client.shouldOverrideUrlLoading(web, "ext:refresh"));
        // An unknown action returns false, so the page's own load goes ahead.
        assertFalse(client.shouldOverrideUrlLoading(web, "ext:unknown_action"));
        // Runs what the handlers posted before anything is counted.
        ShadowLooper.idleMainLooper();

        // Only ext:refresh reloads the page.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // Open, insert and switch each send one message, in link order. Refresh sends none.
        assertEquals(3, feed.size());
        assertEquals(MessageIds.MSG_OPEN_CHANNEL, feed.get(0).what);
        // The number at the end of the open-channel link becomes the delay: _1200 gives
        // delayMillis 1200.
        assertEquals(1200L, ((PreloadConfig) feed.get(0).obj).delayMillis);
        assertEquals(MessageIds.MSG_INSERT_CHANNEL, feed.get(1).what);
        // The parameters after the action arrive as a map, so name=Sports is read back under
        // "name".
        assertEquals("Sports", ((Map<?, ?>) feed.get(1).obj).get("name"));
        assertEquals(MessageIds.MSG_SWITCH_VIDEO_TAB, feed.get(2).what);
    }
}
