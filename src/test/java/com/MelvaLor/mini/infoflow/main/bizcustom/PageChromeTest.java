package com.MelvaLor.mini.infoflow.main.bizcustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.MelvaLor.mini.infoflow.main.cache.model.ChannelEntry;
import com.uc.common.util.app.AppContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageChromeTest {

    @Test
    public void resolveChannelTakesTheUrlParameterElseTheBestHostMatchWithTheBuiltInConfigs() {
        AppContextProvider.init(RuntimeEnvironment.getApplication());

        // The parameter decodes to S:custom|C:comment|T:Hello. Its C value becomes the entry's url
        // and its T value the title, even though the host matches no built-in config.
        ChannelEntry comment = ChannelCache.resolveChannel(
                "http://news.other.example/a?x=1&uc_biz_str=S%3Acustom%7CC%3Acomment%7CT%3AHello");
        assertEquals("comment", comment.url);
        assertEquals("Hello", comment.title);
        assertEquals("define_color", comment.titleBar.barType);
        assertTrue(comment.toolBar.hidden);
        assertEquals("define_color", comment.statusBar.style);
        assertEquals(Color.argb(255, 246, 246, 246), comment.statusBar.bgColor);

        // No parameter here, so the entry comes from matching the host against the built-in
        // configs.
        ChannelEntry site = ChannelCache.resolveChannel("https://mobile.feedsite.example/news/12?id=3");
        assertEquals("iflow_site", site.url);
        assertEquals("hover", site.titleBar.scrollType);
        assertFalse(site.toolBar.hidden);
        assertEquals("add_comment_item", site.toolBar.items.get(0).id);
        assertEquals("menu_toolbar_report_item", site.toolBar.settingMenuItems.get(0).id);

        // On one host the path decides between configs: /webview/video/ and /webapp/ give
        // different entries.
        assertEquals("iflow_video_hide", ChannelCache.resolveChannel("http://news.searchsite.example/webview/video/7").url);
        assertEquals("default", ChannelCache.resolveChannel("http://news.searchsite.example/webapp/x").url);
        // A url with neither the parameter nor a matching host gives null, not a default entry.
        assertNull(ChannelCache.resolveChannel("http://unknown.example/page"));
    }
}
