/*
 * Holds an image's url, type, width and height, and maps it to and from JSON under those four
 * keys. parse reads a single object and returns null for null input, while parseList reads the
 * "thumbnails" array through fromJson.
 */
package com.MelvaLor.mini.infoflow.feed.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.MelvaLor.mini.infoflow.card.json.JsonSerializable;

public class Thumbnail
  implements JsonSerializable
{
  public int height;
  public String type;
  public String url;
  public int width;

  /**
   * Unlike fromJson, this accepts null and returns null, so callers can pass optJSONObject results
   * directly. Missing keys read as empty strings and zero.
   */
  public static Thumbnail parse(JSONObject paramJSONObject)
  {
    Thumbnail localThumbnail = null;
    if (paramJSONObject != null)
    {
      localThumbnail = new Thumbnail();
      localThumbnail.url = paramJSONObject.optString("url");
      localThumbnail.width = paramJSONObject.optInt("width");
      localThumbnail.height = paramJSONObject.optInt("height");
      localThumbnail.type = paramJSONObject.optString("type");
    }
    return localThumbnail;
  }

  /**
   * Returns null when "thumbnails" is missing or empty. A non-object entry is skipped and its
   * pre-made instance is dropped, so [obj, 3, obj] gives two.
   */
  public static List<Thumbnail> parseList(JSONObject paramJSONObject)
  {
    JSONArray localJSONArray = paramJSONObject.optJSONArray("thumbnails");
    List<Thumbnail> localList;
    if ((localJSONArray != null) && (localJSONArray.length() > 0))
    {
      localList = new ArrayList<>();
      int i = 0;
      while (i < localJSONArray.length())
      {
        Thumbnail localThumbnail = new Thumbnail();
        JSONObject localJSONObject = localJSONArray.optJSONObject(i);
        if (localJSONObject != null)
        {
          localThumbnail.fromJson(localJSONObject);
          localList.add(localThumbnail);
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
    this.type = paramJSONObject.optString("type");
    this.width = paramJSONObject.optInt("width");
    this.height = paramJSONObject.optInt("height");
  }

  @Override
  public final JSONObject toJson() throws JSONException
  {
    JSONObject localJSONObject = new JSONObject();
    localJSONObject.put("url", this.url);
    localJSONObject.put("type", this.type);
    localJSONObject.put("width", this.width);
    localJSONObject.put("height", this.height);
    return localJSONObject;
  }
}
