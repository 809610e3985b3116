/*
 * Two-sided match record, each side with id, name, English name, logo and score, plus status,
 * date, time, quarter, highlight, link, type and vs_type. All of it is mirrored to and from JSON
 * under snake_case keys.
 */
package com.MelvaLor.mini.infoflow.feed.model;

import com.MelvaLor.mini.infoflow.card.json.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchInfo implements JsonSerializable {
    private String id;
    public int status;
    public String date;
    public String highlight;
    private String leftNameEn;
    private String rightNameEn;
    public String leftLogo;
    public String leftName;
    public String leftScore;
    public String matchUrl;
    private String quarter;
    private String rightId;
    public String rightLogo;
    public String rightName;
    public String rightScore;
    public String time;
    public String type;
    public int vsType;
    private String leftId;

    /**
     * Writes all nineteen fields, including the private ones that have no other accessor, so a
     * fromJson then toJson round trip keeps them.
     */
    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("status", status);
        json.put("date", date);
        json.put("highlight", highlight);
        json.put("left_id", leftId);
        json.put("left_logo", leftLogo);
        json.put("left_name", leftName);
        json.put("left_name_en", leftNameEn);
        json.put("left_score", leftScore);
        json.put("match_url", matchUrl);
        json.put("quarter", quarter);
        json.put("right_id", rightId);
        json.put("right_logo", rightLogo);
        json.put("right_name", rightName);
        json.put("right_name_en", rightNameEn);
        json.put("right_score", rightScore);
        json.put("time", time);
        json.put("type", type);
        json.put("vs_type", vsType);
        return json;
    }

    @Override
    public final void fromJson(JSONObject json) {
        id = json.optString("id");
        status = json.optInt("status");
        date = json.optString("date");
        highlight = json.optString("highlight");
        leftId = json.optString("left_id");
        leftLogo = json.optString("left_logo");
        leftName = json.optString("left_name");
        leftNameEn = json.optString("left_name_en");
        leftScore = json.optString("left_score");
        matchUrl = json.optString("match_url");
        quarter = json.optString("quarter");
        rightId = json.optString("right_id");
        rightLogo = json.optString("right_logo");
        rightName = json.optString("right_name");
        rightNameEn = json.optString("right_name_en");
        rightScore = json.optString("right_score");
        time = json.optString("time");
        type = json.optString("type");
        vsType = json.optInt("vs_type", 1);
    }
}
