/*
 * Holds per-video update state as five numbered fields. The three ints (videoId, episodeCount,
 * lastUpdateIndex) are always written. The two byte strings (nextPageUrl, lastUpdateTime) are
 * written only when non-null. readFields assigns all five from the same numbers.
 */
package com.MelvaLor.mini.infoflow.main.business.media.drama.protocol;

import com.uc.base.data.core.BaseStruct;
import com.uc.base.data.core.ByteString;
import com.uc.base.data.core.StructData;
import com.uc.base.data.core.ProtocolStruct;

public final class UpdateFavResponseItem extends ProtocolStruct {
    /**
     * All fields are private, and within this class only readFields assigns them.
     */
    private int videoId;
    private int episodeCount;
    private int lastUpdateIndex;
    private ByteString nextPageUrl;
    private ByteString lastUpdateTime;

    @Override
    protected final StructData createDescriptor() {
        StructData descriptor = new StructData(BaseStruct.keepNames ? "UpdateFavResponseItem" : "", 50);
        descriptor.addField(1, BaseStruct.keepNames ? "videoId" : "", 2, 1);
        descriptor.addField(2, BaseStruct.keepNames ? "episodeCount" : "", 1, 1);
        descriptor.addField(3, BaseStruct.keepNames ? "lastUpdateIndex" : "", 2, 1);
        descriptor.addField(4, BaseStruct.keepNames ? "nextPageUrl" : "", 1, 12);
        descriptor.addField(5, BaseStruct.keepNames ? "lastUpdateTime" : "", 1, 12);
        return descriptor;
    }

    @Override
    protected final boolean writeFields(StructData data) {
        // Ints go out even when 0, so an unset episodeCount is written the same way as a real
        // zero.
        data.setInt(1, this.videoId);
        data.setInt(2, this.episodeCount);
        data.setInt(3, this.lastUpdateIndex);
        if (this.nextPageUrl != null) {
            data.setBytes(4, this.nextPageUrl);
        }
        if (this.lastUpdateTime != null) {
            data.setBytes(5, this.lastUpdateTime);
        }
        return true;
    }

    @Override
    protected final boolean readFields(StructData data) {
        this.videoId = data.getInt(1);
        this.episodeCount = data.getInt(2);
        this.lastUpdateIndex = data.getInt(3);
        this.nextPageUrl = data.getBytes(4);
        this.lastUpdateTime = data.getBytes(5);
        return true;
    }

    @Override
    protected final BaseStruct createChild(int i) {
        // Returns a new item for any id.
        return new UpdateFavResponseItem();
    }
}
