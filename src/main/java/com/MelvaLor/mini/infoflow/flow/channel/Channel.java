/*
 * Models one feed channel that round-trips through JSON. fromJson reads the core keys and then
 * readExtras, which rebuilds sub-channels from "sub_channels" and prepends an "all" entry. toJson
 * and toExtrasJson write back into cached JSONObjects that are reused on every call. copyFrom
 * merges a freshly fetched channel into this one and keeps the sub-channels this one lacked in
 * otherChannels. resolveCurrentId and containsChannel pick the selected sub-channel, falling back
 * to the channel's own id.
 */
package com.MelvaLor.mini.infoflow.flow.channel;

import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.card.json.JsonSerializable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single channel in the information flow.
 * <p/>
 * Holds the channel's fields, reads and writes them as JSON (core fields and
 * an extras block) and manages its sub-channels and the selected sub-channel.
 */
public final class Channel implements JsonSerializable {
    /**
     * position of this channel within its list
     */
    public int position;
    /**
     * Sole key for equals, so list contains and removeAll calls match channels by id alone; id 100
     * gets no sub-channels and id 10194 never gets the "all" entry.
     */
    public long id;
    public String name;
    public String label;
    public String opMark;
    /**
     * copyFrom clears changed only when opStart or opEnd differ from the incoming values.
     */
    public long opStart = 0;
    public long opEnd = 0;
    public boolean hidden;
    public boolean isDefault;
    public boolean subscribed;
    public boolean fixed;
    /**
     * reset to false when the op mark times change
     */
    public boolean changed = false;
    public boolean forceInsert;
    public long forceInsertTime;
    public boolean dirty = false;
    /**
     * Read and written only through "refresh_time" on sub-channel entries, so a top-level fromJson
     * leaves it untouched.
     */
    public long refreshTime;

    /**
     * After readExtras this is non-null for every id except 100, even when the JSON has no array,
     * and its first element may be the "all" copy of this channel.
     */
    public List<Channel> subChannels;

    /**
     * id of the selected sub-channel, or -1 if none
     */
    public long currentChannel = -1;
    /**
     * sub-channels of another channel that this channel does not have
     */
    public List<Channel> otherChannels;

    public boolean keyEditedByUser;


    /**
     * Instance constants shared by readExtras and toExtrasJson so both sides use the same key.
     */
    private
    final String forceInsertKey = "force_insert";
    private
    final String forceInsertTimeKey = "force_insert_time";

    // cached json used by toJson and extras
    private JSONObject cachedJson;
    /**
     * Built on the first loadExtras or toExtrasJson call and reused afterwards.
     */
    private JSONObject extrasJson;

    public Channel() {
    }

    /**
     * shallow copy; the sub-channel lists are copied, their elements are shared
     */
    public final Channel copy() {
        // subscribed, label, dirty and both cached JSON objects are not carried over and keep
        // their defaults in the copy.
        Channel c = new Channel();
        c.id = this.id;
        c.name = this.name;
        c.isDefault = this.isDefault;
        c.fixed = this.fixed;
        c.position = this.position;
        c.opMark = this.opMark;
        c.opStart = this.opStart;
        c.opEnd = this.opEnd;
        c.changed = this.changed;
        c.refreshTime = this.refreshTime;
        c.hidden = this.hidden;
        c.keyEditedByUser = this.keyEditedByUser;
        // The new list holds the same Channel objects, so editing a child through either channel
        // shows in both.
        c.subChannels = copyList(subChannels);
        c.currentChannel = this.currentChannel;
        c.otherChannels = copyList(this.otherChannels);
        c.forceInsert = this.forceInsert;
        c.forceInsertTime = this.forceInsertTime;
        return c;
    }

    /**
     * Null stays null, so callers can still tell an absent list from an empty one.
     */
    private static List<Channel> copyList(List<Channel> source) {
        if (source == null) return null;
        List<Channel> target = new ArrayList<Channel>();
        for (Channel ch : source) {
            target.add(ch);
        }
        return target;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == this || (obj instanceof Channel && this.id == ((Channel) obj).id);
    }

    public final boolean isSpecial() {
        return this.id == 100;
    }

