/* Stand-in: the vendor struct format's base for structs kept on disk. */
package com.uc.base.data.core;

public abstract class StorableStruct extends BaseStruct {
    @Override
    public byte getDataType() {
        return 2;
    }
}
