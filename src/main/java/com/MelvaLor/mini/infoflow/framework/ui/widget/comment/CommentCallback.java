/*
 * Single-method callback for a finished comment send; CommentRequestCallback passes status 1 on
 * success and -1 on failure.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.comment;

import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.infoflow.card.model.CommentResponse;

public interface CommentCallback
{

    public abstract void onResult(HistoryEntry historyentry, int i, String s, String s1, CommentResponse commentresponse);
}
