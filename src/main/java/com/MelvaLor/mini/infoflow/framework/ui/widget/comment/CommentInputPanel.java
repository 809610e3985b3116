/*
 * Runs comment input for infoflow web pages. It opens the comment bar and dialog when a page or
 * event asks, keeps one draft per window and reply target, sends finished comments, and passes
 * send results and account changes back to the page. Requests arrive through onEntry events,
 * asynchronous and synchronous messages, and notifications. All of these share the windowId,
 * draftContent and reCommentId fields set through updateState, plus the last sent text.
 * sendComment either submits a CommentRequest or hands the comment to CommentSender, which injects
 * it into the page as JavaScript. A comment typed while logged out is held until the
 * account-changed notification arrives.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.comment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageCenter;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.base.controller.AbstractController;
import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.feature.account.AccountManager;
import com.MelvaLor.mini.feature.webclient.BrowserPage;
import com.MelvaLor.mini.infoflow.card.model.CommentResponse;
import com.MelvaLor.mini.infoflow.data.model.ArticleInfo;
import com.MelvaLor.mini.infoflow.data.net.InfoflowAdapter;
import com.MelvaLor.mini.infoflow.data.net.RequestDispatcher;
import com.MelvaLor.mini.infoflow.config2.InfoflowParams;
import com.MelvaLor.mini.infoflow.d.i.request.CommentRequest;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.bizcustom.BusStatistics;
import com.MelvaLor.mini.infoflow.util.StringEncoder;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.toast.ToastManager;
import com.google.a.a.a.a.a.a_2;
import com.uc.base.account.sdk.data.model.AccountInfo;
import com.uc.channelsdk.base.exception.ExceptionHandler;
import com.uc.common.util.text.StringUtils;
import com.uc.jssdk.JsApiManager;
import com.uc.jssdk.JsEventSender;
import com.ucweb.util.text.StringHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands itself to each CommentBar and CommentDialog it creates.
 */
public class CommentInputPanel extends AbstractController implements EntryVisitor {
    /**
     * Window that the saved draft belongs to; a reset sets it to -1.
     */
    private int windowId;
    /**
     * Unsent text for windowId and reCommentId. It is saved when the dialog closes and set to an
     * empty string after a successful send.
     */
    private String draftContent;
    /**
     * Text and reply target of the latest send attempt. A failed send keeps them so
     * getDraftContent can offer the text again; a successful send clears them.
     */
    private String lastSendContent;
    private String lastSendReCommentId;
    /**
     * Comment being replied to in the draft; empty or null means a top-level comment.
     */
    private String reCommentId;
    /**
     * Dialog last opened, or null after it reports closing; showCommentDialog opens a new one only
     * when this one is not showing.
     */
    private CommentDialog commentDialog;
    /**
     * Comment held while the user logs in; onNotification sends and clears it once a login is
     * seen.
     */
    private CommentInfo pendingCommentInfo;
    /**
     * Labels passed to BusStatistics.reportPublish with each send result.
     */
    private String statTarget = "";
    private String statSource = "";

