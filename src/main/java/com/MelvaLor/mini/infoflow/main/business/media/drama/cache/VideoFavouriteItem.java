/*
 * Stores one favourited video record as a struct with 22 numbered fields. The ten ints are always
 * written, and the twelve Strings are written only when non-null. readFields first finds the chain
 * entry whose type id equals TYPE_ID, then reads every field back by the same numbers. TYPE_ID is
 * computed once by makeTypeId from a constant and this class. createDescriptor, createChild and
 * readFields all use it, so they agree on which entries belong to this type.
 */
package com.MelvaLor.mini.infoflow.main.business.media.drama.cache;

import com.uc.base.data.core.BaseStruct;
import com.uc.base.data.core.StorableStruct;
import com.uc.base.data.core.StructData;

public class VideoFavouriteItem extends StorableStruct {
    protected static final int TYPE_ID = makeTypeId(-781628735, VideoFavouriteItem.class);
    private static VideoFavouriteItem DEFAULT_INSTANCE = new VideoFavouriteItem();

    /**
     * Apart from the public lastIndex and videoId, these fields are private and are assigned only
     * by readFields, since the class has no setters.
     */
    private String actors;
    private String brief;
    private String channel;
    private String directors;
    private int duration;
    private String genres;
    private String imagePath;
    private String imageUrl;
    public int lastIndex;
    private String lastPlayTime;
    private int lastPlayIndex;
    private String lastUpdateTime;
    private int nextIndex;
    private String nextPageUrl;
    private String pageUrl;
    private int sourceId;
    private int status;
    private int total;
    private String title;
    private int type;
    public int videoId;
    private int year;

    @Override
    public final byte getKind() {
        return (byte) 2;
    }

    @Override
    protected final StructData createDescriptor() {
        // Unlike the two download structs, the descriptor uses TYPE_ID rather than 1, matching the
        // checks in createChild and readFields.
        StructData descriptor = new StructData(BaseStruct.keepNames ? "VideoFavouriteItem" : "", TYPE_ID);
        return descriptor;
    }

    @Override
    protected final boolean writeFields(StructData data) {
        // Ints are written unconditionally, so an unset int is stored as 0, while a null String is
        // left out entirely.
        data.setInt(1, BaseStruct.keepNames ? "videoId" : "", this.videoId);
        if (this.imagePath != null) {
            data.setString(2, BaseStruct.keepNames ? "imagePath" : "", this.imagePath);
        }
        if (this.imageUrl != null) {
            // The stored name is imageURL, which differs in case from the field, and field 12
            // likewise uses pageURL. Keep these strings as they are when renaming fields.
            data.setString(3, BaseStruct.keepNames ? "imageURL" : "", this.imageUrl);
        }
        if (this.title != null) {
            data.setString(4, BaseStruct.keepNames ? "title" : "", this.title);
        }
        if (this.directors != null) {
            data.setString(5, BaseStruct.keepNames ? "directors" : "", this.directors);
        }
        if (this.actors != null) {
            data.setString(6, BaseStruct.keepNames ? "actors" : "", this.actors);
        }
        if (this.channel != null) {
            data.setString(7, BaseStruct.keepNames ? "channel" : "", this.channel);
        }
        if (this.genres != null) {
            data.setString(8, BaseStruct.keepNames ? "genres" : "", this.genres);
        }
        data.setInt(9, BaseStruct.keepNames ? "year" : "", this.year);
        data.setInt(10, BaseStruct.keepNames ? "total" : "", this.total);
        data.setInt(11, BaseStruct.keepNames ? "lastIndex" : "", this.lastIndex);
        if (this.pageUrl != null) {
            data.setString(12, BaseStruct.keepNames ? "pageURL" : "", this.pageUrl);
        }
        data.setInt(13, BaseStruct.keepNames ? "status" : "", this.status);
        data.setInt(14, BaseStruct.keepNames ? "type" : "", this.type);
        if (this.nextPageUrl != null) {
            data.setString(15, BaseStruct.keepNames ? "nextPageUrl" : "", this.nextPageUrl);
        }
        if (this.lastUpdateTime != null) {
            data.setString(16, BaseStruct.keepNames ? "lastUpdateTime" : "", this.lastUpdateTime);
        }
        data.setInt(17, BaseStruct.keepNames ? "lastPlayIndex" : "", this.lastPlayIndex);
        data.setInt(18, BaseStruct.keepNames ? "duration" : "", this.duration);
        data.setInt(19, BaseStruct.keepNames ? "sourceId" : "", this.sourceId);
        if (this.brief != null) {
            data.setString(20, BaseStruct.keepNames ? "brief" : "", this.brief);
        }
        data.setInt(21, BaseStruct.keepNames ? "nextIndex" : "", this.nextIndex);
        if (this.lastPlayTime != null) {
            data.setString(22, BaseStruct.keepNames ? "lastPlayTime" : "", this.lastPlayTime);
        }
        return true;
    }

    @Override
    protected final BaseStruct createChild(int i) {
        switch (getTypeCategory(i)) {
            case 1:
                // A child is created only for category 1 with an id equal to TYPE_ID; any other
                // combination yields null.
                if (i == TYPE_ID) {
                    return new VideoFavouriteItem();
                }
                break;
        }
        return null;
    }

    @Override
    protected final boolean readFields(StructData data) {
        if (data == null) {
            return true;
        }
        // Walk the chain until the entry with this struct's type id is found
        if (data.typeId > TYPE_ID) {
            // Suppose TYPE_ID is T. An entry with typeId above T is skipped, entry by entry, until
            // one equals T. An entry at or below T is read in place. Running off the chain returns
            // false with no field changed.
            do {
                data = data.next;
                if (data == null) {
                    return false;
                }
            } while (data.typeId != TYPE_ID);
        }
        // Reads mirror writeFields number for number. The sequence 1 to 22 has no gaps, so a new
        // field would take 23 in both methods.
        this.videoId = data.getInt(1);
        this.imagePath = data.getString(2);
        this.imageUrl = data.getString(3);
        this.title = data.getString(4);
        this.directors = data.getString(5);
        this.actors = data.getString(6);
        this.channel = data.getString(7);
        this.genres = data.getString(8);
        this.year = data.getInt(9);
        this.total = data.getInt(10);
        this.lastIndex = data.getInt(11);
        this.pageUrl = data.getString(12);
        this.status = data.getInt(13);
        this.type = data.getInt(14);
        this.nextPageUrl = data.getString(15);
        this.lastUpdateTime = data.getString(16);
        this.lastPlayIndex = data.getInt(17);
        this.duration = data.getInt(18);
        this.sourceId = data.getInt(19);
        this.brief = data.getString(20);
        this.nextIndex = data.getInt(21);
        this.lastPlayTime = data.getString(22);
        return true;
    }
}
