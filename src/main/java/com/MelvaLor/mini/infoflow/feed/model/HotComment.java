/*
 * One highlighted comment, read from and written back to JSON under identical keys.
 * parseHotComments collects these from the hot_cmts array of a feed item.
 */
package com.MelvaLor.mini.infoflow.feed.model;

import com.MelvaLor.mini.infoflow.card.json.JsonSerializable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotComment implements JsonSerializable {

    private String content;
    private String faceImg;
    private String nickName;
    private String opMark;
    private String opMarkIcon;
    private String commentId;
    private long hotScore;
    private int upCount;
    private int replyCount;

    @Override
    public final void fromJson(JSONObject json) {
        content = json.optString("content");
        faceImg = json.optString("faceimg");
        nickName = json.optString("nick_name");
        opMark = json.optString("op_mark");
        opMarkIcon = json.optString("op_mark_icon");
        commentId = json.optString("id");
        hotScore = json.optLong("hotScore");
        upCount = json.optInt("upCnt");
        replyCount = json.optInt("replyCnt");
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("content", content);
        json.put("faceimg", faceImg);
        json.put("nick_name", nickName);
        json.put("op_mark", opMark);
        json.put("op_mark_icon", opMarkIcon);
        json.put("id", commentId);
        json.put("hotScore", hotScore);
        json.put("upCnt", upCount);
        json.put("replyCnt", replyCount);
        return json;
    }

    public static List<HotComment> parseHotComments(JSONObject json) {
        // Returns null when hot_cmts is absent or empty. A HotComment is created for each index,
        // but only object entries are parsed and added, so the result can be an empty list when
        // none are objects.
        List<HotComment> comments = null;
        JSONArray array = json.optJSONArray("hot_cmts");
        if (array != null && array.length() > 0) {
            comments = new ArrayList<HotComment>();
            for (int i = 0; i < array.length(); ++i) {
                HotComment comment = new HotComment();
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    comment.fromJson(obj);
                    comments.add(comment);
                }
            }
        }
        return comments;
    }
}
