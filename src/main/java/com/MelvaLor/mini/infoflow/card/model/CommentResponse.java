/*
 * Reads a comment reply from JSON: the "result" object gives status and message, and the "data"
 * object gives the comment, its author and counts, and is also kept raw.
 */
package com.MelvaLor.mini.infoflow.card.model;

import org.json.JSONObject;

public final class CommentResponse {
    public String id;
    public Author user;
    public String content;
    public String title;
    public String avatar;
    public long time;

    /**
     * 创作者标识
     */
    public int authorType = 0;
    /**
     * 点赞数量
     */
    public int upCount = 0;
    /**
     * 评论类型
     */
    public int hotType = 0;

    /**
     * 评论状态，发布成功 or 失败
     */
    public int status = -1;
    public String message = "";

    public int extraFlags = 0;
    /**
     * 服务器返回的原始数据
     */
    public JSONObject data;

    /**
     * Leaves status at -1 and message empty, the same values that remain when a reply has no
     * "result".
     */
    public CommentResponse() {}

    public CommentResponse(JSONObject json) {
        JSONObject result = json.optJSONObject("result");
        JSONObject data = json.optJSONObject("data");
        if (result != null) {
            // org.json opt getters return 0 or an empty string for missing keys, so a present but
            // sparse object overwrites the defaults.
            status = result.optInt("status");
            message = result.optString("message");
        }

        if(data != null) {
            content = data.optString("content");
            // A "data" object without a "user" object leaves user null here, and the author
            // fields then keep their defaults.
            JSONObject user = data.optJSONObject("user");
            // An Author is created whenever "data" exists, even with no "user" object; its fields
            // then stay null.
            this.user = new Author();
            if (user != null) {
                this.user.nickname = user.optString("nickname");
                this.user.faceImage = user.optString("faceimg");
                this.user.city = user.optString("city");
            }
            id = data.optString("id");
            time = data.optLong("time");
            authorType = data.optInt("author_type");
            upCount = data.optInt("up_cnt");
            hotType = data.optInt("hot_type");
        }
        this.data = data;
    }
}
