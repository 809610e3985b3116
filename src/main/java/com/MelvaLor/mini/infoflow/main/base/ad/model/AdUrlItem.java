/*
 * One stored ad URL record (url, timestamp, counter, type, style, play flags and id) encoded as
 * numbered StructData fields 1 to 8. writeTo and readFrom must use the same number for each field,
 * because the numbers link stored data to fields. The encoded name of field 8 is "isAutoPlay", not
 * autoPlay.
 */
package com.MelvaLor.mini.infoflow.main.base.ad.model;

import com.uc.base.data.core.BaseStruct;
import com.uc.base.data.core.StructData;

public class AdUrlItem extends BaseStruct {
    protected static final int MESSAGE_ID = registerId(-802440253, AdUrlItem.class);
    private static AdUrlItem DEFAULT = new AdUrlItem();
    public int counter;
    public String id;
    public boolean play;
    public long timeStamp;
    public int type;
    public String url;
    public boolean autoPlay;
    public int styleType;

    /**
     * Returns the one DEFAULT object shared by all callers; AdUrlData.readFrom passes it as the
     * element prototype.
     */
    public static AdUrlItem getInstance() {
        return DEFAULT;
    }

    @Override
    protected final boolean writeTo(StructData writeBuffer) {
        // url and id are written only when non-null, while the numeric and boolean fields are
        // always written.
        if (this.url != null) {
            writeBuffer.set(1, BaseStruct.KEEP_FIELD_NAMES ? "url" : "", this.url);
        }
        writeBuffer.set(2, BaseStruct.KEEP_FIELD_NAMES ? "timeStamp" : "", this.timeStamp);
        writeBuffer.set(3, BaseStruct.KEEP_FIELD_NAMES ? "counter" : "", this.counter);
        writeBuffer.set(4, BaseStruct.KEEP_FIELD_NAMES ? "type" : "", this.type);
        writeBuffer.set(5, BaseStruct.KEEP_FIELD_NAMES ? "styleType" : "", this.styleType);
        writeBuffer.set(6, BaseStruct.KEEP_FIELD_NAMES ? "play" : "", this.play);
        if (this.id != null) {
            writeBuffer.set(7, BaseStruct.KEEP_FIELD_NAMES ? "id" : "", this.id);
        }
        writeBuffer.set(8, BaseStruct.KEEP_FIELD_NAMES ? "isAutoPlay" : "", this.autoPlay);
        return true;
    }

    @Override
    protected final boolean readFrom(StructData readBuffer) {
        // A null buffer leaves every field as it was and returns true.
        if (readBuffer != null) {
            // Same forward scan as AdUrlData: follow next links to the node with this MESSAGE_ID,
            // and fail if none is found.
            if (readBuffer.id > MESSAGE_ID) {
                do {
                    StructData p = readBuffer.next;
                    if (p == null) {
                        return false;
                    }
                    readBuffer = p;
                } while (readBuffer.id != MESSAGE_ID);
            }
            this.url = readBuffer.getString(1);
            this.timeStamp = readBuffer.getLong(2);
            this.counter = readBuffer.getInt(3);
            this.type = readBuffer.getInt(4);
            this.styleType = readBuffer.getInt(5);
            this.play = readBuffer.getBoolean(6);
            this.id = readBuffer.getString(7);
            this.autoPlay = readBuffer.getBoolean(8);
        }
        return true;
    }

    @Override
    protected final BaseStruct createInstance(int classId) {
        // Returns a new item only for a type-1 id equal to MESSAGE_ID; any other id yields null.
        switch (getIdType(classId)) {
            case 1:
                if (classId == MESSAGE_ID) {
                    return new AdUrlItem();
                }
            default:
                return null;
        }
    }

    @Override
    protected final StructData createNode() {
        return new StructData(BaseStruct.KEEP_FIELD_NAMES ? "InfoFlowAdUrlItem" : "", MESSAGE_ID);
    }

    @Override
    public final byte getDataType() {
        return (byte) 2;
    }
}
