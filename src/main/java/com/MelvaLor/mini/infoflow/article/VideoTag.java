/*
 * JSON model for a video tag with url, real_tag, style and alias_tag strings. parseList builds a
 * list of tags from a response's video_tags array, and fromJson and toJson convert one tag each
 * way using the same four keys.
 */
package com.MelvaLor.mini.infoflow.article;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.MelvaLor.mini.infoflow.card.json.JsonSerializable;

public class VideoTag
    implements JsonSerializable
{

    public String aliasTag;
    public String realTag;
    public String style;
    public String url;

    public VideoTag()
    {
    }

    /**
     * Returns null when video_tags is absent or empty, otherwise a list with one tag per object
     * entry. Non-object entries are skipped, so [{...}, 5, {...}] gives two tags. jsonobject must
     * be non-null.
     */
    public static List<VideoTag> parseList(JSONObject jsonobject)
    {
        JSONArray jsonarray = jsonobject.optJSONArray("video_tags");
        List<VideoTag> obj;
        if(jsonarray != null && jsonarray.length() > 0)
        {
            obj = new ArrayList<VideoTag>();
            for(int i = 0; i < jsonarray.length(); i++)
            {
                JSONObject jsonobject1 = jsonarray.optJSONObject(i);
                if(jsonobject1 != null)
                {
                    VideoTag videotag = new VideoTag();
                    videotag.fromJson(jsonobject1);
                    obj.add(videotag);
                }
            }

        } else
        {
            obj = null;
        }
        return obj;
    }

    @Override
    public final void fromJson(JSONObject jsonobject)
    {
        // optString yields an empty string for a missing key, so parsed fields are never null.
        url = jsonobject.optString("url");
        realTag = jsonobject.optString("real_tag");
        style = jsonobject.optString("style");
        aliasTag = jsonobject.optString("alias_tag");
    }

    @Override
    public final JSONObject toJson()
        throws JSONException
    {
        // org.json's put with a null value removes the key, so null fields are left out of the
        // result.
        JSONObject jsonobject = new JSONObject();
        jsonobject.put("url", url);
        jsonobject.put("real_tag", realTag);
        jsonobject.put("style", style);
        jsonobject.put("alias_tag", aliasTag);
        return jsonobject;
    }
}
