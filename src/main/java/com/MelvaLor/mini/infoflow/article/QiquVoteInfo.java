/*
 * Seven integer vote and like counters that toJson and fromJson map to and from JSON under the
 * same keys. fromJson uses optInt, so any key that is absent or not numeric becomes 0.
 */
package com.MelvaLor.mini.infoflow.article;

import org.json.JSONException;
import org.json.JSONObject;

import com.MelvaLor.mini.infoflow.card.json.JsonSerializable;

public class QiquVoteInfo implements JsonSerializable {
	/** 点赞数 */
	public int likeCount;
	/** 点踩数 */
	public int dislikeCount;
	/** 投票数：diao */
	public int qiquVoteDiao;
	/** 投票数：keng */
	public int qiquVoteKeng;
	/** 投票数：ai */
	public int qiquVoteAi;
	/** 投票数：jian */
	public int qiquVoteJian;
	/** 条目类型 */
	public int qiquItemType;

	@Override
	public final JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("like_cnt", likeCount);
		json.put("dislike_cnt", dislikeCount);
		json.put("qiqu_vote_diao", qiquVoteDiao);
		json.put("qiqu_vote_keng", qiquVoteKeng);
		json.put("qiqu_vote_ai", qiquVoteAi);
		json.put("qiqu_vote_jian", qiquVoteJian);
		json.put("qiqu_item_type", qiquItemType);
		return json;
	}

	@Override
	public final void fromJson(JSONObject json) {
		likeCount = json.optInt("like_cnt");
		dislikeCount = json.optInt("dislike_cnt");
		qiquVoteDiao = json.optInt("qiqu_vote_diao");
		qiquVoteKeng = json.optInt("qiqu_vote_keng");
		qiquVoteAi = json.optInt("qiqu_vote_ai");
		qiquVoteJian = json.optInt("qiqu_vote_jian");
		qiquItemType = json.optInt("qiqu_item_type");
	}

	/**
	 * 解析json，返回QiquVoteInfo对象
	 * 
	 * @param object
	 *            json对象
	 * @return 有点赞数("like_cnt")则返回QiquVoteInfo对象
	 */
	public static QiquVoteInfo parse(JSONObject object) {
		// Returns null unless "qiqu_info" is an object containing "like_cnt". For example,
		// {"qiqu_info":{"like_cnt":3}} gives likeCount 3 and every other counter 0.
		QiquVoteInfo info = null;
		JSONObject obj = object.optJSONObject("qiqu_info");
		if (obj != null && obj.has("like_cnt")) {
			info = new QiquVoteInfo();
			info.fromJson(obj);
		}
		return info;
	}
}
