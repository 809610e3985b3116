/*
 * Maps one audio entry of a feed response to and from JSON, and parses the "audios" array into a
 * list of such entries. fromJson reads top-level scalars, a poster object, and nested "album" and
 * "announcer" objects whose keys are stored in reused fields of ExtraInfo and TopicLink. toJson
 * writes the same keys back through the same field mapping, so an object that is read and then
 * written keeps its album and announcer keys. The brand icon and name are kept at the top level
 * and are also copied into the album holder on every read.
 */
package com.MelvaLor.mini.infoflow.feed.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.MelvaLor.mini.infoflow.card.json.JsonSerializable;

public class AudioInfo2
  implements JsonSerializable
{
  /**
   * Created with the instance and refilled in place by fromJson, so album values from an earlier
   * read stay when a later input has no "album" object.
   */
  private ExtraInfo album = new ExtraInfo(this);
  private String albumId;
  private TopicLink announcer = new TopicLink(this);
  private String audioId;
  private String brandIcon;
  private String brandName;
  private String columnName;
  private String cutPoints;
  private int length;
  private ImageSize poster;
  private String playText;
  private int size;
  private String title;
  private String umsId;
  private String url;
  private int viewCount;

  /**
   * Returns null, not an empty list, when "audios" is missing or empty. Entries that are not JSON
   * objects are skipped, so [obj, 5, obj] yields two items. The argument must be non-null.
   */
  public static List<AudioInfo2> parseList(JSONObject paramJSONObject)
  {
    JSONArray localJSONArray = paramJSONObject.optJSONArray("audios");
    List<AudioInfo2> localList;
    if ((localJSONArray != null) && (localJSONArray.length() > 0))
    {
      localList = new ArrayList<>();
      int i = 0;
      while (i < localJSONArray.length())
      {
        JSONObject localJSONObject = localJSONArray.optJSONObject(i);
        if (localJSONObject != null)
        {
          AudioInfo2 localAudioInfo2 = new AudioInfo2();
          localAudioInfo2.fromJson(localJSONObject);
          localList.add(localAudioInfo2);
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
    // A new poster is made on every read, so a missing "poster" key leaves a freshly constructed
    // ImageSize in place of the previous poster.
    this.poster = new ImageSize();
    JSONObject localJSONObject = paramJSONObject.optJSONObject("poster");
    if (localJSONObject != null)
      this.poster.fromJson(localJSONObject);
    localJSONObject = paramJSONObject.optJSONObject("album");
    if (localJSONObject != null)
    {
      // Album keys land in fields with other names: id goes to name, title to subtitle, last_track
      // to badge, play_count to level, category to tag and tags to link. toJson reverses exactly
      // this mapping.
      this.album.name = localJSONObject.optString("id");
      this.album.subtitle = localJSONObject.optString("title");
      this.album.cover = localJSONObject.optString("cover");
      this.album.badge = localJSONObject.optString("last_track");
      this.album.level = localJSONObject.optInt("play_count");
      this.album.tag = localJSONObject.optString("category");
      this.album.link = localJSONObject.optString("tags");
    }
    localJSONObject = paramJSONObject.optJSONObject("announcer");
    if (localJSONObject != null)
    {
      // Announcer id, avatar and name are stored in name, url and icon, matching the keys toJson
      // writes.
      this.announcer.name = localJSONObject.optString("id");
      this.announcer.url = localJSONObject.optString("avatar");
      this.announcer.icon = localJSONObject.optString("name");
    }
    this.size = paramJSONObject.optInt("size");
    this.playText = paramJSONObject.optString("play_text");
    this.title = paramJSONObject.optString("title");
    this.columnName = paramJSONObject.optString("column_name");
    this.albumId = paramJSONObject.optString("album_id");
    this.audioId = paramJSONObject.optString("audio_id");
    this.umsId = paramJSONObject.optString("ums_id");
    this.cutPoints = paramJSONObject.optString("cut_points");
    this.brandIcon = paramJSONObject.optString("brand_icon");
    this.brandName = paramJSONObject.optString("brand_name");
    // Runs after the brand fields are read and whether or not an album object was present, so the
    // album holder carries the current brand icon and name. toJson does not write these two into
    // the album object; they come back from brand_icon and brand_name on the next read.
    this.album.icon = this.brandIcon;
    this.album.desc = this.brandName;
  }

  @Override
  public final JSONObject toJson() throws JSONException
  {
    JSONObject localJSONObject = new JSONObject();
    localJSONObject.put("url", this.url);
    localJSONObject.put("length", this.length);
    localJSONObject.put("view_cnt", this.viewCount);
    localJSONObject.put("size", this.size);
    localJSONObject.put("play_text", this.playText);
    localJSONObject.put("title", this.title);
    localJSONObject.put("column_name", this.columnName);
    // Poster is written only when set. The album and announcer objects are emitted whenever their
    // holders are non-null, which includes instances whose input had no such object.
    if (this.poster != null)
      localJSONObject.put("poster", this.poster.toJson());
    if (this.album != null)
    {
      ExtraInfo localExtraInfo = this.album;
      JSONObject localJSONObject1 = new JSONObject();
      localJSONObject1.put("id", localExtraInfo.name);
      localJSONObject1.put("title", localExtraInfo.subtitle);
      localJSONObject1.put("cover", localExtraInfo.cover);
      localJSONObject1.put("last_track", localExtraInfo.badge);
      localJSONObject1.put("play_count", localExtraInfo.level);
      localJSONObject1.put("category", localExtraInfo.tag);
      localJSONObject1.put("tags", localExtraInfo.link);
      localJSONObject.put("album", localJSONObject1);
    }
    if (this.announcer != null)
    {
      TopicLink localTopicLink = this.announcer;
      JSONObject localJSONObject2 = new JSONObject();
      localJSONObject2.put("id", localTopicLink.name);
      localJSONObject2.put("avatar", localTopicLink.url);
      localJSONObject2.put("name", localTopicLink.icon);
      localJSONObject.put("announcer", localJSONObject2);
    }
    localJSONObject.put("album_id", this.albumId);
    localJSONObject.put("audio_id", this.audioId);
    localJSONObject.put("ums_id", this.umsId);
    localJSONObject.put("cut_points", this.cutPoints);
    localJSONObject.put("brand_icon", this.brandIcon);
    localJSONObject.put("brand_name", this.brandName);
    return localJSONObject;
  }
}
