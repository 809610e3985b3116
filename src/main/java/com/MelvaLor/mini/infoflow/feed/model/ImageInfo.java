/*
 * Image description that the JSON constructor or fromJson can fill, that toJson writes back, and
 * that parseImages collects from an images array. toString gives a length-prefixed text form of
 * all seven fields.
 */
package com.MelvaLor.mini.infoflow.feed.model;

import com.MelvaLor.mini.infoflow.card.json.JsonSerializable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageInfo implements JsonSerializable {
    public int height;
    public int width;
    public String description;
    public int index;
    public String title;
    public String type;
    public String url;

    public ImageInfo() {
    }

    /**
     * Unlike fromJson, this accepts null and leaves all fields at their defaults.
     */
    public ImageInfo(JSONObject json) {
        if (json != null) {
            this.index = json.optInt("index");
            this.title = json.optString("title");
            this.description = json.optString("description");
            this.width = json.optInt("width");
            this.height = json.optInt("height");
            this.type = json.optString("type");
            this.url = json.optString("url");
        }
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        try {
            StringBuilder content = new StringBuilder();
            appendInt(index, content);
            appendString(title, content);
            appendString(description, content);
            appendInt(width, content);
            appendInt(height, content);
            appendString(type, content);
            appendString(url, content);
            content.append('$');
            result.append(Integer.toString(content.length()) + ":");
            result.append(content);
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
        }
        return result.toString();
    }

    /**
     * Negative values keep their sign in the text, so -5 encodes as 2:-5.
     */
    private static void appendInt(int value, StringBuilder sb) {
        String str = Integer.toString(value);
        sb.append(Integer.toString(str.length())).append(':').append(str);
    }

    private static void appendString(String value, StringBuilder sb) {
        // Null and empty strings both encode as 0:, so they cannot be told apart. The length
        // counts UTF-16 chars, not bytes.
        boolean empty = value == null || value.length() == 0;
        if (empty) {
            value = "";
        }
        int len = empty ? 0 : value.length();
        sb.append(Integer.toString(len)).append(':').append(value);
    }

    @Override
    public final void fromJson(JSONObject json) {
        url = json.optString("url");
        type = json.optString("type");
        title = json.optString("title");
        description = json.optString("description");
        width = json.optInt("width");
        height = json.optInt("height");
        index = json.optInt("index");
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("url", url);
        json.put("type", type);
        json.put("title", title);
        json.put("description", description);
        json.put("width", width);
        json.put("height", height);
        json.put("index", index);
        return json;
    }

    public static List<ImageInfo> parseImages(JSONObject json) {
        // Returns null when images is absent or empty; non-object entries are skipped.
        List<ImageInfo> images = null;
        JSONArray array = json.optJSONArray("images");
        if (array != null && array.length() > 0) {
            images = new ArrayList<ImageInfo>();
            for (int i = 0; i < array.length(); ++i) {
                ImageInfo image = new ImageInfo();
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    image.fromJson(obj);
                    images.add(image);
                }
            }
        }
        return images;
    }
}
