/*
 * Holds the ad part of a feed item: URL lists reported when a page is shown, when an ad is clicked
 * and when a video starts, a few flags, and an IndustryInfo. parse takes the "ad_content" object
 * from a larger JSON and fills a new instance through fromJson, and toJson writes the instance
 * back out. Each URL list is stored as a JSON array turned into a string value, not as a nested
 * array, so reading and writing must both keep that string form.
 */
package com.MelvaLor.mini.infoflow.article;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.MelvaLor.mini.infoflow.card.json.JsonSerializable;

public class AdContentInfo implements JsonSerializable {
	/** 页面展现的时候上报 */
	public List<String> showAdUrls = new ArrayList<>();
	/** 点击广告的时候上报 */
	public List<String> clickAdUrls = new ArrayList<>();
	/**
	 * Defaults to 2, both here and when fromJson finds no "play_type".
	 */
	private int playType = 2;
	private int needVps;
	private String adType;
	private String videoEvent;
	/** 视频播放起始的时候上报 */
	private List<String> videoPlayStarts = new ArrayList<>();
	private int adEffect;
	/** 行业分类数据 */
	public IndustryInfo industry;

	@Override
	public final JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		JSONArray clickAdUrlArray = new JSONArray();
		JSONArray showAdUrlArray = new JSONArray();
		JSONArray videoPlayStartUrlArray = new JSONArray();
		for (int i = 0; i < clickAdUrls.size(); i++) {
			clickAdUrlArray.put(i, clickAdUrls.get(i));
		}
		for (int i = 0; i < showAdUrls.size(); i++) {
			showAdUrlArray.put(i, showAdUrls.get(i));
		}
		for (int i = 0; i < videoPlayStarts.size(); i++) {
			videoPlayStartUrlArray.put(i, videoPlayStarts.get(i));
		}
		// Each array is stored through toString: a list holding "a" and "b" becomes the string
		// ["a","b"], which fromJson parses back with new JSONArray.
		json.put("show_ad_url_array", showAdUrlArray.toString());
		json.put("click_ad_url_array", clickAdUrlArray.toString());
		// videoEvent stays null unless fromJson saw a non-empty value, so that key is written only
		// then. adType comes from optString and is "" rather than null when absent, so ad_type is
		// written whenever fromJson has run.
		if (videoEvent != null) {
			json.put("video_event", videoEvent);
		}
		json.put("ad_is_effect", adEffect);
		json.put("need_vps", needVps);
		if (adType != null) {
			json.put("ad_type", adType);
		}
		json.put("video_playstarts_array", videoPlayStartUrlArray.toString());
		// industry is read without a null check, so this needs it to be set first; fromJson always
		// assigns it.
		IndustryInfo info = industry;
		json.put("industry1", info.industry1);
		json.put("industry2", info.industry2);
		json.put("industry1_description", info.industry1Description);
		json.put("industry2_description", info.industry2Description);
		json.put("ad_id", info.adId);
		json.put("dsp_id", info.dspId);
		json.put("action_type", info.actionType);
		json.put("ad_source", info.adSource);
		json.put("ad_source_description", info.adSourceDescription);
		json.put("dmp_id", info.dmpId);
		return json;
	}

	@Override
	public final void fromJson(JSONObject json) {
		// fromJson appends to the lists without clearing them, so calling it twice on one instance
		// adds the URLs again.
		playType = json.optInt("play_type", 2);
		String showAdUrlArrayString = json.optString("show_ad_url_array");
		String clickAdUrlArrayString = json.optString("click_ad_url_array");
		String videoEventString = json.optString("video_event");
		String videoPlayStartUrlArrayString = json.optString("video_playstarts_array");
		adEffect = json.optInt("ad_is_effect");
		needVps = json.optInt("need_vps");
		adType = json.optString("ad_type");
		JSONArray array;
		// Empty or missing strings are skipped. A string that is not a valid array makes the
		// JSONArray constructor throw before any add, so the list is left unchanged and parsing
		// moves on to the next field.
		if (!TextUtils.isEmpty(showAdUrlArrayString)) {
			try {
				array = new JSONArray(showAdUrlArrayString);
				for (int i = 0; i < array.length(); i++) {
					showAdUrls.add(array.optString(i));
				}
			} catch (JSONException e) {
				com.google.a.a.a.a.a.a_2.a();
			}
		}
		if (!TextUtils.isEmpty(clickAdUrlArrayString)) {
			try {
				array = new JSONArray(clickAdUrlArrayString);
				for (int i = 0; i < array.length(); i++) {
					clickAdUrls.add(array.optString(i));
				}
			} catch (JSONException e) {
				com.google.a.a.a.a.a.a_2.a();
			}
		}
		if (!TextUtils.isEmpty(videoEventString)) {
			videoEvent = videoEventString;
		}
		if (!TextUtils.isEmpty(videoPlayStartUrlArrayString)) {
			try {
				array = new JSONArray(videoPlayStartUrlArrayString);
				for (int i = 0; i < array.length(); i++) {
					videoPlayStarts.add(array.optString(i));
				}
			} catch (JSONException e) {
				com.google.a.a.a.a.a.a_2.a();
			}
		}
		// A new IndustryInfo is always built from the same top-level object, and any missing key
		// becomes an empty string.
		IndustryInfo info = new IndustryInfo();
		if (json != null) {
			info.industry1 = json.optString("industry1");
			info.industry2 = json.optString("industry2");
			info.industry1Description = json.optString("industry1_description");
			info.industry2Description = json.optString("industry2_description");
			info.adId = json.optString("ad_id");
			info.dspId = json.optString("dsp_id");
			info.actionType = json.optString("action_type");
			info.adSource = json.optString("ad_source");
			info.adSourceDescription = json.optString("ad_source_description");
			info.dmpId = json.optString("dmp_id");
		}
		industry = info;
	}

	/**
	 * ad 内容信息
	 * 
	 * @param json json对象
	 * @return 有ad 内容信息解析AdContentInfo
	 */
	public static AdContentInfo parse(JSONObject json) {
		// Returns null when "ad_content" is missing or is not an object.
		AdContentInfo info = null;
		JSONObject obj = json.optJSONObject("ad_content");
		if (obj != null) {
			info = new AdContentInfo();
			info.fromJson(obj);
		}
		return info;
	}
}
