/*
 * Holds a status, an optional title, an item number and a list of VideoSourceResponseItem entries
 * as four numbered fields. writeFields always writes the two ints, writes the title only when
 * non-null and adds each list element under field 4. readFields reads them back in the same order
 * and rebuilds the list from the count stored for field 4.
 */
package com.MelvaLor.mini.infoflow.main.business.media.drama.protocol;

import com.uc.base.data.core.BaseStruct;
import com.uc.base.data.core.ByteString;
import com.uc.base.data.core.StructData;
import com.uc.base.data.core.ProtocolStruct;

import java.util.ArrayList;

public final class VideoSourceResponse extends ProtocolStruct {
    public int status;
    private ByteString videoTitle;
    private int itemNo;
    public ArrayList<VideoSourceResponseItem> sourceItems = new ArrayList();

    @Override
    protected final StructData createDescriptor() {
        StructData descriptor = new StructData(BaseStruct.keepNames ? "VideoSourceResponse" : "", 50);
        descriptor.addField(1, BaseStruct.keepNames ? "status" : "", 2, 1);
        descriptor.addField(2, BaseStruct.keepNames ? "videoTitle" : "", 1, 12);
        descriptor.addField(3, BaseStruct.keepNames ? "itemNo" : "", 1, 1);
        // The list field records the name videoSourceItem and passes an element instance as its
        // prototype.
        descriptor.addField(4, BaseStruct.keepNames ? "videoSourceItem" : "", 3, new VideoSourceResponseItem());
        return descriptor;
    }

    @Override
    protected final boolean writeFields(StructData data) {
        data.setInt(1, this.status);
        if (this.videoTitle != null) {
            data.setBytes(2, this.videoTitle);
        }
        data.setInt(3, this.itemNo);
        if (this.sourceItems != null) {
            for (VideoSourceResponseItem item : this.sourceItems) {
                data.addItem(4, item);
            }
        }
        return true;
    }

    @Override
    protected final boolean readFields(StructData data) {
        this.status = data.getInt(1);
        this.videoTitle = data.getBytes(2);
        this.itemNo = data.getInt(3);
        // Clearing first keeps a repeated read from appending to earlier entries.
        this.sourceItems.clear();
        int j = data.getCount(4);
        for (int i = 0; i < j; i++) {
            this.sourceItems.add((VideoSourceResponseItem) data.getItem(4, i, new VideoSourceResponseItem()));
        }
        return true;
    }

    @Override
    protected final BaseStruct createChild(int i) {
        // Returns a new response for any id.
        return new VideoSourceResponse();
    }
}
