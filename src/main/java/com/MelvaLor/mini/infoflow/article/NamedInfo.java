/*
 * Converts a number, name and description to and from a JSONObject under the keys no, name and
 * desc.
 */
package com.MelvaLor.mini.infoflow.article;

import com.MelvaLor.mini.infoflow.card.json.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class NamedInfo implements JsonSerializable {
		private String description;
		private String name;
		private String number;

		@Override
		public final JSONObject toJson() throws JSONException {
				JSONObject obj = new JSONObject();
				obj.put("no", this.number);
				obj.put("name", this.name);
				obj.put("desc", this.description);
				return obj;
		}

		@Override
		public final void fromJson(JSONObject obj) {
				// A null object leaves all fields unchanged; optString keeps a missing key from
				// throwing.
				if (obj != null) {
						this.number = obj.optString("no");
						this.name = obj.optString("name");
						this.description = obj.optString("desc");
				}
		}
}
