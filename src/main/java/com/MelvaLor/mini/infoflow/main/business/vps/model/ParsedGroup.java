package com.MelvaLor.mini.infoflow.main.business.vps.model;

import com.uc.base.data.core.BaseStruct;
import com.uc.base.data.core.ByteString;
import com.uc.base.data.core.ProtocolStruct;
import com.uc.base.data.core.StructData;

import java.util.ArrayList;

/**
 * A parsed play list: its name, its stream urls and the cookies they need.
 */
public final class ParsedGroup extends ProtocolStruct {
    public ByteString name;
    /**
     * The stream urls, kept in the order they were read.
     */
    public ArrayList<ParsedHeader> headers = new ArrayList<>();
    public ArrayList<KeyValue> cookies = new ArrayList<>();

    @Override
    protected final StructData createDescriptor() {
        return new StructData(BaseStruct.keepNames ? "ParsedGroup" : "", 50);
    }

    @Override
    protected final boolean writeFields(StructData data) {
        // Tag 1 is the name, tag 2 the urls and tag 3 the cookies; readFields reads the same tags.
        data.setBytes(1, name);
        for (ParsedHeader header : headers) {
            data.addItem(2, header);
        }
        for (KeyValue cookie : cookies) {
            data.addItem(3, cookie);
        }
        return true;
    }

    @Override
    protected final boolean readFields(StructData data) {
        name = data.getBytes(1);
        // Cleared first, so a reused group does not keep the urls of an earlier answer.
        headers.clear();
        for (int i = 0; i < data.getCount(2); i++) {
            headers.add((ParsedHeader) data.getItem(2, i, new ParsedHeader()));
        }
        cookies.clear();
        for (int i = 0; i < data.getCount(3); i++) {
            cookies.add((KeyValue) data.getItem(3, i, new KeyValue()));
        }
        return true;
    }

    @Override
    protected final BaseStruct createChild(int id) {
        return new ParsedGroup();
    }
}
