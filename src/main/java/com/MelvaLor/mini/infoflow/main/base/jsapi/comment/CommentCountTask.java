/*
 * Runnable that, when run, posts its Bundle to MessageCenter as COMMENT_COUNT_CHANGED with arg 0;
 * CommentJsBridge builds it for comment-count updates and schedules it through TaskScheduler.
 */
package com.MelvaLor.mini.infoflow.main.base.jsapi.comment;

import android.os.Bundle;

import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageCenter;

/**
 * 评论数通知任务
 */
final class CommentCountTask implements Runnable {

    final CommentJsBridge bridge;
    final Bundle bundle;

    CommentCountTask(CommentJsBridge bridge, Bundle bundle) {
        this.bridge = bridge;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        MessageCenter.getInstance().postMessageWithArg(EventIds.COMMENT_COUNT_CHANGED, 0, bundle);
    }
}
