/*
 * Audio entry read from and written back to JSON under the keys audio_id, album_id, title and
 * count. parseAudios builds the list from a feed item's content_ext_audios array.
 */
package com.MelvaLor.mini.infoflow.feed.model;

import com.MelvaLor.mini.infoflow.card.json.JsonSerializable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioInfo implements JsonSerializable {
    private String title;
    private String audioId;
    private String albumId;
    public int count;

    @Override
    public final void fromJson(JSONObject json) {
        // json must be non-null; missing keys give empty strings and a count of 0.
        audioId = json.optString("audio_id");
        albumId = json.optString("album_id");
        title = json.optString("title");
        count = json.optInt("count");
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("audio_id", audioId);
        json.put("album_id", albumId);
        json.put("title", title);
        json.put("count", count);
        return json;
    }

    public static List<AudioInfo> parseAudios(JSONObject json) {
        // Returns null, not an empty list, when the array is absent or empty. Entries that are not
        // objects are skipped, so the list can be empty if no entry is an object.
        List<AudioInfo> audios = null;
        JSONArray array = json.optJSONArray("content_ext_audios");
        if (array != null && array.length() > 0) {
            audios = new ArrayList<AudioInfo>();
            for (int i = 0; i < array.length(); ++i) {
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    AudioInfo audio = new AudioInfo();
                    audio.fromJson(obj);
                    audios.add(audio);
                }
            }
        }
        return audios;
    }
}
