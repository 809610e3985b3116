/*
 * Wraps a single list field of UpdateFavResponseItem entries. writeFields adds each element under
 * field 1. readFields clears the list and refills it with getCount(1) items, reading each into a
 * fresh element.
 */
package com.MelvaLor.mini.infoflow.main.business.media.drama.protocol;

import com.uc.base.data.core.BaseStruct;
import com.uc.base.data.core.StructData;
import com.uc.base.data.core.ProtocolStruct;

import java.util.ArrayList;

public final class UpdateFavResponse extends ProtocolStruct {
    private ArrayList<UpdateFavResponseItem> updateItems = new ArrayList();

    @Override
    protected final StructData createDescriptor() {
        StructData descriptor = new StructData(BaseStruct.keepNames ? "UpdateFavResponse" : "", 50);
        descriptor.addField(1, BaseStruct.keepNames ? "updateItemList" : "", 3, new UpdateFavResponseItem());
        return descriptor;
    }

    @Override
    protected final boolean writeFields(StructData data) {
        // A null list writes nothing, so the struct then carries no entries under field 1.
        if (this.updateItems != null) {
            for (UpdateFavResponseItem item : this.updateItems) {
                data.addItem(1, item);
            }
        }
        return true;
    }

    @Override
    protected final boolean readFields(StructData data) {
        this.updateItems.clear();
        // For example, a count of 2 reads items 0 and 1 in that order.
        int j = data.getCount(1);
        for (int i = 0; i < j; i++) {
            this.updateItems.add((UpdateFavResponseItem) data.getItem(1, i, new UpdateFavResponseItem()));
        }
        return true;
    }

    @Override
    protected final BaseStruct createChild(int i) {
        // Returns a new response for any id.
        return new UpdateFavResponse();
    }
}
