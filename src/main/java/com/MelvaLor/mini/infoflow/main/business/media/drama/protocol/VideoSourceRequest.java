/*
 * Describes a request message carrying a page URL and title, app and device info, and an int
 * filterSelf value. serializeTo and parseFrom map these fields to tags 1 to 5 in that order, and
 * createStruct declares the same tags, so a tag changed in one method has to change in all three.
 */
package com.MelvaLor.mini.infoflow.main.business.media.drama.protocol;

import com.uc.app.data.MobileInfo;
import com.uc.app.data.PackInfo;
import com.uc.base.data.core.ByteString;
import com.uc.base.data.core.BaseStruct;
import com.uc.base.data.core.StructData;
import com.uc.base.data.core.ProtocolStruct;

public final class VideoSourceRequest extends ProtocolStruct {

    public ByteString pageUrl;

    public ByteString pageTitle;

    public PackInfo packInfo;

    public MobileInfo mobileInfo;

    public int filterSelf;

    @Override
    protected final boolean serializeTo(StructData struct) {
        // Null fields are left out of the output; filterSelf is always written, as 0 when unset.
        if (pageUrl != null) {
            struct.setBytes(1, pageUrl);
        }
        if (pageTitle != null) {
            struct.setBytes(2, pageTitle);
        }
        if (packInfo != null) {
            struct.setMessage(3, BaseStruct.keepNames ? "packInfo" : "", packInfo);
        }
        if (mobileInfo != null) {
            struct.setMessage(4, BaseStruct.keepNames ? "mobileInfo" : "", mobileInfo);
        }
        struct.setInt(5, filterSelf);
        return true;
    }

    @Override
    protected final boolean parseFrom(StructData struct) {
        pageUrl = struct.getBytes(1);
        pageTitle = struct.getBytes(2);
        packInfo = (PackInfo) new PackInfo().readFrom(struct, 3);
        mobileInfo = (MobileInfo) new MobileInfo().readFrom(struct, 4);
        filterSelf = struct.getInt(5);
        return true;
    }

    @Override
    protected final BaseStruct createInstance(int i) {
        // Ignores its argument and returns a new, empty request.
        return new VideoSourceRequest();
    }

    @Override
    protected final StructData createStruct() {
        // Names are kept only when BaseStruct.keepNames is set; otherwise the struct and fields
        // carry empty names.
        StructData struct = new StructData(BaseStruct.keepNames ? "VideoSourceRequest" : "", 50);
        // EpisodesRequest declares its pageUrl and pageTitle with 1 as the third argument, while
        // this struct declares them with 2.
        struct.addField(1, BaseStruct.keepNames ? "pageUrl" : "", 2, 12);
        struct.addField(2, BaseStruct.keepNames ? "pageTitle" : "", 2, 12);
        struct.addMessageField(3, BaseStruct.keepNames ? "packInfo" : "", 2, new PackInfo());
        struct.addMessageField(4, BaseStruct.keepNames ? "mobileInfo" : "", 2, new MobileInfo());
        struct.addField(5, BaseStruct.keepNames ? "filterSelf" : "", 1, 1);
        return struct;
    }
}
