/*
 * Builds the JavaScript calls that hand a comment to the page's ucapi.comment interface, and works
 * out which article a comment belongs to. sendComment signs a locally generated comment id and
 * passes the comment to onSendComment, while saveCommentResult passes a server response to
 * onSendComment3rd. Both fill the user fields through getNickName and run their script through
 * loadJavascript. getArticleId and getArticleLevel read ArticleInfo first and fall back to
 * parameters in the page URL.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.comment;

import android.text.TextUtils;

import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.base.system.util.ScreenUtil;
import com.MelvaLor.mini.feature.account.AccountManager;
import com.MelvaLor.mini.feature.webclient.BrowserPage;
import com.MelvaLor.mini.feature.webview.BrowserView;
import com.MelvaLor.mini.infoflow.card.model.CommentResponse;
import com.MelvaLor.mini.infoflow.data.model.ArticleInfo;
import com.MelvaLor.mini.infoflow.main.base.ad.ReporterHolder;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;
import com.MelvaLor.mini.infoflow.util.EncodeUtils;
import com.MelvaLor.mini.infoflow.util.StringEncoder;
import com.google.a.a.a.a.a.a_2;
import com.uc.base.account.sdk.data.model.AccountInfo;
import com.uc.common.util.text.StringUtils;
import com.uc.encrypt.Crypto;
import com.uc.encrypt.CryptoKey;

import org.json.JSONObject;

/**
 * Holds no state: getInstance returns the single eager instance, and the other members are static
 * helpers.
 */
public final class CommentSender {
    private static CommentSender instance = new CommentSender();

    private CommentSender() {
    }

    public static CommentSender getInstance() {
        return instance;
    }

    /**
     * Passes the server response to the page. If the account info or response is null, or a put
     * fails, the error is printed and the partly filled object is still sent.
     */
    static void saveCommentResult(HistoryEntry historyEntry, CommentResponse commentResponse, String reCommentId) {
        AccountManager.getInstance();
        AccountInfo accountInfo = AccountManager.getAccountInfo();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("commentId", commentResponse.id);
            jSONObject.put("content", commentResponse.content);
            // uid is the encoded ucid here, whereas sendComment sends the raw ucid.
            jSONObject.put("uid", StringEncoder.encode(accountInfo.ucid));
            jSONObject.put("userIcon", accountInfo.avatarUrl == null ? "" : accountInfo.avatarUrl);
            jSONObject.put("userNickName", getNickName(accountInfo));
            if (!TextUtils.isEmpty(reCommentId)) {
                jSONObject.put("reCommentId", reCommentId);
            }
            jSONObject.put("statusCode", commentResponse.status);
            jSONObject.put("statusMessage", commentResponse.message);
        } catch (Exception e) {
            a_2.printStackTrace(e);
        }
        loadJavascript(historyEntry, "javascript:ucapi.comment.onSendComment3rd(" + jSONObject.toString() + ")");
    }

    /**
     * Returns an empty string when there is no article info and the URL has no sm_article_id; url
     * must be non-null when articleInfo is null.
     */
    static String getArticleId(ArticleInfo articleInfo, String url) {
        String articleId = "";
        // The article id comes from ArticleInfo.title, else from the URL's sm_article_id.
        return articleInfo != null ? articleInfo.title : url.contains("sm_article_id") ? ChannelUtils.getArticleId(url) : articleId;
    }

    /**
     * Example: no ArticleInfo and a feed URL whose dl type reads "3" gives 3, while an empty or
     * unparsable value leaves -1. url must be non-null when articleInfo is null.
     */
    static int getArticleLevel(ArticleInfo articleInfo, String url) {
        int level = -1;
        // articleInfo.level, else the URL's dl_type for a feed article URL, else -1.
            if (articleInfo != null) {
                level = articleInfo.level;
            } else if (url.contains("sm_article_id")) {
                String dlType = ChannelUtils.getDlType(url);
                if (!StringUtils.isEmpty(dlType)) {
                    try {
                        level = Integer.parseInt(dlType);
                    } catch (NumberFormatException e) {
                        a_2.printStackTrace(e);
                    }
                }
            }
        return level;
    }

    /**
     * The id is the lowercase hash of the content's lowercase hash joined with the current millis,
     * so the same text sent later gets another id. If hashing fails, the id stays empty and is
     * signed as such. org.json escapes the content inside the script literal.
     */
    static void sendComment(HistoryEntry historyEntry, AccountInfo accountInfo, String content, String reCommentId, long statTime) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String commentId = "";
        try {
            commentId = EncodeUtils.hash((EncodeUtils.hash(content.getBytes("UTF-8")).toLowerCase()
                    + timestamp).getBytes("UTF-8")).toLowerCase();
        } catch (Exception e) {
            a_2.printStackTrace(e);
        }
        String sign = Crypto.sign(commentId, CryptoKey.DEFAULT_KEY);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("content", content);
            jSONObject.put("uid", accountInfo.ucid);
            jSONObject.put("userIcon", accountInfo.avatarUrl == null ? "" : accountInfo.avatarUrl);
            jSONObject.put("userNickName", getNickName(accountInfo));
            jSONObject.put("id", commentId);
            if (!TextUtils.isEmpty(reCommentId)) {
                jSONObject.put("reCommentId", reCommentId);
            }
            jSONObject.put("timestamp", timestamp);
            jSONObject.put("ssign", sign);
        } catch (Exception e) {
            a_2.printStackTrace(e);
        }
        String script = "javascript:ucapi.comment.onSendComment(" + jSONObject.toString() + ")";
        // The report is made before the script runs.
        ReporterHolder.getInstance().report("4", statTime);
        loadJavascript(historyEntry, script);
    }

    /**
     * Returns the nickname unchanged when it is set. Otherwise it takes the account identifier,
     * then the device identifier, keeps at most six characters and masks them: "abcdefgh" becomes
     * "abcdef" and then "abxxxxef", and "abc" becomes "abxxxxc". It returns null if both fallbacks
     * are null.
     */
    public static String getNickName(AccountInfo accountInfo) {
        String name = accountInfo.nickName;
        if (StringUtils.isEmpty(name)) {
            name = ScreenUtil.getAccountIdentifier();
        }
        if (StringUtils.isEmpty(name)) {
            name = ScreenUtil.getDeviceIdentifier();
        }
        if (name != null) {
            name = name.substring(0, Math.min(name.length(), 6));
        }
        // A fallback identifier is shown partly masked
        if (StringUtils.isEmpty(accountInfo.nickName) && name != null) {
            int length = name.length();
            StringBuilder stringBuilder;
            if (length > 4) {
                stringBuilder = new StringBuilder();
                stringBuilder.append(name.substring(0, 2));
                stringBuilder.append("xxxx");
                stringBuilder.append(name.substring(4, length));
                name = stringBuilder.toString();
            } else {
                stringBuilder = new StringBuilder();
                stringBuilder.append(name.substring(0, Math.min(2, length)));
                stringBuilder.append("xxxx");
                stringBuilder.append(name.substring(Math.min(2, length)));
                name = stringBuilder.toString();
            }
        }
        return !StringUtils.isEmpty(accountInfo.nickName) ? accountInfo.nickName : name;
    }

    /**
     * Does nothing unless the entry is a browser page with a web view.
     */
    private static void loadJavascript(HistoryEntry historyEntry, String script) {
        if (historyEntry instanceof BrowserPage) {
            BrowserView webView = ((BrowserPage) historyEntry).getWebView();
            if (webView != null) {
                webView.loadUrl(script);
            }
        }
    }
}
