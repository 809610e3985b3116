package com.MelvaLor.mini.infoflow.flow.channel;

import com.MelvaLor.mini.infoflow.card.json.JsonSerializable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Channel list response parsed from a JSON object.
 * <p/>
 * parse(JSONObject) reads the top-level "message" and "status" and passes the
 * nested "data" object to fromJson(...), which fills the channel list.
 * Each channel's position is its index in the "channel" JSON array.
 */
public final class ChannelResponse implements JsonSerializable {
    private String message;
    private int status;

    public List<Channel> channels;

    /**
     * Never returns null: a null response or any parse failure yields an object whose fields hold
     * their defaults, and channels stays null unless "data" was present.
     */
    public static ChannelResponse parse(JSONObject response) {
        ChannelResponse channelResponse = new ChannelResponse();
        if (response == null) {
            return channelResponse;
        }

        try {
            channelResponse.message = response.optString("message");
            channelResponse.status = response.optInt("status");
            JSONObject dataObject = response.optJSONObject("data");

            if (dataObject != null) {
                // Only a present "data" object creates the channel list; without it channels
                // remains null rather than empty.
                channelResponse.fromJson(dataObject);
            }
        } catch (Exception exception) {
            com.google.a.a.a.a.a.a_2.a();
        }

        return channelResponse;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        // Serialization is not produced here; callers of toJson get null.
        return null;
    }

    @Override
    public final void fromJson(JSONObject dataJson) {
        // The list is replaced on every call, so previously parsed channels are dropped even when
        // "channel" is missing or empty.
        channels = new ArrayList<Channel>();
        JSONArray channelArray = dataJson.optJSONArray("channel");
        if (channelArray == null) {
            return;
        }
        if (channelArray.length() <= 0) {
            return;
        }

        for (int index = 0; index < channelArray.length(); ++index) {
            JSONObject channelObject = channelArray.optJSONObject(index);
            if (channelObject != null) {
                Channel channel = new Channel();
                channel.fromJson(channelObject);
                // Position is the raw array index, so entries skipped as non-objects leave gaps,
                // e.g. a null at index 1 gives positions 0 and 2.
                channel.position = index;
                channels.add(channel);
            }
        }
    }
}
