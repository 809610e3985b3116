/*
 * Maps 16 numbered fields describing one video's episodes: ints for status, ids and indices, byte
 * strings for titles, URLs and tags, two booleans, and two nested lists of EpisodesResponseItem
 * and RelatedVideo. createDescriptor declares each field with a name. Its last argument is 1 for
 * every int, 12 for every byte string and 11 for both booleans, matching the getter readFields
 * uses. writeFields and readFields then move values by number only, without names.
 */
package com.MelvaLor.mini.infoflow.main.business.media.drama.protocol;

import com.uc.base.data.core.BaseStruct;
import com.uc.base.data.core.ByteString;
import com.uc.base.data.core.StructData;
import com.uc.base.data.core.ProtocolStruct;

import java.util.ArrayList;

public final class EpisodesResponse extends ProtocolStruct {
    public int status;
    public int videoId;
    private int episodeCount;
    public int sourceId;
    public ArrayList<EpisodesResponseItem> episodeItems = new ArrayList();
    public int playingIndex;
    private ByteString videoTitle;
    public ByteString iconUrl;
    public int videoType;
    public ArrayList<RelatedVideo> relatedVideos = new ArrayList();
    public ByteString sourceName;
    public boolean canDownload;
    private ByteString relatedRoute;
    public boolean hideRelatedTags;
    public ByteString relatedEngineTag;
    public ByteString reqId;

    /**
     * Converts the stored bytes on each call, returning null when no title is held.
     */
    public final String getVideoTitle() {
        return this.videoTitle == null ? null : this.videoTitle.toString();
    }

    @Override
    protected final StructData createDescriptor() {
        // Every protocol struct in these files passes 50 as the descriptor id, unlike the cache
        // structs, which use 1 or TYPE_ID.
        StructData descriptor = new StructData(BaseStruct.keepNames ? "EpisodesResponse" : "", 50);
        descriptor.addField(1, BaseStruct.keepNames ? "status" : "", 2, 1);
        descriptor.addField(2, BaseStruct.keepNames ? "videoId" : "", 1, 1);
        descriptor.addField(3, BaseStruct.keepNames ? "episodeCount" : "", 1, 1);
        descriptor.addField(4, BaseStruct.keepNames ? "sourceId" : "", 1, 1);
        // List fields pass a fresh element instance in place of a type number; field 10 does the
        // same with RelatedVideo.
        descriptor.addField(5, BaseStruct.keepNames ? "episodeItemList" : "", 3, new EpisodesResponseItem());
        descriptor.addField(6, BaseStruct.keepNames ? "playingIndex" : "", 1, 1);
        descriptor.addField(7, BaseStruct.keepNames ? "videoTitle" : "", 1, 12);
        descriptor.addField(8, BaseStruct.keepNames ? "iconUrl" : "", 1, 12);
        descriptor.addField(9, BaseStruct.keepNames ? "videoType" : "", 1, 1);
        descriptor.addField(10, BaseStruct.keepNames ? "relateVideoList" : "", 3, new RelatedVideo());
        descriptor.addField(11, BaseStruct.keepNames ? "sourceName" : "", 1, 12);
        descriptor.addField(12, BaseStruct.keepNames ? "canDownload" : "", 1, 11);
        // Fields 13 to 16 record snake_case names, and some names differ from the Java fields
        // (episodeItemList, relateVideoList). The descriptor records these strings, not the Java
        // names, so keep them when renaming.
        descriptor.addField(13, BaseStruct.keepNames ? "related_route" : "", 1, 12);
        descriptor.addField(14, BaseStruct.keepNames ? "hide_related_tags" : "", 1, 11);
        descriptor.addField(15, BaseStruct.keepNames ? "related_engine_tag" : "", 1, 12);
        descriptor.addField(16, BaseStruct.keepNames ? "req_id" : "", 1, 12);
        return descriptor;
    }

    @Override
    protected final boolean writeFields(StructData data) {
        // Ints and both booleans are always written, even when zero or false. Byte strings are
        // written only when non-null, and list elements only when the list is non-null.
        data.setInt(1, this.status);
        data.setInt(2, this.videoId);
        data.setInt(3, this.episodeCount);
        data.setInt(4, this.sourceId);
        if (this.episodeItems != null) {
            for (EpisodesResponseItem item : this.episodeItems) {
                data.addItem(5, item);
            }
        }
        data.setInt(6, this.playingIndex);
        if (this.videoTitle != null) {
            data.setBytes(7, this.videoTitle);
        }
        if (this.iconUrl != null) {
            data.setBytes(8, this.iconUrl);
        }
        data.setInt(9, this.videoType);
        if (this.relatedVideos != null) {
            for (RelatedVideo relatedVideo : this.relatedVideos) {
                data.addItem(10, relatedVideo);
            }
        }
        if (this.sourceName != null) {
            data.setBytes(11, this.sourceName);
        }
        data.setBoolean(12, this.canDownload);
        if (this.relatedRoute != null) {
            data.setBytes(13, this.relatedRoute);
        }
        data.setBoolean(14, this.hideRelatedTags);
        if (this.relatedEngineTag != null) {
            data.setBytes(15, this.relatedEngineTag);
        }
        if (this.reqId != null) {
            data.setBytes(16, this.reqId);
        }
        return true;
    }

    @Override
    protected final boolean readFields(StructData data) {
        // There is no null check or type-id walk here, unlike the cache structs, so a null data
        // argument fails on this first getter.
        this.status = data.getInt(1);
        this.videoId = data.getInt(2);
        this.episodeCount = data.getInt(3);
        this.sourceId = data.getInt(4);
        // Clearing first makes a second read replace the list. j is the element count stored under
        // field 5; for example, 3 elements are read at indexes 0, 1 and 2.
        this.episodeItems.clear();
        int j = data.getCount(5);
        for (int i = 0; i < j; i++) {
            this.episodeItems.add((EpisodesResponseItem) data.getItem(5, i, new EpisodesResponseItem()));
        }
        this.playingIndex = data.getInt(6);
        this.videoTitle = data.getBytes(7);
        this.iconUrl = data.getBytes(8);
        this.videoType = data.getInt(9);
        this.relatedVideos.clear();
        // j is reused for the count of field 10, so the two loops must stay in this order.
        j = data.getCount(10);
        for (int i2 = 0; i2 < j; i2++) {
            this.relatedVideos.add((RelatedVideo) data.getItem(10, i2, new RelatedVideo()));
        }
        this.sourceName = data.getBytes(11);
        this.canDownload = data.getBoolean(12);
        this.relatedRoute = data.getBytes(13);
        this.hideRelatedTags = data.getBoolean(14);
        this.relatedEngineTag = data.getBytes(15);
        this.reqId = data.getBytes(16);
        return true;
    }

    @Override
    protected final BaseStruct createChild(int i) {
        // Returns a new EpisodesResponse for any id, ignoring the argument.
        return new EpisodesResponse();
    }
}
