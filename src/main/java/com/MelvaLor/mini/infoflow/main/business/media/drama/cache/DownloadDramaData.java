/*
 * Persists a list of DownloadDramaItem records as one stored struct whose descriptor type id is 1.
 * writeFields adds every list element under field 1. readFields finds the chain entry with type id
 * 1, clears the list and refills it with one new item per stored element.
 */
package com.MelvaLor.mini.infoflow.main.business.media.drama.cache;

import com.uc.base.data.core.BaseStruct;
import com.uc.base.data.core.StorableStruct;
import com.uc.base.data.core.StructData;

import java.util.ArrayList;

public final class DownloadDramaData extends StorableStruct {
    public ArrayList<DownloadDramaItem> dramaList = new ArrayList();
    protected final int typeTag = 1;

    @Override
    protected final StructData createDescriptor() {
        StructData descriptor = new StructData(BaseStruct.keepNames ? "DownloadDramaData" : "", 1);
        return descriptor;
    }

    @Override
    protected final boolean writeFields(StructData data) {
        if (this.dramaList != null) {
            for (DownloadDramaItem downloadDramaItem : this.dramaList) {
                data.addItem(1, BaseStruct.keepNames ? "dramaList" : "", downloadDramaItem);
            }
        }
        return true;
    }

    @Override
    protected final BaseStruct createChild(int i) {
        switch (getTypeCategory(i)) {
            case 1:
                if (i == 1) {
                    return new DownloadDramaData();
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
            // The walk starts only when typeId is above 1. For example, entries 3, 2, 1 stop at
            // the third entry, while a chain that ends first returns false and leaves the list
            // untouched. A typeId at or below 1 is read in place.
            do {
                data = data.next;
                if (data == null) {
                    return false;
                }
            } while (data.typeId != 1);
        }
        // Clearing first makes a repeated read replace the earlier contents instead of appending
        // to them.
        this.dramaList.clear();
        int j = data.getCount(1);
        for (int i = 0; i < j; i++) {
            this.dramaList.add((DownloadDramaItem) data.getItem(1, i, new DownloadDramaItem()));
        }
        return true;
    }
}
