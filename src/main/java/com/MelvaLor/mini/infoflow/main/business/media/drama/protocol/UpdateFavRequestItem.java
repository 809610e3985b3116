/*
 * Carries three int fields for one video (videoId, lastUpdateIndex and lastPlayIndex), declared in
 * createDescriptor and written and read by the same numbers 1 to 3.
 */
package com.MelvaLor.mini.infoflow.main.business.media.drama.protocol;

import com.uc.base.data.core.BaseStruct;
import com.uc.base.data.core.StructData;
import com.uc.base.data.core.ProtocolStruct;

public final class UpdateFavRequestItem extends ProtocolStruct {
    public int videoId;
    public int lastUpdateIndex;
    /**
     * This field is private and the class has no setter for it, so an item built for sending
     * writes 0 for field 3 unless readFields filled it.
     */
    private int lastPlayIndex;

    @Override
    protected final StructData createDescriptor() {
        StructData descriptor = new StructData(BaseStruct.keepNames ? "UpdateFavRequestItem" : "", 50);
        descriptor.addField(1, BaseStruct.keepNames ? "videoId" : "", 2, 1);
        descriptor.addField(2, BaseStruct.keepNames ? "lastUpdateIndex" : "", 2, 1);
        descriptor.addField(3, BaseStruct.keepNames ? "lastPlayIndex" : "", 1, 1);
        return descriptor;
    }

    @Override
    protected final boolean writeFields(StructData data) {
        data.setInt(1, this.videoId);
        data.setInt(2, this.lastUpdateIndex);
        data.setInt(3, this.lastPlayIndex);
        return true;
    }

    @Override
    protected final boolean readFields(StructData data) {
        this.videoId = data.getInt(1);
        this.lastUpdateIndex = data.getInt(2);
        this.lastPlayIndex = data.getInt(3);
        return true;
    }

    @Override
    protected final BaseStruct createChild(int i) {
        // Returns a new item regardless of the id.
        return new UpdateFavRequestItem();
    }
}
