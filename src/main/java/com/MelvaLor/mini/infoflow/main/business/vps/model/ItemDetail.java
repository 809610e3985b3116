package com.MelvaLor.mini.infoflow.main.business.vps.model;

import com.uc.base.data.core.BaseStruct;
import com.uc.base.data.core.ByteString;
import com.uc.base.data.core.ProtocolStruct;
import com.uc.base.data.core.StructData;

import java.util.ArrayList;

/**
 * A page the server asks the client to fetch for a reparse round: its url with the headers and
 * cookies to send, and what the fetch gave back (data, or the content type of an empty answer)
 * together with the answer's headers.
 */
public final class ItemDetail extends ProtocolStruct {
    public ByteString url;
    /**
     * Never null: readFields clears and refills the list rather than replacing it.
     */
    public ArrayList<KeyValue> headers = new ArrayList<>();
    public ArrayList<KeyValue> cookies = new ArrayList<>();
    public byte[] data;
    public ByteString responseText;

    @Override
    protected final StructData createDescriptor() {
        return new StructData(BaseStruct.keepNames ? "ItemDetail" : "", 50);
    }

    @Override
    protected final boolean writeFields(StructData out) {
        // Tags 1 to 5 are the wire ids; writeFields and readFields must use the same tag for the
        // same field.
        out.setBytes(1, url);
        // One item per entry, in list order; an empty list writes nothing under the tag.
        for (KeyValue header : headers) {
            out.addItem(2, header);
        }
        for (KeyValue cookie : cookies) {
            out.addItem(3, cookie);
        }
        // A null data writes no tag 4 at all, and reading that back gives null again.
        if (data != null) {
            out.setBytes(4, new ByteString(data));
        }
        out.setBytes(5, responseText);
        return true;
    }

    @Override
    protected final boolean readFields(StructData in) {
        url = in.getBytes(1);
        // Cleared first, so reading into a reused object does not append to the entries it had.
        headers.clear();
        for (int i = 0; i < in.getCount(2); i++) {
            headers.add((KeyValue) in.getItem(2, i, new KeyValue()));
        }
        cookies.clear();
        for (int i = 0; i < in.getCount(3); i++) {
            cookies.add((KeyValue) in.getItem(3, i, new KeyValue()));
        }
        ByteString bytes = in.getBytes(4);
        // Null when tag 4 is absent.
        data = bytes == null ? null : bytes.getBytes();
        responseText = in.getBytes(5);
        return true;
    }

    @Override
    protected final BaseStruct createChild(int id) {
        return new ItemDetail();
    }
}
