package com.MelvaLor.mini.infoflow.main.business.vps.model;

import com.uc.base.data.core.BaseStruct;
import com.uc.base.data.core.ByteString;
import com.uc.base.data.core.ProtocolStruct;
import com.uc.base.data.core.StructData;

import java.util.ArrayList;

/**
 * The video-parsing server's answer: an error code (0 for success), the video's name, the pages
 * to fetch for a reparse round (details), the parsed play lists (groups) and an extra text.
 */
public final class ParseResult extends ProtocolStruct {
    /**
     * 0 means success; parse sets 103 when the bytes cannot be read.
     */
    public int errorCode;
    public ByteString name;
    public ArrayList<ItemDetail> details = new ArrayList<>();
    public ArrayList<ParsedGroup> groups = new ArrayList<>();
    /**
     * Unlike the other text fields, this one is a String: written with ByteString.fromString and
     * read with getString.
     */
    public String extra;

    /** Reads an answer; bytes that are not one (null included) leave error code 103. */
    public final void parse(byte[] data) {
        // Only errorCode is set on failure; the other fields are not reset here.
        if (!parseFrom(data)) {
            errorCode = 103;
        }
    }

    @Override
    protected final StructData createDescriptor() {
        return new StructData(BaseStruct.keepNames ? "ParseResult" : "", 50);
    }

    @Override
    protected final boolean writeFields(StructData data) {
        // Tag 1 is the error code, tag 2 the name, 3 the details, 4 the groups and 5 extra;
        // readFields uses the same numbers.
        data.setInt(1, errorCode);
        data.setBytes(2, name);
        for (ItemDetail detail : details) {
            data.addItem(3, detail);
        }
        for (ParsedGroup group : groups) {
            data.addItem(4, group);
        }
        data.setBytes(5, ByteString.fromString(extra));
        return true;
    }

    @Override
    protected final boolean readFields(StructData data) {
        errorCode = data.getInt(1);
        name = data.getBytes(2);
        // The lists are cleared before filling, so a ParseResult reused for another answer holds
        // only that answer's entries.
        details.clear();
        for (int i = 0; i < data.getCount(3); i++) {
            // Each entry is read into a fresh ItemDetail, so no entry shares an object with
            // another.
            details.add((ItemDetail) data.getItem(3, i, new ItemDetail()));
        }
        groups.clear();
        for (int i = 0; i < data.getCount(4); i++) {
            groups.add((ParsedGroup) data.getItem(4, i, new ParsedGroup()));
        }
        extra = data.getString(5);
        return true;
    }

    @Override
    protected final BaseStruct createChild(int id) {
        return new ParseResult();
    }
}
