/*
 * Turns a page's "video.play" bridge call into an Article carrying one cover thumbnail and one
 * video entry. It posts that Article as a PLAY_VIDEO message through MessageSender and reports the
 * outcome to the page's callback. Any other method name is ignored without a reply. Permission is
 * decided by JsApiPermissionChecker.
 */
package com.MelvaLor.mini.feature.jsbridge.handler;

import android.os.Message;
import android.text.TextUtils;

import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.feature.browser.jsapi.bridge.JsApiPermissionChecker;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.feed.model.Thumbnail;
import com.MelvaLor.mini.infoflow.feed.model.VideoInfo;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.uc.jssdk.JsCallback;
import com.uc.jssdk.JsResult;
import com.uc.jssdk.JsResultStatus;
import com.uc.jssdk.api.JsApiHandler;

import java.util.ArrayList;

import org.json.JSONObject;

public final class VideoApiHandler implements JsApiHandler {
    @Override
    public final String handle(String method, JSONObject args, int i, String pageUrl, JsCallback callback) {
        if ("video.play".equals(method)) {
            JsResult postVideo = postVideo(args);
            if (callback != null) {
                callback.sendResult(postVideo);
            }
        }
        return "";
    }

    @Override
    public final boolean hasPermission(String pageUrl, String apiName) {
        return JsApiPermissionChecker.getInstance().isAllowed(pageUrl, apiName);
    }

    /**
     * Requires the keys title, time, cover, url, video_id and aid; getString throws when any of
     * them is missing. Any exception while parsing returns INVALID_PARAM before a message is
     * built, so bad input never reaches the player.
     */
    private static JsResult postVideo(JSONObject args) {
        Article article;
        try {
            article = new Article();
            article.setTitle(args.getString("title"));
            // An empty time skips the content length. Text such as "95" sets it to 95, while
            // non-numeric text throws NumberFormatException, which the catch turns into
            // INVALID_PARAM.
            String string = args.getString("time");
            if (!TextUtils.isEmpty(string)) {
                article.setContentLength(Integer.parseInt(string));
            }
            Thumbnail thumbnail = new Thumbnail();
            ArrayList<Thumbnail> thumbnails = new ArrayList<>(1);
            thumbnails.add(thumbnail);
            // The list is attached before thumbnail.url is assigned. The later assignment still
            // shows up in the article's media only if setMedia keeps this same list.
            article.setMedia(thumbnails);
            thumbnail.url = args.getString("cover");
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.url = args.getString("url");
            videoInfo.videoId = args.getString("video_id");
            ArrayList<VideoInfo> videos = new ArrayList<>(1);
            videos.add(videoInfo);
            article.setTopics(videos);
            article.setId(args.getString("aid"));
        } catch (Exception e) {
            return new JsResult(JsResultStatus.INVALID_PARAM, "");
        }
        // Message.obtain takes a message from Android's shared pool. The Article is carried in obj
        // under the PLAY_VIDEO id.
        Message obtain = Message.obtain();
        obtain.what = MessageIds.PLAY_VIDEO;
        obtain.obj = article;
        MessageSender.getInstance().dispatch(obtain);
        return new JsResult(JsResultStatus.SUCCESS, "");
    }
}
