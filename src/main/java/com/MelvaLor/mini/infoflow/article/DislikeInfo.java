package com.MelvaLor.mini.infoflow.article;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.MelvaLor.mini.infoflow.card.json.JsonSerializable;

/**
 * One dislike reason; extra and visible are not part of the JSON form.
 */
public class DislikeInfo implements JsonSerializable {
	public int type;
	public int code;
	public String msg;
	public String extra;
	boolean withReview;
	public boolean visible;

	/**
	 * 构造函数
	 * 
	 * @param code
	 *            int
	 * @param msg
	 *            String
	 */
	public DislikeInfo(int code, String msg) {
		// An empty extra is used when none is given.
		this(code, msg, "");
	}

	/**
	 * 构造函数
	 * 
	 * @param code
	 *            int
	 * @param msg
	 *            String
	 * @param extra
	 *            String
	 */
	public DislikeInfo(int code, String msg, String extra) {
		// Only the code/msg constructors set type 2; the no-arg one leaves it 0.
		type = 2;
		this.code = code;
		this.msg = msg;
		this.extra = extra;
	}

	/**
	 * 构造函数
	 */
	public DislikeInfo() {
	}

	@Override
	public final JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("type", type);
		json.put("code", code);
		json.put("msg", msg);
		// withReview goes out as a boolean; fromJson accepts a boolean or an int, nonzero meaning true.
		json.put("with_review", withReview);
		return json;
	}

	@Override
	public final void fromJson(JSONObject object) {
		if (object != null) {
			type = object.optInt("type");
			code = object.optInt("code");
			msg = object.optString("msg");
			Object review = object.opt("with_review");
			withReview = (review instanceof Boolean) ? (Boolean) review : (object.optInt("with_review") != 0);
		}
	}

	/**
	 * parse json
	 * 
	 * @param jsonObject
	 *            JSONObject
	 * @return DislikeInfo List
	 */
	public static List<DislikeInfo> parseList(JSONObject jsonObject) {
		// Entries that are not JSON objects are skipped; a missing array yields an empty list,
		// never null.
		JSONArray array = jsonObject.optJSONArray("dislike_infos");
		List<DislikeInfo> infos = new ArrayList<>();
		if (array != null && array.length() > 0) {
			for (int i = 0; i < array.length(); i++) {
				DislikeInfo info = new DislikeInfo();
				JSONObject obj = array.optJSONObject(i);
				if (obj != null) {
					info.fromJson(obj);
					infos.add(info);
				}
			}
		}
		return infos;
	}
}