    /**
     * Dispatches panel events by id and returns true for every id, including ids it ignores.
     */
    @Override
    public final boolean onEntry(int i, PooledBundle pooledBundle, PooledBundle pooledBundle2) {
        switch (i) {
            case 503:
                // The Qiqu reports need an Integer index, so a missing bundle or a non-Integer
                // value skips the report.
                if (pooledBundle != null && (pooledBundle.get(EventKeys.KEY_INDEX) instanceof Integer)) {
                    int intValue = ((Integer) pooledBundle.get(EventKeys.KEY_INDEX)).intValue();
                    InfoflowStatistics.getInstance();
                    InfoflowStatistics.reportQiquExpandAction(intValue);
                }
                break;
            case 504:
                if (pooledBundle != null && (pooledBundle.get(EventKeys.KEY_INDEX) instanceof Integer)) {
                    int intValue2 = ((Integer) pooledBundle.get(EventKeys.KEY_INDEX)).intValue();
                    InfoflowStatistics.getInstance();
                    InfoflowStatistics.reportQiquSend(intValue2);
                }
                break;
            case 1013: {
                // Key 10105 holds the hint, 10108 the CommentInfo and 10106 the word limit. This
                // case needs the bundle and all three entries to be present, because the limit is
                // cast and unboxed.
                String hint = (String) pooledBundle.get(10105);
                CommentInfo commentInfo = (CommentInfo) pooledBundle.get(10108);
                String targetReCommentId = commentInfo.reCommentId;
                String draft;
                // Restore the draft only when reopening for the same window and target comment
                if (commentInfo.windowId == this.windowId && StringUtils.equals(this.reCommentId, targetReCommentId)) {
                    draft = this.draftContent;
                } else {
                    draft = null;
                }
                int wordLimit = ((Integer) pooledBundle.get(10106)).intValue();
                // Recording this window and target lets the close event (1014) save the draft
                // against the same pair.
                updateState(commentInfo.windowId, draft, targetReCommentId);
                showCommentDialog(commentInfo, hint, draft, wordLimit);
                break;
            }
            case 1014:
                // The dialog is closing: its text is kept as the draft, and the reference is
                // dropped so the next open builds a new dialog.
                this.draftContent = (String) pooledBundle.get(10101);
                this.commentDialog = null;
                break;
            case 1015:
                sendComment(pooledBundle);
                break;
            case 1024: {
                // Only a browser page with a live web view gets the event.
                HistoryEntry currentWindow = windowManager.getCurrentStack().getCurrentWindow();
                if (currentWindow instanceof BrowserPage && ((BrowserPage) currentWindow).getWebView() != null) {
                    // Let the page know that its visibility changed
                    ((BrowserPage) currentWindow).getWebView()
                            .loadUrl("javascript:(function(){var evnt = new Event('webkitvisibilitychange');document.dispatchEvent(evnt);})()");
                }
                break;
            }
            default:
                break;
        }
        return true;
    }