    /**
     * Writes the extra fields into the cached extras JSON and returns it.
     */
    public final JSONObject toExtrasJson() {
        // With "" this only creates an empty object when none is cached; otherwise keys already
        // present, such as those loaded by loadExtras, stay and the puts overwrite theirs.
        extrasJson = parseOrNew(extrasJson, "");
        JSONObject json = extrasJson;
        try {
            json.put(forceInsertKey, this.forceInsert);
            json.put(forceInsertTimeKey, this.forceInsertTime);
            json.put("channel_key_is_edit_by_user", this.keyEditedByUser);
            json.put("current_channel", this.currentChannel);
            json.put("sub_channels", this.subChannelsToJson());
        } catch (JSONException error) {
            com.google.a.a.a.a.a.a_2.a();
        }

        return extrasJson;
    }

    /**
     * parse the extras block from a JSON string
     */
    public final void loadExtras(String extraJsonString) {
        // Once extrasJson exists, later strings are not parsed and the cached object is read again
        // instead.
        extrasJson = parseOrNew(extrasJson, extraJsonString);
        readExtras(extrasJson);
    }

    /**
     * Never returns null: an existing object wins, and empty or unparsable text yields an empty
     * JSONObject.
     */
    private static JSONObject parseOrNew(JSONObject current, String jsonText) {
        JSONObject result = current;

        if (result == null) {
            if (TextUtils.isEmpty(jsonText)) {
                result = new JSONObject();
            } else {
                try {
                    result = new JSONObject(jsonText);
                } catch (JSONException error) {
                    com.google.a.a.a.a.a.a_2.a();
                    result = new JSONObject();
                }
            }
        }

        return result;
    }

    private void readExtras(JSONObject obj) {
        try {
            this.forceInsert = obj.optBoolean(forceInsertKey);
            this.forceInsertTime = obj.optLong(forceInsertTimeKey);

            // channel 100 gets no sub-channels
            if (this.id != 100) {
                // A fresh list replaces any earlier one, while for id 100 the previous list is
                // kept as is.
                this.subChannels = new ArrayList<Channel>();
                readSubChannels(obj.optJSONArray("sub_channels"), this.subChannels);
                // Must run after the children are loaded because it looks for a child carrying
                // this channel's id.
                insertAllChannel();
            }

            this.keyEditedByUser = obj.optBoolean("channel_key_is_edit_by_user");
            // A missing key gives -1, the "none selected" value resolveCurrentId checks for.
            this.currentChannel = obj.optLong("current_channel", -1L);
        } catch (Exception error) {
            com.google.a.a.a.a.a.a_2.a();
        }
    }

    /**
     * Entries that are not objects are skipped; each child goes through fromJson and so
     * readExtras, which reads nested sub_channels and gives children their own "all" entry.
     */
    private static void readSubChannels(JSONArray array, List<Channel> targetList) {
        if (array == null || targetList == null) {
            return;
        }

        for (int index = 0; index < array.length(); index++) {
            JSONObject node = array.optJSONObject(index);
            if (node != null) {
                Channel child = new Channel();
                child.fromJson(node);
                child.refreshTime = node.optInt("refresh_time", 0);
                targetList.add(child);
            }
        }
    }

    /**
     * Inserts a copy of this channel named "all" as the first sub-channel if not present
     */
    private void insertAllChannel() {
        // An empty list gets no "all" entry and stays empty.
        if (this.subChannels == null || this.subChannels.isEmpty()) {
            return;
        }

        // check whether a child already equals this channel
        boolean exists = false;
        for (Channel child : this.subChannels) {
            if (child.id == this.id) {
                exists = true;
                break;
            }
        }
        // channel 10194 never gets the extra entry
        if (this.id == 10194) {
            exists = true;
        }

        if (!exists) {
            // Copied before the insert, then subChannels is nulled so the entry holds no children;
            // for id 5 with children 7 and 8 the list becomes all(5), 7, 8.
            Channel all = this.copy();
            all.name = "全部";
            all.subChannels = null;
            this.subChannels.add(0, all);
        }
    }

    @Override
    public final JSONObject toJson() {
        // Returns the same cached object each time; extras keys are not added here.
        cachedJson = parseOrNew(cachedJson, "");
        JSONObject json = cachedJson;
        try {
            json.put("id", this.id);
            json.put("name", this.name);
            json.put("is_fixed", this.fixed);
            json.put("is_default", this.isDefault);
            json.put("op_mark", this.opMark);
            json.put("op_mark_stm", this.opStart);
            json.put("op_mark_etm", this.opEnd);
            json.put("is_subscribed", this.subscribed);
        } catch (JSONException error) {
            com.google.a.a.a.a.a.a_2.a();
        }

        return cachedJson;
    }

