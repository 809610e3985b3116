package com.MelvaLor.mini.infoflow.main.business.vps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.MelvaLor.mini.config.AppConfig;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.MediaItem;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.PlayAction;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.PlayItem;
import com.MelvaLor.mini.infoflow.main.business.media.request.VpsRequestManager;

import localhost.VpsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Video parsing: the VPS server's answers become play lists or error codes. */
@RunWith(RobolectricTestRunner.class)
public class VpsParseTest {
    private VpsServer server;

    private static final class Answer implements VpsListener {
        com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model2.PlayItem result;
        Integer error;

        @Override
        public void onResult(MediaItem request, com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model2.PlayItem item) {
            result = item;
        }

        @Override
        public void onError(MediaItem request, int errorId) {
            error = errorId;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = VpsServer.shared();
        VpsRequestManager.setServerUrl(server.baseUrl());
    }

    private Answer parse(String pageUrl) throws InterruptedException {
        PlayItem item = new PlayItem();
        item.url = pageUrl;
        item.title = "clip";
        Answer answer = new Answer();
        VpsRequestManager.getInstance().request(PlayAction.SELECT_EPISODES, item, answer, 0, 0);
        for (int i = 0; i < 500 && answer.result == null && answer.error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer;
    }

    @Test
    public void parsedPageGivesItsPlayList() throws Exception {
        server.put("http://video.test/a", "Clip A", "http://cdn.test/a-720.mp4", "http://cdn.test/a-360.mp4");
        Answer answer = parse("http://video.test/a");
        assertNotNull("no answer, error " + answer.error, answer.result);
        assertEquals(2, answer.result.playList.urls.size());
        assertEquals("http://cdn.test/a-720.mp4", answer.result.playList.urls.get(0));
        assertEquals("Clip A", answer.result.playList.name);
    }

    @Test
    public void errorCodesReachTheListener() throws Exception {
        server.putError("http://video.test/refused", 7);
        assertEquals(Integer.valueOf(7), parse("http://video.test/refused").error);
        // a page the server has no streams for: no play list (102)
        assertEquals(Integer.valueOf(102), parse("http://video.test/unknown").error);
        // no server at all: the network error
        VpsRequestManager.setServerUrl("http://127.0.0.1:1");
        assertEquals(Integer.valueOf(VpsRequestManager.ERROR_NETWORK), parse("http://video.test/a").error);
    }

    @Test
    public void reparseRoundFetchesThePageFirst() throws Exception {
        AppConfig.putInt("reparse_support", 1);
        AppConfig.putInt("reparse_maxcount", 2);
        server.putReparse("http://video.test/r", "Clip R", "http://cdn.test/r.mp4");
        Answer answer = parse("http://video.test/r");
        assertNotNull("no answer, error " + answer.error, answer.result);
        assertEquals("http://cdn.test/r.mp4", answer.result.playList.urls.get(0));
        assertTrue(answer.result.playList.headers.containsKey("vps_token"));
        // no rounds allowed: the server's page request is refused with 101
        AppConfig.putInt("reparse_maxcount", 0);
        assertEquals(Integer.valueOf(101), parse("http://video.test/r").error);
    }
}
