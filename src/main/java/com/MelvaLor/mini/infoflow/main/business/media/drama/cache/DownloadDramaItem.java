/*
 * Holds one cached drama entry (video id, uri, title and video type) and maps it to numbered
 * struct fields 1 to 4. Callers set uri and title as Strings, which are stored as ByteString.
 * writeFields always writes the two ints but skips null byte fields. readFields restores all four
 * after finding the type-id-1 entry in the chain.
 */
package com.MelvaLor.mini.infoflow.main.business.media.drama.cache;

import com.uc.base.data.core.BaseStruct;
import com.uc.base.data.core.ByteString;
import com.uc.base.data.core.StorableStruct;
import com.uc.base.data.core.StructData;

public final class DownloadDramaItem extends StorableStruct {
    protected final int typeTag = 1;
    public int videoId;
    private ByteString uri;
    private ByteString title;
    public int videoType;

    /**
     * A null argument clears the stored value, so writeFields will then leave out field 2;
     * setTitle does the same for field 3.
     */
    public final void setUri(String str) {
        this.uri = str == null ? null : ByteString.fromString(str);
    }

    public final void setTitle(String str) {
        this.title = str == null ? null : ByteString.fromString(str);
    }

    @Override
    protected final StructData createDescriptor() {
        StructData descriptor = new StructData(BaseStruct.keepNames ? "DownloadDramaItem" : "", 1);
        return descriptor;
    }

    @Override
    protected final boolean writeFields(StructData data) {
        data.setInt(1, BaseStruct.keepNames ? "videoId" : "", this.videoId);
        if (this.uri != null) {
            data.setBytes(2, BaseStruct.keepNames ? "uri" : "", this.uri);
        }
        if (this.title != null) {
            data.setBytes(3, BaseStruct.keepNames ? "title" : "", this.title);
        }
        data.setInt(4, BaseStruct.keepNames ? "videoType" : "", this.videoType);
        return true;
    }

    @Override
    protected final BaseStruct createChild(int i) {
        switch (getTypeCategory(i)) {
            case 1:
                if (i == 1) {
                    return new DownloadDramaItem();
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
        if (data.typeId > 1) {
            // As in the list struct, only a typeId above 1 starts the walk. Reaching the end of
            // the chain returns false and leaves every field as it was.
            do {
                data = data.next;
                if (data == null) {
                    return false;
                }
            } while (data.typeId != 1);
        }
        // Field numbers must match writeFields: 1 and 4 are ints, 2 and 3 are byte strings.
        this.videoId = data.getInt(1);
        this.uri = data.getBytes(2);
        this.title = data.getBytes(3);
        this.videoType = data.getInt(4);
        return true;
    }
}
