/*
 * A BaseStruct container that encodes a list of AdUrlItem into StructData nodes and decodes it
 * back. The list is written as repeated field 1, one nested struct per item. It is read back by
 * count and index, with AdUrlItem's shared DEFAULT instance passed as the prototype for each
 * element.
 */
package com.MelvaLor.mini.infoflow.main.base.ad.model;

import com.uc.base.data.core.BaseStruct;
import com.uc.base.data.core.StructData;

import java.util.ArrayList;

public class AdUrlData extends BaseStruct {
    protected static final int MESSAGE_ID = registerId(-802607014, AdUrlData.class);
    private static AdUrlData DEFAULT = new AdUrlData();
    public ArrayList<AdUrlItem> urlItems = new ArrayList();

    @Override
    protected final boolean writeTo(StructData writeBuffer) {
        if (this.urlItems != null) {
            for (AdUrlItem item : this.urlItems) {
                String name;
                StructData target = writeBuffer;
                int id = 1;
                // Field names are written only when KEEP_FIELD_NAMES is set; otherwise the name is
                // "" and the field is known by number 1 alone.
                if (BaseStruct.KEEP_FIELD_NAMES) {
                	name = "urlItems";
                } else {
                    name = "";
                }
                target.addStruct(id, name, item);
            }
        }
        return true;
    }

    @Override
    protected final boolean readFrom(StructData readBuffer) {
        // A null buffer leaves the current list untouched and still counts as success.
        if (readBuffer == null) {
            return true;
        }
        // If this node's id is above MESSAGE_ID, the next links are followed to a node carrying
        // MESSAGE_ID. The method fails if the chain ends first.
        if (readBuffer.id > MESSAGE_ID) {
            do {
                StructData p = readBuffer.next;
                if (p == null) {
                    return false;
                }
                readBuffer = p;
            } while (readBuffer.id != MESSAGE_ID);
        }
        int repeatedCount = readBuffer.getCount(1);
        // The list is replaced, sized to the stored count, so a count of 0 leaves an empty list.
        this.urlItems = new ArrayList(repeatedCount);
        for (int i = 0; i < repeatedCount; i++) {
            this.urlItems.add((AdUrlItem) readBuffer.getStruct(1, i, AdUrlItem.getInstance()));
        }
        return true;
    }

    @Override
    protected final BaseStruct createInstance(int classId) {
        // Only an id of type 1 that equals this class's MESSAGE_ID builds a new instance. A type-1
        // id that does not match falls through to default and returns null.
        switch (getIdType(classId)) {
            case 1:
                if (classId == MESSAGE_ID) {
                    return new AdUrlData();
                }
            default:
                return null;
        }
    }

    @Override
    protected final StructData createNode() {
        return new StructData(BaseStruct.KEEP_FIELD_NAMES ? "InfoFlowAdUrlData" : "", MESSAGE_ID);
    }

    @Override
    public final byte getDataType() {
        return (byte) 2;
    }
}
