package com.MelvaLor.mini.infoflow.main.business.vps.model;

import com.uc.base.data.core.BaseStruct;
import com.uc.base.data.core.ByteString;
import com.uc.base.data.core.ProtocolStruct;
import com.uc.base.data.core.StructData;

/**
 * One stream url of a parsed play list.
 */
public final class ParsedHeader extends ProtocolStruct {
    /**
     * Null when tag 1 is absent from the answer.
     */
    public ByteString url;

    @Override
    protected final StructData createDescriptor() {
        return new StructData(BaseStruct.keepNames ? "ParsedHeader" : "", 50);
    }

    @Override
    protected final boolean writeFields(StructData data) {
        // Tag 1 is the only field, in both directions.
        data.setBytes(1, url);
        return true;
    }

    @Override
    protected final boolean readFields(StructData data) {
        url = data.getBytes(1);
        return true;
    }

    @Override
    protected final BaseStruct createChild(int id) {
        return new ParsedHeader();
    }
}
