/*
 * Posts a comment on an article. The URL carries only the article id. The body is a JSON object
 * with content, timestamp, ucid, a derived comid, an ssign value and every entry of
 * config3.objectParams. It is gzip-compressed and then passed through InfoflowConfig.encrypt.
 * Callers set userId, content, articleId and config3 before the body is built. getBody returns
 * null when userId or content is empty, or when any step throws.
 */
package com.MelvaLor.mini.infoflow.d.i.request;

import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.config.InfoFlowManager;
import com.MelvaLor.mini.infoflow.data.net.base.HttpRequest2;
import com.MelvaLor.mini.infoflow.config2.InfoflowConfig;
import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.config2.InfoflowParams;
import com.MelvaLor.mini.infoflow.data.net.util.NetworkParamsHolder;
import com.MelvaLor.mini.infoflow.data.converter.TimeUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public final class CommentRequest extends HttpRequest2 {

    public String userId;
    public String content;
    public String articleId;
    /**
     * Supplies the extra body fields through objectParams; it is separate from the constructor's
     * config and is dereferenced in getBody.
     */
    public InfoflowParams config3;

    public CommentRequest(InfoflowCallback cb, InfoflowParams config) {
        super(cb, config);
    }

    @Override
    public String getUrl() {
        StringBuilder query = new StringBuilder(getVisitUrl());
        query.append("cmt/article/")
                .append(articleId)
                .append("/comment?")
                .append(getAppParams())
                .append("&uc_param_str=")
                .append(NetworkParamsHolder.getInstance().getParams().getUcParamStr());

        return query.toString();
    }

    @Override
    public byte[] getBody() {
        // With no user or no text there is no body, rather than an exception.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(content)) {
            return null;
        }
        // One timestamp goes into both the body and the comid hash, so the two always agree.
        final long currentTimeMillis = System.currentTimeMillis();

        try {
            JSONObject jsonObject = new JSONObject();
            //cmtContent
            jsonObject.put("content", content);
            //timestamp
            jsonObject.put("timestamp", currentTimeMillis);
            //ucid
            jsonObject.put("ucid", userId);
            //comId
            byte[] contentBytes = content.getBytes("UTF-8");
            // The comid is hashed twice. First the content's UTF-8 bytes are hashed to lowercase
            // hex H. Then the string H followed by the millisecond digits T is hashed again, so
            // the same text sent a millisecond later gets a different comid.
            String unsignedFileMd5 = TimeUtil.md5Hex(contentBytes).toLowerCase() + currentTimeMillis;
            unsignedFileMd5 = TimeUtil.md5Hex(unsignedFileMd5.getBytes("UTF-8")).toLowerCase();
            jsonObject.put("comid", unsignedFileMd5);
            ///ssign
            NetworkParamsHolder.getInstance().getParams();
            // ssign is derived from the comid by the config's getDeviceValue.
            jsonObject.put("ssign", InfoFlowManager.getInstance().getConfig().getDeviceValue(unsignedFileMd5));

            // These entries are put after the fixed keys, so an entry named, for example,
            // "content" replaces the value set above, because JSONObject.put overwrites.
            Map<String, Object> map = this.config3.objectParams;
            Set<Map.Entry<String, Object>> set = map.entrySet();
            Iterator<Map.Entry<String, Object>> it = set.iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                jsonObject.put(entry.getKey(), entry.getValue());
            }

            @SuppressWarnings("resource") ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                @SuppressWarnings("resource")
                GZIPOutputStream gos = new GZIPOutputStream(baos);
                gos.write(jsonObject.toString().getBytes("utf-8"));
                // Closing the gzip stream writes its trailer; the bytes are read from baos only
                // after that.
                gos.close();

                NetworkParamsHolder.getInstance().getParams();
                // The encrypted gzip bytes are the request body.
                return InfoflowConfig.encrypt(baos.toByteArray());
            } catch (IOException e) {
                com.google.a.a.a.a.a.a_2.a();
            }

        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
        }

        // Reached only after one of the exceptions above.
        return null;
    }

    @Override
    public boolean isValid() {
        // Always passes; missing user or content shows up instead as a null body.
        return true;
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public boolean isEqualTo(Object t) {
        if (t instanceof CommentRequest) {
            CommentRequest r = (CommentRequest) t;
            // Compares only content and userId, by reference; articleId and config3 take no part.
            return this.content == r.content && this.userId == r.userId;
        }
        return false;
    }
}
