/* Stand-in: the vendor protocol's device struct, sent with every video-parsing request. */
package com.uc.protocol.info;

import com.uc.base.data.core.BaseStruct;
import com.uc.base.data.core.ByteString;
import com.uc.base.data.core.ProtocolStruct;
import com.uc.base.data.core.StructData;

public class DeviceProfile extends ProtocolStruct {
    public ByteString imei;
    public ByteString model;
    public String networkType;
    public String operator;
    public ByteString macAddress;
    public ByteString resolution;
    public ByteString extra;

    public void setImei(String v) { imei = ByteString.fromString(v); }
    public void setModel(String v) { model = ByteString.fromString(v); }
    public void setExtra(String v) { extra = ByteString.fromString(v); }

    @Override
    protected StructData createDescriptor() {
        return new StructData("DeviceProfile", 50);
    }

    @Override
    protected boolean writeFields(StructData data) {
        data.setBytes(1, imei);
        data.setBytes(2, model);
        data.setBytes(3, ByteString.fromString(networkType));
        data.setBytes(4, ByteString.fromString(operator));
        data.setBytes(5, macAddress);
        data.setBytes(6, resolution);
        data.setBytes(7, extra);
        return true;
    }

    @Override
    protected boolean readFields(StructData data) {
        imei = data.getBytes(1);
        model = data.getBytes(2);
        networkType = data.getString(3);
        operator = data.getString(4);
        macAddress = data.getBytes(5);
        resolution = data.getBytes(6);
        extra = data.getBytes(7);
        return true;
    }

    @Override
    protected BaseStruct createChild(int typeId) {
        return new DeviceProfile();
    }
}
