/*
 * Holds one source entry as four byte-string fields (page URL, source name, icon URL and source
 * type). Each field is written only when non-null and reassigned on every read. getPageUrl is the
 * only accessor and converts the stored bytes to a String.
 */
package com.MelvaLor.mini.infoflow.main.business.media.drama.protocol;

import com.uc.base.data.core.BaseStruct;
import com.uc.base.data.core.ByteString;
import com.uc.base.data.core.StructData;
import com.uc.base.data.core.ProtocolStruct;

public final class VideoSourceResponseItem extends ProtocolStruct {
    private ByteString pageUrl;
    private ByteString srcName;
    private ByteString iconUrl;
    private ByteString srcType;

    /**
     * Returns null when pageUrl is null, and otherwise the ByteString's text.
     */
    public final String getPageUrl() {
        return this.pageUrl == null ? null : this.pageUrl.toString();
    }

    @Override
    protected final StructData createDescriptor() {
        StructData descriptor = new StructData(BaseStruct.keepNames ? "VideoSourceResponseItem" : "", 50);
        descriptor.addField(1, BaseStruct.keepNames ? "pageUrl" : "", 2, 12);
        descriptor.addField(2, BaseStruct.keepNames ? "srcName" : "", 2, 12);
        descriptor.addField(3, BaseStruct.keepNames ? "iconUrl" : "", 2, 12);
        // Field 4 records the name srcType_str although the Java field is srcType; keep the string
        // when renaming.
        descriptor.addField(4, BaseStruct.keepNames ? "srcType_str" : "", 1, 12);
        return descriptor;
    }

    @Override
    protected final boolean writeFields(StructData data) {
        if (this.pageUrl != null) {
            data.setBytes(1, this.pageUrl);
        }
        if (this.srcName != null) {
            data.setBytes(2, this.srcName);
        }
        if (this.iconUrl != null) {
            data.setBytes(3, this.iconUrl);
        }
        if (this.srcType != null) {
            data.setBytes(4, this.srcType);
        }
        return true;
    }

    @Override
    protected final boolean readFields(StructData data) {
        this.pageUrl = data.getBytes(1);
        this.srcName = data.getBytes(2);
        this.iconUrl = data.getBytes(3);
        this.srcType = data.getBytes(4);
        return true;
    }

    @Override
    protected final BaseStruct createChild(int i) {
        // Returns a new item for any id.
        return new VideoSourceResponseItem();
    }
}
