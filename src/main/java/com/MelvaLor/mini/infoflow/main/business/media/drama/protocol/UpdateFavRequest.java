/*
 * Builds a request that carries two nested info structs, a device name and a list of
 * UpdateFavRequestItem entries, one per video. Unlike the other protocol structs in these files,
 * writeFields passes names for the two nested structs through setStruct, while the list and the
 * device name go by number only. readFields rebuilds each nested struct through readFrom on a
 * fresh instance and refills the list from field 3.
 */
package com.MelvaLor.mini.infoflow.main.business.media.drama.protocol;

import com.uc.base.data.core.BaseStruct;
import com.uc.base.data.core.ByteString;
import com.uc.base.data.core.StructData;
import com.uc.base.data.core.ProtocolStruct;
import com.uc.app.data.MobileInfo;
import com.uc.app.data.PackInfo;

import java.util.ArrayList;

public final class UpdateFavRequest extends ProtocolStruct {
    public PackInfo packInfo;
    public MobileInfo mobileInfo;
    public ByteString deviceName;
    public ArrayList<UpdateFavRequestItem> updateItems = new ArrayList();

    @Override
    protected final StructData createDescriptor() {
        StructData descriptor = new StructData(BaseStruct.keepNames ? "UpdateFavRequest" : "", 50);
        descriptor.addField(1, BaseStruct.keepNames ? "packInfo" : "", 2, new PackInfo());
        descriptor.addField(2, BaseStruct.keepNames ? "mobileInfo" : "", 2, new MobileInfo());
        descriptor.addField(3, BaseStruct.keepNames ? "updateItemList" : "", 3, new UpdateFavRequestItem());
        // The recorded name is dn, and it maps to the deviceName field.
        descriptor.addField(4, BaseStruct.keepNames ? "dn" : "", 2, 12);
        return descriptor;
    }

    @Override
    protected final boolean writeFields(StructData data) {
        if (this.packInfo != null) {
            // A null nested struct is left out, like a null byte string in field 4.
            data.setStruct(1, BaseStruct.keepNames ? "packInfo" : "", this.packInfo);
        }
        if (this.mobileInfo != null) {
            data.setStruct(2, BaseStruct.keepNames ? "mobileInfo" : "", this.mobileInfo);
        }
        if (this.updateItems != null) {
            for (UpdateFavRequestItem item : this.updateItems) {
                data.addItem(3, item);
            }
        }
        if (this.deviceName != null) {
            data.setBytes(4, this.deviceName);
        }
        return true;
    }

    @Override
    protected final boolean readFields(StructData data) {
        // Each read builds new PackInfo and MobileInfo objects rather than updating the ones
        // already held, and casts the readFrom result back to its type.
        this.packInfo = (PackInfo) new PackInfo().readFrom(data, 1);
        this.mobileInfo = (MobileInfo) new MobileInfo().readFrom(data, 2);
        // Clearing first makes a repeated read replace the list instead of appending to it.
        this.updateItems.clear();
        int j = data.getCount(3);
        for (int i = 0; i < j; i++) {
            this.updateItems.add((UpdateFavRequestItem) data.getItem(3, i, new UpdateFavRequestItem()));
        }
        this.deviceName = data.getBytes(4);
        return true;
    }

    @Override
    protected final BaseStruct createChild(int i) {
        return new UpdateFavRequest();
    }
}