    /**
     * Sends the comment held under key 10108, or does nothing if it is absent. When logged out,
     * the comment is parked in pendingCommentInfo and a login is requested; onNotification sends
     * it again later.
     */
    private void sendComment(PooledBundle pooledBundle) {
        CommentInfo commentInfo = (CommentInfo) pooledBundle.get(10108);
        if (commentInfo == null) {
            return;
        }
        AccountManager.getInstance();
        if (!AccountManager.isLoggedIn()) {
            this.pendingCommentInfo = commentInfo;
            MessageSender.getInstance().sendMessageWithArg(MessageIds.MSG_SHOW_LOGIN, 0, null);
            return;
        }
        String escapedContent;
        String content = commentInfo.content;
        if (StringHelper.isEmpty(content)) {
            escapedContent = "";
        } else {
            // Escape the content for use inside a JavaScript string literal
            StringBuffer stringBuffer = new StringBuffer();
            // Each special character becomes a backslash pair, for example a quote becomes
            // backslash-quote and a newline becomes backslash and n; all other characters are
            // copied.
            for (int index = 0; index < content.length(); index++) {
                char charAt = content.charAt(index);
                switch (charAt) {
                    case '\b':
                        stringBuffer.append("\\b");
                        break;
                    case '\t':
                        stringBuffer.append("\\t");
                        break;
                    case '\n':
                        stringBuffer.append("\\n");
                        break;
                    case '\f':
                        stringBuffer.append("\\f");
                        break;
                    case '\r':
                        stringBuffer.append("\\r");
                        break;
                    case '"':
                        stringBuffer.append("\\\"");
                        break;
                    case '\'':
                        stringBuffer.append("\\'");
                        break;
                    case '/':
                        stringBuffer.append("\\/");
                        break;
                    case '\\':
                        stringBuffer.append("\\\\");
                        break;
                    default:
                        stringBuffer.append(charAt);
                        break;
                }
            }
            escapedContent = stringBuffer.toString();
        }
        Uri.encode(escapedContent).replace("'", "%27");
        // The sent text is remembered so that, after a failed send, getDraftContent can offer it
        // again.
        this.lastSendContent = content;
        this.lastSendReCommentId = commentInfo.reCommentId;
        HistoryEntry historyEntry = commentInfo.item;
        // The content is stored as the draft before the checks below, so it can still be restored
        // if the send stops early or fails.
        updateState(commentInfo.windowId, content, commentInfo.reCommentId);
        // statTime is fetched synchronously and goes to both send paths for timing reports.
        long statTime = ((Long) MessageSender.getInstance().callWithWhat(MessageIds.MSG_GET_STAT_TIME)).longValue();
        CommentSender commentSender = CommentSender.getInstance();
        CallbackForwarder callbackForwarder = new CallbackForwarder(this);
        // title holds the caller page URL set by handleMessage. Nothing is sent without content, a
        // target entry and that URL.
        if (StringUtils.isEmpty(content) || historyEntry == null || StringUtils.isEmpty(commentInfo.title)) {
            return;
        }
        String pageUrl = commentInfo.title;
        ArticleInfo articleInfo = null;
        Object pageData;
        // Article data attached to the page under infoflow_info takes priority over values parsed
        // from the URL.
        if ((historyEntry instanceof BrowserPage)
                && (pageData = ((BrowserPage) historyEntry).getPageData(pageUrl, "infoflow_info")) instanceof ArticleInfo) {
            articleInfo = (ArticleInfo) pageData;
        }
        AccountManager.getInstance();
        AccountInfo accountInfo = AccountManager.getAccountInfo();
        if (accountInfo == null) {
            return;
        }
        // Example: with no ArticleInfo and a feed URL whose dl type parses to 2, the level is 2
        // and the comment goes out as a CommentRequest. Level -1 takes the page-script path.
        int articleLevel = CommentSender.getArticleLevel(articleInfo, pageUrl);
        // These article levels are sent as a comment request; the others are handed straight to the page
        if (articleLevel == 3 || articleLevel == 2 || articleLevel == 1 || articleLevel == 123456) {
            String articleId = CommentSender.getArticleId(articleInfo, pageUrl);
            // Without an article id the request cannot be built, so a toast is shown instead.
            if (StringUtils.isEmpty(articleId)) {
                ToastManager.getInstance().showToast(ThemeDrawables.getString(2131558562), 1);
                return;
            }
            String parentId = commentInfo.reCommentId;
            if (accountInfo == null) {
                return;
            }
            InfoflowParams infoflowParams = new InfoflowParams();
            // parent is sent as an empty string for a top-level comment.
            infoflowParams.putString("parent", parentId != null ? parentId : "");
            infoflowParams.putString("faceimg", accountInfo.avatarUrl);
            infoflowParams.putString("username", accountInfo.nickName);
            String ucid = accountInfo.ucid;
            // The callback receives everything needed to report the outcome, including the
            // forwarder that leads back to this panel.
            CommentRequestCallback callback = new CommentRequestCallback(commentSender, articleId, content, parentId,
                    articleLevel, historyEntry, statTime, callbackForwarder, pageUrl);
            // The adapted params are passed both to the constructor and as config3.
            InfoflowParams requestParams = InfoflowAdapter.adapt(infoflowParams);
            CommentRequest commentRequest = new CommentRequest(callback, requestParams);
            commentRequest.articleId = articleId;
            commentRequest.content = content;
            commentRequest.userId = ucid;
            commentRequest.config3 = requestParams;
            RequestDispatcher.getInstance().submit(commentRequest);
        } else {
            // Every other level, including -1, hands the comment straight to the page script.
            CommentSender.sendComment(historyEntry, accountInfo, content, commentInfo.reCommentId, statTime);
        }
    }

