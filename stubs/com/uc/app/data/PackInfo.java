/* Stand-in: the vendor's package-info struct sent with media requests (no field is set by the
 * callers, so it carries none). */
package com.uc.app.data;

import com.uc.base.data.core.BaseStruct;
import com.uc.base.data.core.ProtocolStruct;
import com.uc.base.data.core.StructData;

public class PackInfo extends ProtocolStruct {
    @Override
    protected StructData createDescriptor() {
        return new StructData("PackInfo", 1);
    }

    @Override
    protected boolean writeFields(StructData data) {
        return true;
    }

    @Override
    protected boolean readFields(StructData data) {
        return true;
    }

    @Override
    protected BaseStruct createChild(int typeId) {
        return new PackInfo();
    }
}
