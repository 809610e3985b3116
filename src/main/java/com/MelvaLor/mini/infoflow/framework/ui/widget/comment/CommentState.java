package com.MelvaLor.mini.infoflow.framework.ui.widget.comment;

/**
 * What the comment dialog is for (CommentInfo.state): a new comment or a reply to one.
 */
final class CommentState {
    /**
     * CommentInfo.state holds these numbers, so renumbering changes what stored states mean.
     */
    static final int POST = 0;
    static final int REPLY = 1;
}
