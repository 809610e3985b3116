/*
 * Holds one episode entry (title, page URL, episode id and an isNew int) as four numbered fields.
 * createDescriptor declares the fields, and writeFields and readFields move them by number. It is
 * the element type of EpisodesResponse field 5.
 */
package com.MelvaLor.mini.infoflow.main.business.media.drama.protocol;

import com.uc.base.data.core.BaseStruct;
import com.uc.base.data.core.ByteString;
import com.uc.base.data.core.StructData;
import com.uc.base.data.core.ProtocolStruct;

public final class EpisodesResponseItem extends ProtocolStruct {
    public ByteString title;
    public ByteString pageUrl;
    public int episodeId;
    public int isNew;

    @Override
    protected final StructData createDescriptor() {
        StructData descriptor = new StructData(BaseStruct.keepNames ? "EpisodesResponseItem" : "", 50);
        descriptor.addField(1, BaseStruct.keepNames ? "title" : "", 2, 12);
        descriptor.addField(2, BaseStruct.keepNames ? "pageUrl" : "", 2, 12);
        descriptor.addField(3, BaseStruct.keepNames ? "episodeId" : "", 2, 1);
        descriptor.addField(4, BaseStruct.keepNames ? "isNew" : "", 2, 1);
        return descriptor;
    }

    @Override
    protected final boolean writeFields(StructData data) {
        // title and pageUrl are left out when null, while both ints are always written, so isNew
        // goes out as 0 when unset.
        if (this.title != null) {
            data.setBytes(1, this.title);
        }
        if (this.pageUrl != null) {
            data.setBytes(2, this.pageUrl);
        }
        data.setInt(3, this.episodeId);
        data.setInt(4, this.isNew);
        return true;
    }

    @Override
    protected final boolean readFields(StructData data) {
        this.title = data.getBytes(1);
        this.pageUrl = data.getBytes(2);
        this.episodeId = data.getInt(3);
        this.isNew = data.getInt(4);
        return true;
    }

    @Override
    protected final BaseStruct createChild(int i) {
        // Returns a new item for any id.
        return new EpisodesResponseItem();
    }
}