    /**
     * Handles the asynchronous comment messages: opening or hiding the input, a send result posted
     * from the page, and a reset. Each branch catches and prints its exceptions, so a malformed
     * args string or a failed window lookup only drops that one message.
     */
    @Override
    public final void handleMessage(int i, Message message) {
        if (message.what == MessageIds.MSG_COMMENT_INPUT) {
            Bundle bundle = (Bundle) message.obj;
            try {
                HistoryEntry historyEntry = (HistoryEntry) MessageSender.getInstance()
                        .callWithWhat(MessageIds.MSG_GET_CURRENT_WINDOW);
                if (historyEntry != null) {
                    // args is the page's JSON request; windowId and callerUrl in the bundle
                    // identify the page that asked.
                    JSONObject jSONObject = new JSONObject(bundle.getString("args"));
                    int callerWindowId = bundle.getInt("windowId");
                    String callerUrl = bundle.getString("callerUrl");
                    int currentWindowId = historyEntry.getID();
                    boolean isVisible = jSONObject.optBoolean("isVisible");
                    jSONObject.optBoolean("isShowBar", true);
                    String placeholder = jSONObject.optString("placeholder");
                    boolean showInputPanel = jSONObject.optBoolean("showInputPanel");
                    int wordLimit = jSONObject.optInt("wordLimit");
                    String targetReCommentId = jSONObject.optString("reCommentId");
                    jSONObject.optString("initContent");
                    String ucidSign = jSONObject.optString("ucidSign");
                    CommentInfo commentInfo = new CommentInfo();
                    commentInfo.item = historyEntry;
                    commentInfo.jsdkMode = StringUtils.equalsIgnoreCase(jSONObject.optString("isJsdkMode"), "1");
                    commentInfo.title = callerUrl;
                    commentInfo.windowId = callerWindowId;
                    commentInfo.reCommentId = targetReCommentId;
                    boolean signMatched = false;
                    // This check reads the reCommentId in the request. A match
                    // between the signed id and the current account's encoded ucid skips all bar
                    // and dialog handling.
                    if (!StringUtils.isEmpty(targetReCommentId) && !StringUtils.isEmpty(ucidSign)) {
                        AccountManager.getInstance();
                        AccountInfo accountInfo = AccountManager.getAccountInfo();
                        if (accountInfo != null) {
                            String encodedUcid = StringEncoder.encode(accountInfo.ucid);
                            if (!StringUtils.isEmpty(encodedUcid) && StringUtils.equalsIgnoreCase(ucidSign, encodedUcid)) {
                                signMatched = true;
                            }
                        }
                    }
                    if (!signMatched) {
                        // When isVisible is true, a comment bar is added if the page has none, and
                        // the dialog opens if requested. When it is false, the layer of an
                        // existing bar is toggled.
                        if (isVisible) {
                            if (jSONObject.optBoolean("isShowBar", true) && (commentInfo.item instanceof BrowserPage)) {
                                int barWordLimit = jSONObject.optInt("wordLimit");
                                String barHint = jSONObject.optString("placeholder");
                                // findCommentBar keeps a second bar from being added to the same
                                // page.
                                if (findCommentBar(commentInfo.item) == null) {
                                    HistoryEntry barWindow = commentInfo.item;
                                    if (barWindow != null && barWindow instanceof BrowserPage) {
                                        CommentBar commentBar = new CommentBar(this.context, commentInfo);
                                        commentBar.setObserver(this);
                                        commentBar.setHint(barHint);
                                        commentBar.setWordsLimit(barWordLimit);
                                        new FrameLayout.LayoutParams(-1, -2).gravity = 80;
                                        barWindow.toggleLayer(commentBar);
                                    }
                                }
                            }
                            // The draft lookup uses message.arg1 as the window id, while the state
                            // below is keyed by the current window's id.
                            String draft = getDraftContent(message.arg1, targetReCommentId);
                            if (showInputPanel) {
                                showCommentDialog(commentInfo, placeholder, draft, wordLimit);
                            }
                            updateState(currentWindowId, draft, targetReCommentId);
                        } else {
                            HistoryEntry barWindow = commentInfo.item;
                            CommentBar commentBar = findCommentBar(barWindow);
                            if (commentBar != null && barWindow instanceof BrowserPage) {
                                barWindow.toggleLayer(commentBar);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                a_2.printStackTrace(e);
            }
        } else if (message.what == MessageIds.MSG_COMMENT_SEND_RESULT) {
            try {
                Bundle data = message.getData();
                JSONObject jSONObject = new JSONObject(data.getString("args"));
                String callerUrl = data.getString("callerUrl");
                jSONObject.optString("id");
                int status = jSONObject.optInt("status");
                String articleId = jSONObject.optString("aid");
                int callerWindowId = data.getInt("windowId");
                HistoryEntry historyEntry = null;
                try {
                    // The window is looked up by the caller's id. If the lookup throws, a null
                    // entry is passed on and handleSendResult does nothing.
                    historyEntry = (HistoryEntry) MessageSender.getInstance()
                            .callWithArgs(MessageIds.MSG_GET_CURRENT_WINDOW, callerWindowId, callerWindowId, null);
                } catch (Exception ignored) {
                }
                handleSendResult(historyEntry, status, articleId, callerUrl, null);
            } catch (Exception e) {
                a_2.printStackTrace(e);
            }
        } else if (message.what == MessageIds.MSG_COMMENT_RESET) {
            // A reset forgets the draft and reply target, sets the window to -1 and closes any
            // open dialog.
            updateState(-1, null, null);
            if (this.commentDialog != null && this.commentDialog.isShowing()) {
                this.commentDialog.dismiss();
            }
        }
    }

    /**
     * Synchronous form of the input request. It returns "1" once the JSON in message.obj parses,
     * whether or not the dialog is shown. It returns "0" when arg1 is negative, no current window
     * is found, obj is not a String or the JSON fails; other messages give null.
     */
    @Override
    public final Object handleMessageSync(int i, Message message) {
        HistoryEntry historyEntry = null;
        Object result = null;
        if (message.what == MessageIds.MSG_COMMENT_INPUT) {
            if (message.arg1 >= 0) {
                try {
                    historyEntry = (HistoryEntry) MessageSender.getInstance()
                            .callWithWhat(MessageIds.MSG_GET_CURRENT_WINDOW);
                    result = historyEntry;
                } catch (Exception ignored) {
                }
                if ((message.obj instanceof String) && result != null) {
                    try {
                        JSONObject jSONObject = new JSONObject((String) message.obj);
                        String show = jSONObject.optString("show");
                        String hint = jSONObject.optString("hintString");
                        jSONObject.optString("showInputMethod");
                        int wordLimit = jSONObject.optInt("wordLimit");
                        String targetReCommentId = jSONObject.optString("reCommentId");
                        int callerWindowId = jSONObject.optInt("windowId");
                        String callerUrl = jSONObject.optString("callerUrl");
                        // Unlike handleMessage, this path looks up the draft by the windowId field
                        // inside the JSON.
                        String draft = getDraftContent(callerWindowId, targetReCommentId);
                        CommentInfo commentInfo = new CommentInfo();
                        commentInfo.item = historyEntry;
                        commentInfo.jsdkMode = StringUtils.equalsIgnoreCase(jSONObject.optString("isJsdkMode"), "1");
                        commentInfo.title = callerUrl;
                        commentInfo.windowId = callerWindowId;
                        commentInfo.reCommentId = targetReCommentId;
                        // Only a show value of 1 opens the dialog.
                        if ("1".equalsIgnoreCase(show)) {
                            showCommentDialog(commentInfo, hint, draft, wordLimit);
                        }
                        return "1";
                    } catch (JSONException e) {
                        a_2.printStackTrace(e);
                    }
                }
            }
            result = "0";
        }
        return result;
    }

    /**
     * On an account change, sends any comment held during login and tells the current web page the
     * new account state.
     */
    @Override
    public final void onNotification(int i, Message message) {
        if (i == EventIds.NOTIFY_ACCOUNT_CHANGED) {
            AccountManager.getInstance();
            boolean loggedIn = AccountManager.isLoggedIn();
            if (loggedIn) {
                // If no comment was held, pendingCommentInfo is null and sendComment returns at
                // once.
                PooledBundle obtain = PooledBundle.obtain();
                obtain.put(10108, this.pendingCommentInfo);
                sendComment(obtain);
                this.pendingCommentInfo = null;
            }
            AccountManager.getInstance();
            AccountInfo accountInfo = AccountManager.getAccountInfo();
            JSONObject jSONObject = new JSONObject();
            try {
                // status is 1 when account info exists. type is 1 when not logged in and 0 when
                // logged in.
                jSONObject.put("ucid", accountInfo != null ? accountInfo.ucid : "");
                jSONObject.put("status", accountInfo != null ? 1 : 0);
                jSONObject.put("type", !loggedIn ? 1 : 0);
            } catch (JSONException e) {
                ExceptionHandler.processHarmlessException(e);
            }
            HistoryEntry historyEntry = null;
            try {
                historyEntry = (HistoryEntry) MessageSender.getInstance()
                        .callWithWhat(MessageIds.MSG_GET_CURRENT_WINDOW);
            } catch (Exception ignored) {
            }
            if (historyEntry instanceof BrowserPage) {
                BrowserPage webWindow = (BrowserPage) historyEntry;
                if (webWindow.getWebView() != null) {
                    JsEventSender eventSender = JsApiManager.getInstance();
                    int webId = webWindow.getWebView().getWebId();
                    webWindow.getUrl();
                    eventSender.sendEvent("account.onAccountStateChange", jSONObject, webId, null);
                }
            }
        }
    }

    /**
     * Returns the first CommentBar among the window's layer children, or null if there is none;
     * the entry must have a layer parent.
     */
    private static CommentBar findCommentBar(HistoryEntry historyEntry) {
        ViewGroup layerParent = historyEntry.getLayerParent();
        int childCount = layerParent.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childAt = layerParent.getChildAt(index);
            if (childAt instanceof CommentBar) {
                return (CommentBar) childAt;
            }
        }
        return null;
    }

    /**
     * Picks the text to prefill. It returns an empty string unless the window id is non-zero and
     * equals windowId. The last sent text is used when its reply target matches (both empty, or
     * equal), and a matching draft overrides it. Example: window 7, no target, lastSendContent
     * "hi" and draftContent "hey" both with no target gives "hey"; with an empty draft it gives
     * "hi".
     */
    private String getDraftContent(int targetWindowId, String targetReCommentId) {
        String draft = "";
        if (targetWindowId != 0) {
            if (targetWindowId == this.windowId) {
                if (!TextUtils.isEmpty(this.lastSendContent)) {
                    if (TextUtils.isEmpty(targetReCommentId)) {
                        if (TextUtils.isEmpty(this.lastSendReCommentId)) {
                            draft = this.lastSendContent;
                        }
                    }
                    if (!(TextUtils.isEmpty(targetReCommentId) || TextUtils.isEmpty(this.lastSendReCommentId)
                            || !targetReCommentId.equals(this.lastSendReCommentId))) {
                        draft = this.lastSendContent;
                    }
                }
                if (!TextUtils.isEmpty(this.draftContent)) {
                    if (TextUtils.isEmpty(targetReCommentId) && TextUtils.isEmpty(this.reCommentId)) {
                        draft = this.draftContent;
                    }
                    if (!(TextUtils.isEmpty(targetReCommentId) || TextUtils.isEmpty(this.reCommentId)
                            || !targetReCommentId.equals(this.reCommentId))) {
                        draft = this.draftContent;
                    }
                }
            }
        }
        return draft;
    }

    /**
     * Builds and shows a new dialog with the hint, the draft text and the length limit, with the
     * cursor placed after the draft. If a dialog is already showing, nothing happens and its hint
     * and text stay as they are. A failure in show is printed, not thrown.
     */
    private void showCommentDialog(CommentInfo commentInfo, String hint, String draft, int wordLimit) {
        if (this.commentDialog == null || !this.commentDialog.isShowing()) {
            this.commentDialog = new CommentDialog(this.context, this, commentInfo);
            this.commentDialog.input.setHint(hint);
            CommentDialog dialog = this.commentDialog;
            dialog.input.setText(draft);
            if (StringUtils.isNotEmpty(draft)) {
                dialog.input.setSelection(draft.length());
            }
            // The filter caps the character count. optInt gives 0 when the JSON has no wordLimit,
            // and that 0 is used here as it is.
            this.commentDialog.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(wordLimit)});
            try {
                this.commentDialog.show();
            } catch (Exception e) {
                a_2.printStackTrace(e);
            }
        }
    }

    /**
     * Sets the window, draft and reply target that together key the saved draft.
     */
    private void updateState(int windowId, String draftContent, String reCommentId) {
        this.windowId = windowId;
        this.draftContent = draftContent;
        this.reCommentId = reCommentId;
    }

    /**
     * Applies a send result for a browser page; any other entry, including null, is ignored and no
     * statistic is reported. Status 1 clears that window's draft, posts NOTIFY_COMMENT_SENT,
     * reports success and clears the last sent text. Any other status reports failure and keeps
     * the text for getDraftContent.
     */
    final void handleSendResult(HistoryEntry historyEntry, int status, String articleId, String callerUrl,
            CommentResponse commentResponse) {
        if (historyEntry instanceof BrowserPage) {
            int id = historyEntry.getID();
            if (status == 1) {
                updateState(id, "", null);
                Bundle bundle = new Bundle();
                bundle.putString("aid", articleId);
                bundle.putInt("count", -1);
                bundle.putInt("windowId", id);
                bundle.putString("callerUrl", callerUrl);
                if (commentResponse != null) {
                    if (commentResponse.data != null) {
                        bundle.putString("dataStr", commentResponse.data.toString());
                    }
                    bundle.putString("parent", commentResponse.avatar);
                }
                bundle.putString("lastSendContent", this.lastSendContent);
                MessageCenter.getInstance().postMessageWithArg(EventIds.NOTIFY_COMMENT_SENT, 0, bundle);
                BusStatistics.reportPublish(this.statSource, this.statTarget, "succ", "");
                this.lastSendContent = "";
                this.lastSendReCommentId = "";
            } else {
                BusStatistics.reportPublish(this.statSource, this.statTarget, "fail", "");
            }
        }
    }
}
