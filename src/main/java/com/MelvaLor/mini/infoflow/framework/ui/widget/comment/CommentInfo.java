/*
 * CommentBar and CommentDialog share one instance and use its package-private fields directly; the
 * dialog fills in content and anonymous when sending.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.comment;

import com.MelvaLor.mini.base.host.view.HistoryEntry;

public final class CommentInfo
{

    public CommentInfo()
    {
    }

    String content;
    boolean anonymous;
    int state;
    int type;
    HistoryEntry item;
    boolean checked;
    String scene;
    String source;
    String title;
    String reCommentId;
    int windowId;
    boolean jsdkMode;
}
