package com.MelvaLor.mini.feature.jsbridge.handler;

import com.MelvaLor.mini.infoflow.main.base.jsapi.comment.CommentJsBridge;
import com.uc.jssdk.JsApiRegistry;
import com.uc.jssdk.JsSdkProvider;

/**
 * Registers the browser's JS APIs with the JS bridge SDK, each under its full name; the browser
 * does this once at start.
 */
public final class JsApiSetup {
    public static void register() {
        JsApiRegistry registry = JsSdkProvider.get().apiHandler;
        // All base names share this one instance; the entries below pass a factory (::new)
        // instead.
        registry.register(new BaseApiProvider(), "base.checkAPI", "base.getVersion", "base.displayMode",
                "base.onDisplayModeChange", "base.imageMode", "base.onImageModeChange", "base.invokeJsCallback",
                "base.copyToClipboard", "base.setDisplayMode", "base.clickAdvertInfo", "base.addBookmark",
                "base.checkBookmarkIsExist", "base.addFavorite", "base.addHomeBookMark",
                "base.checkHomeBookMarkIsExist", "base.triggerAppstoreCommon");
        registry.register(TokenApiHandler::new, "activity.createToken");
        registry.register(new VideoApiProvider(), "video.play");
        // account.getUserInfo is served by the comment bridge as well.
        registry.register(CommentJsBridge::new, "comment.notifyCommentCount", "comment.configInput", "comment.notifySendResult",
                "account.getUserInfo");
    }
}
