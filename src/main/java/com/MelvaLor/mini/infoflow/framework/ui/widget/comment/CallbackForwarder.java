/*
 * Adapts a CommentInputPanel to CommentCallback: each onResult call is passed, with all five
 * arguments unchanged, to the panel's handleSendResult, and the panel reference is its only state.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.comment;

import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.infoflow.card.model.CommentResponse;

final class CallbackForwarder
    implements CommentCallback
{

    CallbackForwarder(CommentInputPanel commentinputpanel)
    {
        panel = commentinputpanel;
    }

    @Override
    public final void onResult(HistoryEntry historyentry, int i, String s, String s1, CommentResponse commentresponse)
    {
        panel.handleSendResult(historyentry, i, s, s1, commentresponse);
    }

    final CommentInputPanel panel;
}
