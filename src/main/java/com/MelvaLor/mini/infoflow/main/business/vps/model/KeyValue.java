package com.MelvaLor.mini.infoflow.main.business.vps.model;

import com.uc.base.data.core.BaseStruct;
import com.uc.base.data.core.ByteString;
import com.uc.base.data.core.ProtocolStruct;
import com.uc.base.data.core.StructData;

/**
 * A header or cookie of the video-parsing protocol.
 */
public final class KeyValue extends ProtocolStruct {
    /**
     * Both fields are null when absent from the answer; getKey and getValue then return null.
     */
    public ByteString key;
    public ByteString value;

    public final String getKey() {
        return key == null ? null : key.toString();
    }

    public final String getValue() {
        return value == null ? null : value.toString();
    }

    @Override
    protected final StructData createDescriptor() {
        return new StructData(BaseStruct.keepNames ? "KeyValue" : "", 50);
    }

    @Override
    protected final boolean writeFields(StructData data) {
        // Tag 1 is the key and tag 2 the value, in both directions.
        data.setBytes(1, key);
        data.setBytes(2, value);
        return true;
    }

    @Override
    protected final boolean readFields(StructData data) {
        key = data.getBytes(1);
        value = data.getBytes(2);
        return true;
    }

    @Override
    protected final BaseStruct createChild(int id) {
        return new KeyValue();
    }
}
