/*
 * Declares a JSON round trip; only toJson declares JSONException.
 */
package com.MelvaLor.mini.infoflow.card.json;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonSerializable {
    JSONObject toJson() throws JSONException;

    void fromJson(JSONObject dataObject);
}
