package com.MelvaLor.mini.feature.comment.contract;

import com.MelvaLor.mini.base.mvp.BaseView;

/**
 * A comment tool bar that shows the article's comment count.
 */
public interface CommentToolBarView extends BaseView {
    /**
     * Takes the raw count. Wording it is left to the view.
     */
    void setCommentText(int count);
}
