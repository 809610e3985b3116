package com.MelvaLor.mini.infoflow.main.business.media.source.preload;

import android.os.Bundle;
import android.os.Message;

import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.controller.BaseController;

/**
 * Takes PRELOAD_VIDEO (the feed's VideoPreloadHelper sends one per video worth preloading: the
 * Bundle's pageUrl, articleId, title) and schedules it with the preload manager, which resolves the
 * page through the VPS server and preloads the stream.
 */
public final class PreloadController extends BaseController {

    @Override
    public void handleMessage(int id, Message message) {
        if (id != MessageIds.PRELOAD_VIDEO || message == null) {
            return;
        }
        // peekData() returns null instead of creating an empty Bundle, so a message sent without
        // data schedules nothing.
        Bundle data = message.peekData();
        if (data == null) {
            return;
        }
        PreloadInfo info = new PreloadInfo();
        // Missing keys leave null fields; the preload is scheduled anyway.
        info.pageUrl = data.getString("pageUrl");
        info.articleId = data.getString("articleId");
        info.videoTitle = data.getString("title");
        PreloadManagerHolder.getInstance().schedulePreload(info);
    }
}
