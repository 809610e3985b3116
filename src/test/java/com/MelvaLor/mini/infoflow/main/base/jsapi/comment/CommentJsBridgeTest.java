package com.MelvaLor.mini.infoflow.main.base.jsapi.comment;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageCallback;
import com.MelvaLor.mini.base.cache.MessageCenter;
import com.uc.jssdk.JsResult;
import com.uc.jssdk.JsResultStatus;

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

    @Test
    public void thePageScriptsCommentAndAccountCallsAreAnswered() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        List<Bundle> counts = new ArrayList<>();
        MessageCallback countListener = (id, message) -> counts.add((Bundle) message.obj);
        MessageCenter.getInstance().register(countListener, EventIds.COMMENT_COUNT_CHANGED);
        List<JsResult> answers = new ArrayList<>();
        CommentJsBridge bridge = new CommentJsBridge();

        bridge.handle("comment.notifyCommentCount", new JSONObject("{\"aid\":\"a9\",\"count\":12}"), 5, "http://feed.example/a9", answers::add);
        bridge.handle("comment.configInput", new JSONObject("{\"isVisible\":false}"), 5, "http://feed.example/a9", answers::add);
        bridge.handle("comment.notifySendResult", new JSONObject("{\"status\":1,\"aid\":\"a9\"}"), 5, "http://feed.example/a9", answers::add);
        bridge.handle("account.getUserInfo", new JSONObject("{\"vCode\":\"1234567\"}"), 5, "http://feed.example/a9", answers::add);
        ShadowLooper.idleMainLooper();

        assertEquals(4, answers.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(JsResultStatus.SUCCESS, answers.get(i).status);
        }
        assertEquals("failed", new JSONObject(answers.get(3).result).getString("result"));
        assertEquals(1, counts.size());
        assertEquals("a9", counts.get(0).getString("aid"));
        assertEquals(12, counts.get(0).getInt("count"));
        assertEquals(5, counts.get(0).getInt("windowId"));
    }
}
