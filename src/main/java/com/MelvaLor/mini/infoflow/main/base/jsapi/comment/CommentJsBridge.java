/*
 * Serves JavaScript API calls from web pages. The three comment methods are repackaged into
 * Bundles that carry the page's window id and URL and are passed to app-side messaging.
 * account.getUserInfo instead returns the current account's details with encrypted fields.
 * Recognised calls report their JsResult through jsCallback, and hasPermission defers to
 * JsApiPermissionChecker per caller URL and method. handle always returns an empty string, so
 * results reach the page only through the callback.
 */
package com.MelvaLor.mini.infoflow.main.base.jsapi.comment;

import android.os.Bundle;
import android.os.Message;

import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.feature.account.AccountManager;
import com.MelvaLor.mini.feature.browser.jsapi.bridge.JsApiPermissionChecker;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.infoflow.framework.ui.widget.comment.CommentSender;
import com.MelvaLor.mini.infoflow.util.EncodeUtils;
import com.uc.base.account.sdk.data.model.AccountInfo;
import com.uc.thread.TaskScheduler;
import com.uc.common.util.text.StringUtils;
import com.uc.encrypt.Crypto;
import com.uc.encrypt.CryptoKey;
import com.uc.channelsdk.base.exception.ExceptionHandler;
import com.uc.jssdk.JsCallback;
import com.uc.jssdk.JsResult;
import com.uc.jssdk.JsResultStatus;
import com.uc.jssdk.api.JsApiHandler;

import org.json.JSONObject;

public final class CommentJsBridge implements JsApiHandler {

    /**
     * Shared UNKNOWN_ERROR result with empty data, returned by build when args is null or a JSON
     * put throws.
     */
    static final JsResult failResponse = new JsResult(JsResultStatus.UNKNOWN_ERROR, "");

    /**
     * 执行具体的js业务逻辑
     * @return js方法处理结果
     */
    @Override
    public final String handle(String method, JSONObject args, int windowId, String callerUrl, JsCallback jsCallback) {
        JsResult response = null;
        if ("comment.notifyCommentCount".equals(method)) {
            // optString and optInt turn a missing aid into '' and a missing count into 0; the
            // update goes out as a CommentCountTask via TaskScheduler.post with id 2, and SUCCESS
            // is answered whatever its outcome.
            String cpId = args.optString("aid");
            int count = args.optInt("count");
            Bundle bundle = new Bundle();
            bundle.putString("aid", cpId);
            bundle.putInt("count", count);
            bundle.putInt("windowId", windowId);
            bundle.putString("callerUrl", callerUrl);
            CommentCountTask task = new CommentCountTask(this, bundle);
            TaskScheduler.post(2, task);
            response = new JsResult(JsResultStatus.SUCCESS, "");
        } else {
            // configInput puts its Bundle in message.obj, while notifySendResult below uses
            // setData, so receivers must read from the matching place; both carry the raw args
            // JSON as a string.
            if (StringUtils.isEqual("comment.configInput", method)) {
                Bundle bundle = new Bundle();
                bundle.putString("args", args.toString());
                bundle.putInt("windowId", windowId);
                bundle.putString("callerUrl", callerUrl);
                bundle.putString("method", method);
                Message message = Message.obtain();
                message.obj = bundle;
                message.what = MessageIds.MSG_COMMENT_INPUT;
                MessageSender.getInstance().dispatch(message);
                response = new JsResult(JsResultStatus.SUCCESS, "");
            } else if ("comment.notifySendResult".equals(method)) {
                Bundle bundle = new Bundle();
                bundle.putString("args", args.toString());
                bundle.putInt("windowId", windowId);
                bundle.putString("callerUrl", callerUrl);
                bundle.putString("method", method);
                Message message = Message.obtain();
                message.setData(bundle);
                message.what = MessageIds.MSG_COMMENT_SEND_RESULT;
                MessageSender.getInstance().dispatch(message);
                response = new JsResult(JsResultStatus.SUCCESS, "");
            } else if ("account.getUserInfo".equals(method)) {
                response = build(args);
            }
        }
        // An unrecognised method leaves response null, and a missing callback drops the result;
        // either way the page gets nothing, since the return value is always ''.
        boolean hasCallback = jsCallback != null;
        if ((response != null) && hasCallback) {
            jsCallback.sendResult(response);
        }
        return "";
    }

    /**
     * 构造用户信息
     * @param args js调用参数
     * @return js方法处理结果
     */
    private static JsResult build(JSONObject args) {
        if (args == null) {
            return failResponse;
        }
        String vCode = args.optString("vCode");
        AccountManager.getInstance();
        AccountInfo account = AccountManager.getAccountInfo();
        JSONObject userInfo = new JSONObject();
        String sign_wg = null;
        String kps_wg = null;
        // With no account info the payload holds only result 'failed', yet it is still wrapped as
        // SUCCESS below.
        if (account == null) {
            try {
                userInfo.put("result", "failed");
            } catch (Exception e) {
                ExceptionHandler.processSilentException(e);
                return failResponse;
            }
        } else {
            String uid = account.uid;
            String nickname = CommentSender.getNickName(account);
            AccountManager.getInstance();
            String token = AccountManager.getToken();
            // sign_wg needs a vCode of at least six characters: its first five characters, token,
            // uid, nickname and its last character are joined, hashed, encrypted with SIGN_KEY and
            // encoded, so 'abcdefg' contributes 'abcde' and 'g'. Otherwise sign_wg stays null.
            if ((!StringUtils.isEmpty(vCode)) && vCode.length() >= 6) {
                sign_wg = EncodeUtils.encode(Crypto.encrypt(EncodeUtils.hash(new StringBuilder(vCode.substring(0, 5))
                        .append(token)
                        .append(uid)
                        .append(nickname)
                        .append(vCode.substring(vCode.length() - 1))
                        .toString()
                        .getBytes())
                        .getBytes(), CryptoKey.SIGN_KEY));
            }
            // kps_wg is always built, encrypting the plain token, uid and nickname query string
            // with the same key, without hashing.
            kps_wg = EncodeUtils.encode(Crypto.encrypt(new StringBuilder("token=").append(token)
                    .append("&uid=")
                    .append(uid)
                    .append("&nickname=")
                    .append(nickname)
                    .toString()
                    .getBytes(), CryptoKey.SIGN_KEY));
            try {
                userInfo.put("result", "success");
                // JSONObject.put with a null value removes the key, so a short vCode leaves
                // sign_wg out rather than setting it to null.
                userInfo.put("sign_wg", sign_wg);
                userInfo.put("kps_wg", kps_wg);
                userInfo.put("nickname", nickname);
                userInfo.put("uid", uid);
                // uid is published under both 'uid' and 'uId'.
                userInfo.put("uId", uid);
                userInfo.put("avatar_url", account.avatarUrl);
            } catch (Exception e2) {
                ExceptionHandler.processSilentException(e2);
                return failResponse;
            }
        }
        return new JsResult(JsResultStatus.SUCCESS, userInfo.toString());
    }

    /**
     * 判断权限
     * @param method js模块方法名
     * @param callerUrl 调用js模块的网页地址
     * @return 条件检查是否通过
     */
    @Override
    public final boolean hasPermission(String callerUrl, String method) {
        return JsApiPermissionChecker.getInstance().isAllowed(callerUrl, method);
    }
}