    private JSONArray subChannelsToJson() {
        JSONArray array = new JSONArray();
        if (this.subChannels == null) {
            return array;
        }

        try {
            for (int index = 0; index < this.subChannels.size(); index++) {
                JSONObject object = this.subChannels.get(index).toJson();
                // This writes into the child's cached toJson object, so refresh_time also stays in
                // that child's later toJson output.
                object.put("refresh_time", this.subChannels.get(index).refreshTime);
                array.put(index, object);
            }
        } catch (JSONException error) {
            com.google.a.a.a.a.a.a_2.a();
        }

        return array;
    }

    @Override
    public final void fromJson(JSONObject obj) {
        // The same object carries both core and extras keys, which is why readExtras is fed obj
        // directly.
        this.id = obj.optLong("id");
        this.name = obj.optString("name");
        this.fixed = obj.optBoolean("is_fixed");
        this.subscribed = obj.optBoolean("is_subscribed");

        this.opMark = obj.optString("op_mark");
        this.opStart = obj.optLong("op_mark_stm");
        this.opEnd = obj.optLong("op_mark_etm");
        this.isDefault = obj.optBoolean("is_default");

        // load the extras as well
        readExtras(obj);
    }

    /**
     * Takes over fields and sub-channels from another channel
     */
    public final void copyFrom(Channel other) {
        // An empty incoming name does not erase the current one.
        if (!TextUtils.isEmpty(other.name)) {
            this.name = other.name;
        }

        this.fixed = other.fixed;
        this.opMark = other.opMark;

        // Compared before the assignments below; moving it after them would never reset changed.
        if (this.opStart != other.opStart || this.opEnd != other.opEnd) {
            this.changed = false;
        }

        this.opStart = other.opStart;
        this.opEnd = other.opEnd;

        this.forceInsertTime = other.forceInsertTime;

        // Taken from other before subChannels is replaced below, which gives the ids this channel
        // lacked; if this has no sub-channels, only the entry with this id is dropped.
        this.otherChannels = copyList(other.subChannels);
        if (this.otherChannels != null) {
            List<Channel> temp = new ArrayList<Channel>();
            if (this.subChannels != null) {
                for (Channel c : this.otherChannels) {
                    if (this.subChannels.contains(c)) {
                        temp.add(c);
                    }
                }
            }

            this.otherChannels.removeAll(temp);
            // Example: this has all(5), 7 and other has all(5), 7, 9; removeAll leaves 9, and
            // removeSelf would drop a remaining id-5 entry.
            this.removeSelf();
        }

        // Shares other's list object rather than copying it.
        this.subChannels = other.subChannels;
    }

    /**
     * Removes the entry with this channel's id from otherChannels
     */
    private void removeSelf() {
        if (this.otherChannels == null) {
            return;
        }

        Channel found = null;
        for (Channel iter : this.otherChannels) {
            if (iter.id == this.id) {
                found = iter;
                break;
            }
        }

        if (found != null) {
            this.otherChannels.remove(found);
        }
    }

    /**
     * use another channel object to set current child
     */
    public final void setCurrentFrom(Channel other) {
        // May store other's own id when other has no valid selection.
        this.currentChannel = other.resolveCurrentId();
    }

    /**
     * Returns the selected sub-channel id, or this channel's id when no valid one is selected
     */
    public final long resolveCurrentId() {
        // With children all(5), 7, 8 on channel 5, currentChannel 7 returns 7, while 9 or -1
        // returns 5.
        if (this.subChannels == null || this.subChannels.isEmpty() || this.currentChannel == -1 || !this.containsChannel(this.currentChannel)) {
            return this.id;
        }
        return this.currentChannel;
    }

    /**
     * true if this channel or one of its direct sub-channels has the provided id
     */
    public final boolean containsChannel(long targetId) {
        // Checks only direct children, not nested sub-channels.
        if (targetId == this.id) {
            return true;
        }

        if (this.subChannels != null && !this.subChannels.isEmpty()) {
            for (Channel c : this.subChannels) {
                if (c.id == targetId) {
                    return true;
                }
            }
        }

        return false;
    }

    public final boolean hasSubChannels() {
        // More than one is required because the first entry is usually the "all" copy; a single
        // child with a different id already becomes all plus that child, which gives true.
        return this.subChannels != null && this.subChannels.size() > 1;
    }
}
