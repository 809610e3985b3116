/*
 * Describes a request message carrying app and device info, a video id, a page URL and title, and
 * a start and size. serializeTo writes the fields into a StructData under tags 1 to 7, parseFrom
 * reads each tag back into the same field, and createStruct declares those tags with their names
 * and kinds, so all three methods must keep the same tag numbers.
 */
package com.MelvaLor.mini.infoflow.main.business.media.drama.protocol;

import com.uc.app.data.MobileInfo;
import com.uc.app.data.PackInfo;
import com.uc.base.data.core.ByteString;
import com.uc.base.data.core.BaseStruct;
import com.uc.base.data.core.StructData;
import com.uc.base.data.core.ProtocolStruct;

public final class EpisodesRequest extends ProtocolStruct {

    public PackInfo packInfo;

    public MobileInfo mobileInfo;

    public int videoId;

    public ByteString pageUrl;

    public int start;

    public int size;

    public ByteString pageTitle;

    @Override
    protected final boolean serializeTo(StructData struct) {
        // Null message and byte fields are skipped and so are absent from the output; the int
        // fields at tags 3, 5 and 6 are always written, so an unset value goes out as 0.
        if (packInfo != null) {
            struct.setMessage(1, BaseStruct.keepNames ? "packInfo" : "", packInfo);
        }
        if (mobileInfo != null) {
            struct.setMessage(2, BaseStruct.keepNames ? "mobileInfo" : "", mobileInfo);
        }
        struct.setInt(3, videoId);
        if (pageUrl != null) {
            struct.setBytes(4, pageUrl);
        }
        struct.setInt(5, start);
        struct.setInt(6, size);
        if (pageTitle != null) {
            struct.setBytes(7, pageTitle);
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(StructData struct) {
        packInfo = (PackInfo) new PackInfo().readFrom(struct, 1);
        mobileInfo = (MobileInfo) new MobileInfo().readFrom(struct, 2);
        videoId = struct.getInt(3);
        pageUrl = struct.getBytes(4);
        start = struct.getInt(5);
        size = struct.getInt(6);
        pageTitle = struct.getBytes(7);
        return true;
    }

    @Override
    protected final BaseStruct createInstance(int i) {
        // The argument is ignored; a fresh, empty request is returned.
        return new EpisodesRequest();
    }

    @Override
    protected final StructData createStruct() {
        StructData struct = new StructData(BaseStruct.keepNames ? "EpisodesRequest" : "", 50);
        struct.addMessageField(1, BaseStruct.keepNames ? "packInfo" : "", 2, new PackInfo());
        struct.addMessageField(2, BaseStruct.keepNames ? "mobileInfo" : "", 2, new MobileInfo());
        struct.addField(3, BaseStruct.keepNames ? "videoId" : "", 1, 1);
        struct.addField(4, BaseStruct.keepNames ? "pageUrl" : "", 1, 12);
        struct.addField(5, BaseStruct.keepNames ? "start" : "", 1, 1);
        struct.addField(6, BaseStruct.keepNames ? "size" : "", 1, 1);
        // The declared name differs from the field: page_title, not pageTitle, and it is only kept
        // when BaseStruct.keepNames is set.
        struct.addField(7, BaseStruct.keepNames ? "page_title" : "", 1, 12);
        return struct;
    }
}
