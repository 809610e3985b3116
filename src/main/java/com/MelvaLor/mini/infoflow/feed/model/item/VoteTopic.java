/*
 * Reads a two-sided vote topic after the shared BaseItem fields: topic id, thumbnail, and a
 * description and vote count for each side.
 */
package com.MelvaLor.mini.infoflow.feed.model.item;

import org.json.JSONObject;

public class VoteTopic extends BaseItem {
    public String negativeDesc;
    public int negativeVotes;
    public int positiveVotes;
    public String positiveDesc;
    public String thumbnail;
    public String topicId;

    /**
     * Unlike most parsers here, this returns null rather than an empty object for null input, so
     * callers must check the result.
     */
    public static VoteTopic parseVoteTopic(JSONObject jSONObject) {
        VoteTopic voteTopic = null;
        if (jSONObject != null) {
            voteTopic = new VoteTopic();
            BaseItem.fillFromJson(jSONObject, voteTopic);
            voteTopic.topicId = jSONObject.optString("topic_id");
            voteTopic.thumbnail = jSONObject.optString("topic_thumbnail");
            voteTopic.negativeDesc = jSONObject.optString("negative_desc");
            voteTopic.positiveDesc = jSONObject.optString("positive_desc");
            voteTopic.negativeVotes = jSONObject.optInt("negative_votes");
            voteTopic.positiveVotes = jSONObject.optInt("positive_votes");
        }
        return voteTopic;
    }
}
