/*
 * Maps one video entry to and from JSON, and parses the "videos" array into a list of such
 * entries. fromJson and toJson use the same eight keys, with the poster delegated to ImageSize.
 */
package com.MelvaLor.mini.infoflow.feed.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.MelvaLor.mini.infoflow.card.json.JsonSerializable;

public class VideoInfo
  implements JsonSerializable
{
  public boolean channelPlay;
  public int length;
  public ImageSize poster;
  public String umsId;
  public String url;
  public String videoId;
  public int viewCount;
  public String ztvId;

  /**
   * Returns null when "videos" is missing or empty, and skips entries that are not objects. The
   * argument must be non-null.
   */
  public static List<VideoInfo> parseList(JSONObject paramJSONObject)
  {
    JSONArray localJSONArray = paramJSONObject.optJSONArray("videos");
    List<VideoInfo> localList;
    if ((localJSONArray != null) && (localJSONArray.length() > 0))
    {
      localList = new ArrayList<>();
      int i = 0;
      while (i < localJSONArray.length())
      {
        JSONObject localJSONObject = localJSONArray.optJSONObject(i);
        if (localJSONObject != null)
        {
          VideoInfo localVideoInfo = new VideoInfo();
          localVideoInfo.fromJson(localJSONObject);
          localList.add(localVideoInfo);
        }
        i++;
      }
    }
    else
    {
      localList = null;
    }
    return localList;
  }

  @Override
  public final void fromJson(JSONObject paramJSONObject)
  {
    this.url = paramJSONObject.optString("url");
    this.length = paramJSONObject.optInt("length");
    this.viewCount = paramJSONObject.optInt("view_cnt");
    // A new ImageSize is made on each read and handed the poster object as found, which is null
    // when the key is absent.
    this.poster = new ImageSize();
    this.poster.fromJson(paramJSONObject.optJSONObject("poster"));
    // channel_play reads as false when missing.
    this.channelPlay = paramJSONObject.optBoolean("channel_play");
    this.videoId = paramJSONObject.optString("video_id");
    this.umsId = paramJSONObject.optString("ums_id");
    this.ztvId = paramJSONObject.optString("ztv_id");
  }

  @Override
  public final JSONObject toJson() throws JSONException
  {
    JSONObject localJSONObject = new JSONObject();
    localJSONObject.put("url", this.url);
    localJSONObject.put("length", this.length);
    localJSONObject.put("view_cnt", this.viewCount);
    localJSONObject.put("video_id", this.videoId);
    // poster must be set, as fromJson does, before toJson runs, since it is serialized directly
    // here.
    localJSONObject.put("poster", this.poster.toJson());
    localJSONObject.put("channel_play", this.channelPlay);
    localJSONObject.put("ums_id", this.umsId);
    localJSONObject.put("ztv_id", this.ztvId);
    return localJSONObject;
  }
}
